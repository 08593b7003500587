/*
 * Exercises DeviceControlActivity over Robolectric's shadowed Bluetooth GATT: connecting, the
 * header texts, commands written to the device, the two repeating alarms, registering with the
 * stub server and fetching its settings and hourly history, and a device left in DFU mode. The
 * test plays the wearable by setting characteristic values and calling the stored GATT callback
 * itself. It then idles the main looper so posted UI updates land before it asserts. rows() and
 * send() are shared with other test classes.
 */
package com.app.bledemo.bledemo;

import static com.app.bledemo.bledemo.DeviceControlActivity.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.Fragment.FragmentGetLatestFirmWare;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothGatt;

public class DeviceControlActivityTest extends AppTest {
    /**
     * Opens a fresh Database helper on the application and returns how many rows the query yields;
     * args fill the ? placeholders in order.
     */
    public static int rows(String sql, String... args) {
        return new Database(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args).getCount();
    }

    /** The wearable notifies the packet on its TX characteristic. */
    static void send(DeviceControlActivity activity, int... packet) {
        // Needs a connected activity: mBluetoothGatt and its UART service must already exist, or
        // these lookups throw.
        BluetoothGatt gatt = activity.mBluetoothGatt;
        BluetoothGattCharacteristic tx = gatt.getService(UART_SERVICE_UUID).getCharacteristic(TX_CHAR_UUID);
        tx.setValue(bytes(packet));
        // Calls the activity's own callback the way a notification would. Without the idle that
        // follows, texts set through the main thread would not show yet.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DeviceControlActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectShowsTheDeviceAndItsFirmwareAndGoesBackToTheScan() {
        DeviceControlActivity activity = connect("Home", address());
        assertEquals(BluetoothProfile.STATE_CONNECTED, activity.connected);
        assertEquals("Strack", text(activity, R.id.txt_DeviceName));
        assertEquals("Connected", text(activity, R.id.txt_DeviceStatus));
        assertEquals("Connected", text(activity, R.id.connection_state));
        assertEquals("Battery 80%", text(activity, R.id.txt_DeviceBattery));

        // Packet type 5 carries the firmware version as two numbers, so 5, 1, 4 shows as 1.4.
        send(activity, 5, 1, 4);
        assertEquals("FW Ver 1.4", text(activity, R.id.txt_FirmWareVersion));

        // Going back to the scan starts DeviceScanActivity with the DeviceControl origin, finishes
        // this activity and drops the connection.
        activity.jumpToDeviceScan();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("DeviceControl", scan.getStringExtra("From"));
        assertTrue(activity.isFinishing());
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, activity.connected);
        assertEquals("Disconnected", text(activity, R.id.txt_DeviceStatus));
    }

    @Test
    public void commandsAndAlarmsReachTheDeviceOnlyWhileConnected() {
        String address = address();
        DeviceControlActivity activity = connect("Home", address);
        ShadowBluetoothGatt gatt = shadowOf(activity.mBluetoothGatt);
        // Each command is written as its single byte, and getLatestWrittenBytes holds only the
        // most recent write.
        activity.sendDataToDevice(Constant.str_VIBRATION_ENABLE);
        assertArrayEquals(new byte[]{Constant.str_VIBRATION_ENABLE}, gatt.getLatestWrittenBytes());
        activity.sendCalibrateData(Constant.str_CALIBRATE);
        assertArrayEquals(new byte[]{Constant.str_CALIBRATE}, gatt.getLatestWrittenBytes());
        // The sync icon asks the device for its stored records.
        activity.findViewById(R.id.iv_Sync).performClick();
        assertArrayEquals(new byte[]{Constant.SYNC_DATA_TO_PHONE}, gatt.getLatestWrittenBytes());

        // Both 15-minute alarms go through AlarmCompleteAlertReceiver: one reads the battery
        // again, the other asks for the stored records.
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Connecting scheduled exactly these two alarms.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Setting a new level first makes the battery alarm's read report 55 instead of the
        // earlier 80.
        activity.mBluetoothGatt.getService(BATTERY_SERVICE_UUID)
                .getCharacteristic(BATTERY_LEVEL_UUID).setValue(new byte[]{55});
        activity.sendCalibrateData(Constant.str_CALIBRATE); // so that the alarm's write shows
        // Iterates over a copy, since firing an alarm may change the scheduled list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Battery 55%", text(activity, R.id.txt_DeviceBattery));
        assertArrayEquals(new byte[]{Constant.SYNC_DATA_TO_PHONE}, gatt.getLatestWrittenBytes());

        // Disconnecting cancels both alarms and stops writes: the calibrate command after it
        // leaves the last written bytes at the sync request.
        gatt.notifyDisconnection(address);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        activity.sendCalibrateData(Constant.str_CALIBRATE);
        assertArrayEquals(new byte[]{Constant.SYNC_DATA_TO_PHONE}, gatt.getLatestWrittenBytes());
    }

    @Test
    public void connectRegistersTheDeviceAndBringsTheServersSettingsAndHistory() throws IOException {
        // Before the device connects, the server is given settings and one hour of history for
        // this hardware id, so both can only come from the server.
        String token = signIn();
        String address = address();
        // The hardware id is the address without colons, prefixed with 0x, the same form the app
        // stores.
        String hardwareId = "0x" + address.replace(":", "");
        http("POST", "/api/settings/strack/update", token, "{\"hardware_id\":\"" + hardwareId + "\",\"vibration_status\":false,"
                + "\"vibration_intensity\":\"High\",\"vibration_duration\":\"Long\",\"inactivity_mode\":true,"
                + "\"device_sensitivity\":\"Medium\",\"device_mode\":\"Manual\",\"manual_goal\":\"15\",\"posture_alert_time\":\"30\"}");
        http("POST", "/api/strack/add/hour", token, "{\"hardware_id\":\"" + hardwareId + "\",\"on_date\":\"2024-03-05\","
                + "\"on_hour_slot\":7,\"slouch\":12,\"straight\":20,\"step\":340,\"auto_goal_day\":6}");

        DeviceControlActivity activity = connect("Home", address);
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Settings arrive asynchronously. Waiting until both the hardware id and the server sync
        // state are saved ensures the session already holds the server's values.
        waitUntil(() -> hardwareId.equals(PrefUtil.getHardwareId(user))
                && PrefUtil.getSettingSyncState(user) == Constant.SETTING_SYNC_STATE_SERVER);
        SessionManager session = new SessionManager(activity);
        // The server's string settings come back as the integer codes asserted here.
        assertEquals(1, session.getKeyVibration());
        assertEquals(2, session.getKeyIntenstity());
        assertEquals(1, session.getKeyDevicemode());
        assertEquals(2, session.getKeyGoal());
        assertEquals(4, session.getKeyPostureAlerttime());
        // The server's hour lands as one synced row. Its year-first date is stored day-first, and
        // slouch and step fill the low-count columns whole, 340 included, although a device packet
        // splits values above 255.
        waitUntil(() -> rows("SELECT * FROM mhhoursdata WHERE mhours = '7' AND mdate = '05-03-2024' AND slochedcount2 = '12'"
                + " AND straightminute = '20' AND stepcount2 = '340' AND autogoalTime = '6' AND is_synced = '1'") == 1);
        assertEquals(1, rows("SELECT * FROM mhdatesync WHERE date = '05-03-2024' AND is_synced = '1'"));
    }

    @Test
    public void aDeviceInDfuModeStaysConnectedWithoutCommandsAndLeadsToTheUpdate() {
        String address = address();
        // The name carries the DFU suffix that the scan list gives a device in DFU mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceControlActivity.class)
                .putExtra("DEVICE_NAME", "Strack(DFU incomplete)").putExtra("DEVICE_ADDRESS", address);
        // Built directly with the intent instead of through connect(), then connected by hand
        // through the shadow.
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        ShadowBluetoothGatt gatt = shadowOf(gattOf(address));
        gatt.notifyConnection(address);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Fires every alarm and idles, to check that none of them writes to a device in DFU mode.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connected", text(activity, R.id.txt_DeviceStatus));
        // Null means nothing was ever written over this connection.
        assertNull(gatt.getLatestWrittenBytes());

        // In this state, the firmware text opens the update screen in the content area.
        activity.findViewById(R.id.txt_FirmWareVersion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentGetLatestFirmWare);
    }
}
