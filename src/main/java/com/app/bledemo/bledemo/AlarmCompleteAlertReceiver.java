package com.app.bledemo.bledemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Re-sends the alarm named by the "action" extra as a plain broadcast with that same action
 * string, so listeners register for the action itself.
 */
public class AlarmCompleteAlertReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alarmIntent = null;
		String action =intent.getStringExtra("action");
		if (action.equalsIgnoreCase("com.example.bluetooth.le.ACTION_BATTERY_ALARM")) {
			Log.e("LE_Servivce", "Battery Alrm complete");
			alarmIntent = new Intent(
					"com.example.bluetooth.le.ACTION_BATTERY_ALARM");
		}
		else if (action.equalsIgnoreCase("com.example.bluetooth.le.ACTION_DATA_SYNC_ALARM")) {
			alarmIntent = new Intent(
					"com.example.bluetooth.le.ACTION_DATA_SYNC_ALARM");
		}
		context.sendBroadcast(alarmIntent);
	}

}
