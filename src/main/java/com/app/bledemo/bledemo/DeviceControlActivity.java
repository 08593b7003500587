/*
 * Opens a GATT connection to the device whose name and address arrive as intent extras. On connect
 * it discovers services and chains three steps through the GATT callbacks: notification setup, a
 * firmware request and a battery read. It also registers the device with the server and fetches
 * the device's settings. Incoming notifications are parsed on the UI thread by the
 * DataInterpreater. Two repeating alarms are set on connect and cancelled on disconnect or
 * destroy; they re-read the battery and ask the device to sync. The fields connected and
 * mRxCharacteristic are written from the GATT callback and gate every command sent through
 * sendDataToDevice.
 */
package com.app.bledemo.bledemo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.Fragment.FragmentCalibrate;
import com.app.bledemo.bledemo.Fragment.FragmentGetLatestFirmWare;
import com.app.bledemo.bledemo.Fragment.FragmentSetting;
import com.app.bledemo.bledemo.Fragment.FragmentWearStrack;
import com.app.bledemo.bledemo.activity.ActivitySkip;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.GetAddDeviceResponse.AddDeviceBody;
import com.app.bledemo.models.GetAddDeviceResponse.AddDeviceResponse;
import com.app.bledemo.models.GetHourlyDataResponse.GetHourlyDataResponse;
import com.app.bledemo.models.Settings.ResponseSettingsModelSecond;

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen with a device: ActivitySkip's screen plus the GATT link to the wearable over the
 * Nordic UART service. Notifications go to one DataInterpreater; commands are single bytes written
 * to the UART write characteristic.
 */
public class DeviceControlActivity extends ActivitySkip {
    /**
     * Commands are written to RX_CHAR_UUID and data arrives as notifications on TX_CHAR_UUID.
     * Those notifications start only after the CCCD_UUID descriptor is written.
     */
    public static final UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
    /**
     * setAlarms registers mAlarmReceiver for exactly these two actions, so the strings only have
     * to match each other.
     */
    public static final String ACTION_BATTERY_ALARM = "com.example.bluetooth.le.ACTION_BATTERY_ALARM";
    public static final String ACTION_DATA_SYNC_ALARM = "com.example.bluetooth.le.ACTION_DATA_SYNC_ALARM";

    /**
     * Set before ActivitySkip creates any fragment, so the fragments can read it.
     */
    public static DeviceControlActivity obj_DeviceControl;
    /**
     * From the "From" extra. On first creation "Login" opens FragmentWearStrack and "Wear" opens
     * FragmentCalibrate; any other value, or none, keeps the screen ActivitySkip put in.
     */
    public String str_From;
    /**
     * A BluetoothProfile state; 2 (STATE_CONNECTED) means connected.
     */
    public int connected = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Taken from the DEVICE_NAME and DEVICE_ADDRESS extras. With no address no connection is made,
     * so the server calls that need the address are never reached.
     */
    String mDeviceName, mDeviceAddress;
    /**
     * Null until onCreate connects. onDestroy closes it; jumpToDeviceScan only disconnects it.
     */
    BluetoothGatt mBluetoothGatt;
    /**
     * The writable UART characteristic. It is set in onServicesDiscovered and cleared on
     * disconnect; while it is null, commands are dropped.
     */
    BluetoothGattCharacteristic mRxCharacteristic;
    DataInterpreater dataInterpreater;
    private SharedPreferences common_mypref;
    /**
     * Non-null while the alarms and mAlarmReceiver are live; pi_BatteryAlarm alone serves as the
     * flag that setAlarms and cancelAlarms check.
     */
    private PendingIntent pi_BatteryAlarm, pi_DataSyncAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        obj_DeviceControl = this;
        // Also read before super.onCreate, so it is in place while ActivitySkip's onCreate runs.
        str_From = getIntent().getStringExtra("From");
        super.onCreate(savedInstanceState);
        // The "user" preferences, where PrefUtil stores the hardware id and the settings sync
        // state from the server replies.
        common_mypref = getSharedPreferences("user", Context.MODE_PRIVATE);
        // One interpreter for the whole screen; it gets every notification and the hourly data
        // from the server.
        dataInterpreater = new DataInterpreater(this);
        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mDeviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");

        // ActivitySkip has put the Home pager in; the setup flows replace it, unless the screen is
        // recreated and keeps the fragment it restored.
        if (savedInstanceState == null && "Login".equals(str_From)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, new FragmentWearStrack()).commit();
        } else if (savedInstanceState == null && "Wear".equals(str_From)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, new FragmentCalibrate()).commit();
        }

        findViewById(R.id.iv_Sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows a dialog when no device is connected. sendDataToDevice drops the
                // command quietly, so the dialog is the user's only sign of that.
                Utility.checkDeviceStatus(obj_DeviceControl);
                sendDataToDevice(Constant.SYNC_DATA_TO_PHONE);
            }
        });
        txt_FirmwareVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                bl_IsTodayFragment = false;
                // No transition, and the change goes on the back stack, so back returns to the
                // previous content.
                Utility.addFragment(obj_DeviceControl, new FragmentGetLatestFirmWare(), true, 0);
            }
        });

        // Fetched only when a login token is stored; a null token, the text "null" and a blank
        // token all give an empty string here.
        if (!Utility.getTrimmedStringFromAPI(sessionManager.getKeyToken()).equals("")) {
            getHourlyDataFromServer();
        }
        if (mDeviceAddress != null) {
            txt_DeviceName.setText(mDeviceName);
            // With autoConnect false this makes one direct connection attempt. The result arrives
            // in mGattCallback.onConnectionStateChange.
            mBluetoothGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mDeviceAddress).connectGatt(this, false, mGattCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothGatt != null) {
            // disconnect ends the link and close releases the GATT client; after close this object
            // gets no more callbacks.
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        // Also unregisters mAlarmReceiver if the alarms are still set, because no disconnect
        // callback follows close.
        cancelAlarms();
    }

    /**
     * GATT callbacks arrive on a binder thread, not the UI thread, so every view change here goes
     * through runOnUiThread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
            Log.e("DeviceControl", "Connection state " + newState);
            // Stored first, so sendDataToDevice and Utility.checkDeviceStatus see the new state.
            // It is already connected by the time onDescriptorWrite sends the firmware request.
            connected = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Starts the GATT chain that ends with the battery read. setAlarms and the two
                // server calls run at once on this callback thread; the server calls are only
                // enqueued here.
                gatt.discoverServices();
                setAlarms();
                sendDeviceToServer();
                getSettingsFromServer();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing it stops sendDataToDevice from writing to a characteristic of the lost
                // link. A reconnect sets it again in onServicesDiscovered.
                mRxCharacteristic = null;
                cancelAlarms();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any state other than connected, such as connecting or disconnecting, is
                    // shown as "Disconnected".
                    String state = (newState == BluetoothProfile.STATE_CONNECTED) ? "Connected" : "Disconnected";
                    txt_DeviceStauts.setText(state);
                    mConnectionState.setText(state);
                }
            });
        }

        /**
         * GATT runs one request at a time, so each step starts from the callback of the one before:
         * notifications on, then the firmware request, then the battery read. A device without the
         * UART service (one left in DFU mode) gets no command.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService uartService = gatt.getService(UART_SERVICE_UUID);
            if (uartService == null) {
                return;
            }
            // Kept for sendDataToDevice; getCharacteristic gives null if the service lacks it.
            mRxCharacteristic = uartService.getCharacteristic(RX_CHAR_UUID);
            BluetoothGattCharacteristic txCharacteristic = uartService.getCharacteristic(TX_CHAR_UUID);
            // This enables delivery on the phone only; the device starts sending once the
            // descriptor write below completes.
            gatt.setCharacteristicNotification(txCharacteristic, true);
            BluetoothGattDescriptor descriptor = txCharacteristic.getDescriptor(CCCD_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs whatever the write status. This is the only descriptor this class writes, so it
            // always follows the notification setup.
            sendDataToDevice(Constant.str_GetFirmware);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only the firmware command leads to the battery read; sync and calibrate writes end
            // here. Byte 0 is the whole command, because sendDataToDevice writes one byte.
            if (characteristic.getValue()[0] == Constant.str_GetFirmware) {
                readBatteryLevel();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The level is one unsigned byte at offset 0; for example 0x55 gives 85 and the label
            // "Battery 85%". Both the first read and the alarm's reads land here, as the battery
            // level is the only characteristic this class reads.
            final int level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txt_Batterylevel.setText("Battery " + level + "%");
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is taken on the callback thread; parsing, and anything the interpreter
            // saves or shows, runs on the UI thread.
            final byte[] value = characteristic.getValue();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataInterpreater.parseAndSaveDataOfDevice(value);
                }
            });
        }
    };

    /**
     * Writes the one-byte command to the UART write characteristic. With no connected device
     * nothing is sent.
     */
    public void sendDataToDevice(byte data) {
        // Both checks are needed: a command is dropped before discovery has set the
        // characteristic, and also after a disconnect.
        if (connected != BluetoothProfile.STATE_CONNECTED || mRxCharacteristic == null) {
            return;
        }
        mRxCharacteristic.setValue(new byte[]{data});
        // The outcome arrives in onCharacteristicWrite, which starts the battery read when this
        // was the firmware command.
        mBluetoothGatt.writeCharacteristic(mRxCharacteristic);
    }

    /**
     * Same effect as sendDataToDevice, including its connection check.
     */
    public void sendCalibrateData(byte data) {
        sendDataToDevice(data);
    }

    private void readBatteryLevel() {
        // Reached from the GATT chain and from the battery alarm; both happen only after
        // connectGatt has set mBluetoothGatt. On a device without the battery service nothing is
        // read, and the label keeps its text.
        BluetoothGattService batteryService = mBluetoothGatt.getService(BATTERY_SERVICE_UUID);
        if (batteryService != null) {
            mBluetoothGatt.readCharacteristic(batteryService.getCharacteristic(BATTERY_LEVEL_UUID));
        }
    }

    /**
     * Disconnects, then goes back to the scan as ActivitySkip's tap-to-connect does.
     */
    public void jumpToDeviceScan() {
        if (mBluetoothGatt != null) {
            // Only disconnects. The disconnect callback that follows clears mRxCharacteristic and
            // cancels the alarms; the client stays open until onDestroy.
            mBluetoothGatt.disconnect();
        }
        txt_TapToConnect.performClick();
    }

    /**
     * Called by DataInterpreater after it has stored the firmware version from the device.
     */
    public void setFirmWareVersion() {
        // With no stored version, or the text "null", the label reads "FW Ver " with nothing after
        // it.
        txt_FirmwareVersion.setText("FW Ver " + Utility.getTrimmedStringFromAPI(sessionManager.getKEY_FirwareVersion()));
    }

    /**
     * AlarmCompleteAlertReceiver re-broadcasts the action of each alarm; this receiver does its work.
     */
    private final BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for the two alarm actions, so the else branch is
            // always the data sync alarm.
            if (ACTION_BATTERY_ALARM.equals(intent.getAction())) {
                readBatteryLevel();
            } else {
                sendDataToDevice(Constant.SYNC_DATA_TO_PHONE);
            }
        }
    };

    /**
     * Builds an explicit broadcast to AlarmCompleteAlertReceiver that carries the action as an
     * extra, not as the intent's action.
     */
    private PendingIntent getAlarmIntent(String action, int requestCode) {
        Intent intent = new Intent(this, AlarmCompleteAlertReceiver.class);
        intent.putExtra("action", action);
        // Extras don't count when Android matches PendingIntents, so the two alarms need different
        // request codes (0 and 1). With one code, both calls would give the same PendingIntent,
        // and the second setRepeating would replace the first alarm.
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setAlarms() {
        // Returns if the alarms are already set, for example by an earlier connect of this screen,
        // so mAlarmReceiver is not registered twice.
        if (pi_BatteryAlarm != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_BATTERY_ALARM);
        filter.addAction(ACTION_DATA_SYNC_ALARM);
        registerReceiver(mAlarmReceiver, filter);
        pi_BatteryAlarm = getAlarmIntent(ACTION_BATTERY_ALARM, 0);
        pi_DataSyncAlarm = getAlarmIntent(ACTION_DATA_SYNC_ALARM, 1);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first firing is 15 minutes after connecting, then every 15 minutes on the
        // elapsed-time clock, waking the device. From API 19, repeating alarms are inexact and the
        // system may shift them.
        long first = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi_BatteryAlarm);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi_DataSyncAlarm);
    }

    private void cancelAlarms() {
        // Returns if nothing is set, so unregisterReceiver is never called on an unregistered
        // receiver, which would throw IllegalArgumentException.
        if (pi_BatteryAlarm == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi_BatteryAlarm);
        alarmManager.cancel(pi_DataSyncAlarm);
        unregisterReceiver(mAlarmReceiver);
        // Only this field is cleared, because it alone marks the alarms as set; setAlarms rewrites
        // both PendingIntents.
        pi_BatteryAlarm = null;
    }

    /**
     * Registers the device with the server and keeps the hardware id the server returns.
     */
    private void sendDeviceToServer() {
        AddDeviceBody body = new AddDeviceBody();
        // The hardware id is "0x" followed by the address with its colons removed, so six
        // two-digit parts give "0x" and twelve hex digits. getSettingsFromServer builds the same
        // string for its URL.
        body.setHardwareId("0x" + mDeviceAddress.replace(":", ""));
        body.setUserDeviceName(mDeviceName);
        body.setManufacturer(Build.MANUFACTURER);
        body.setOsVersion(Build.VERSION.RELEASE);
        String token = Constant.str_Bearear + sessionManager.getKeyToken();
        // Retrofit delivers these callbacks on the main thread; failures are only logged.
        ApiHandler.getApiService().callSendDeviceData(Constant.str_ContentType, token, body).enqueue(new Callback<AddDeviceResponse>() {
            @Override
            public void onResponse(Call<AddDeviceResponse> call, Response<AddDeviceResponse> response) {
                if (response.isSuccessful() && response.body().getGadget() != null) {
                    // The stored id comes from the server's reply, not from the body sent. A reply
                    // without a gadget leaves the stored id as it was.
                    PrefUtil.saveHardwareId(common_mypref, response.body().getGadget().getHardwareId());
                }
            }

            @Override
            public void onFailure(Call<AddDeviceResponse> call, Throwable t) {
                Log.e("AddDevice", "" + t.getMessage());
            }
        });
    }

    private void getSettingsFromServer() {
        String token = Constant.str_Bearear + sessionManager.getKeyToken();
        // Settings are looked up by the same 0x-prefixed id that sendDeviceToServer sends. Both
        // requests are enqueued together, and no order between their replies is kept.
        String url = Constant.str_getsettingsUrl + "0x" + mDeviceAddress.replace(":", "");
        ApiHandler.getApiService().getSettings(url, Constant.str_ContentType, token).enqueue(new Callback<ResponseSettingsModelSecond>() {
            @Override
            public void onResponse(Call<ResponseSettingsModelSecond> call, Response<ResponseSettingsModelSecond> response) {
                if (response.isSuccessful() && response.body().getSettings() != null) {
                    // A new FragmentSetting, never added to the screen, is made only to run
                    // setSettings with sessionManager and the server's settings. The sync state
                    // then records that the values came from the server.
                    new FragmentSetting().setSettings(sessionManager, response.body().getSettings());
                    PrefUtil.saveSettingSyncState(common_mypref, Constant.SETTING_SYNC_STATE_SERVER);
                }
            }

            @Override
            public void onFailure(Call<ResponseSettingsModelSecond> call, Throwable t) {
                Log.e("GetSettings", "" + t.getMessage());
            }
        });
    }

    private void getHourlyDataFromServer() {
        String token = Constant.str_Bearear + sessionManager.getKeyToken();
        // Passed as a full URL built from Constant.str_BaseUrl. A successful reply's list is
        // handed to dataInterpreater.
        ApiHandler.getApiService().callGetHourlyDataResponse(Constant.str_BaseUrl + "/api/strack/hour", Constant.str_ContentType, token).enqueue(new Callback<ArrayList<GetHourlyDataResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<GetHourlyDataResponse>> call, Response<ArrayList<GetHourlyDataResponse>> response) {
                if (response.isSuccessful()) {
                    dataInterpreater.setDataHourlyDataFromServerToDB(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetHourlyDataResponse>> call, Throwable t) {
                Log.e("GetHourlyData", "" + t.getMessage());
            }
        });
    }
}
