/*
 * Receiver that shows a long toast for every broadcast it gets and, only for a date-change
 * broadcast, has a new DataExchangeService sync the day's data with the server.
 */
package com.app.bledemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.bledemo.bledemo.Service.DataExchangeService;

public class DayDataExchangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context, "Time Tik tok", Toast.LENGTH_LONG).show();

         if(intent.getAction().equals(Intent.ACTION_DATE_CHANGED))
        {
            DataExchangeService dataExchangeService=new DataExchangeService(context);
            dataExchangeService.dayDateSyncWithServer();
        }
    }
}
