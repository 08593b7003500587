package com.app.bledemo.bledemo.Fragment;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FragmentSettingTest extends AppTest {
    private static int devices;
    static String token;
    static BluetoothGatt gatt;
    private DeviceControlActivity activity;
    private SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    private SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);

    /**
     * Signs in and opens the main screen on a fake wearable (UART and battery services) that
     * connects; with address null no device is given.
     */
    static DeviceControlActivity open(String from, String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl()
                + "/api/auth/facebook?accessToken=set" + System.nanoTime()).openConnection();
        connection.setRequestMethod("POST");
        token = new Scanner(connection.getInputStream()).next().split("\"")[3];
        Context app = RuntimeEnvironment.getApplication();
        new SessionManager(app).setKeyToken(token);
        Intent intent = new Intent(app, DeviceControlActivity.class).putExtra("From", from);
        if (address == null) {
            return Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        }
        PrefUtil.saveDeviceAddress(app.getSharedPreferences("user", Context.MODE_PRIVATE), address);
        intent.putExtra("DEVICE_NAME", "Strack").putExtra("DEVICE_ADDRESS", address);
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts().get(0);
        BluetoothGattService uart = new BluetoothGattService(DeviceControlActivity.UART_SERVICE_UUID, 0);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(DeviceControlActivity.TX_CHAR_UUID, PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(DeviceControlActivity.CCCD_UUID, 0));
        uart.addCharacteristic(tx);
        uart.addCharacteristic(new BluetoothGattCharacteristic(DeviceControlActivity.RX_CHAR_UUID, PROPERTY_WRITE, 0));
        BluetoothGattService battery = new BluetoothGattService(DeviceControlActivity.BATTERY_SERVICE_UUID, 0);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(DeviceControlActivity.BATTERY_LEVEL_UUID, PROPERTY_READ, 0);
        level.setValue(new byte[]{90});
        battery.addCharacteristic(level);
        shadowOf(gatt).addDiscoverableService(uart);
        shadowOf(gatt).addDiscoverableService(battery);
        shadowOf(gatt).notifyConnection(address);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.txt_DeviceBattery)).getText().toString().equals("Battery 90%"));
        return activity;
    }

    static void openDrawerItem(DeviceControlActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String address() {
        return String.format("AA:BB:CC:DD:EE:%02X", ++devices);
    }

    private void openSettings(boolean connected) throws Exception {
        activity = open(null, connected ? address() : null);
        openDrawerItem(activity, 1);
    }

    private void pick(int field, int row) {
        activity.findViewById(field).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    private byte written() {
        return shadowOf(gatt).getLatestWrittenBytes()[0];
    }

    private String storedSettings() throws Exception {
        waitUntil(() -> PrefUtil.getSettingSyncState(user) == 2);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/settings/strack/0x"
                + PrefUtil.getDeviceAddress(user).replace(":", "")).openConnection();
        connection.setRequestProperty("Authorization", "Bearer" + token);
        return new Scanner(connection.getInputStream()).useDelimiter("\\A").next();
    }

    @Test
    public void pickerWritesStoresAndUploads() throws Exception {
        openSettings(true);
        waitUntil(() -> PrefUtil.getSettingSyncState(user) == 2);
        pick(R.id.edtIntensity, 2);
        assertEquals(0x0E, written());
        assertEquals(2, session.getKeyIntenstity());
        assertEquals("HIGH", ((TextView) activity.findViewById(R.id.edtIntensity)).getText().toString());
        assertEquals(1, PrefUtil.getSettingSyncState(user));
        String stored = storedSettings();
        assertTrue(stored, stored.contains("\"vibration_intensity\":\"High\""));
        assertTrue(stored, stored.contains("\"device_mode\":\"Coach\""));
    }

    @Test
    public void vibrationOffRefusesVibrationPickers() throws Exception {
        session.setKeyVibration(1);
        openSettings(true);
        // The "15 sec" alert time neither turns vibration back on nor is uploaded with "sec" left.
        pick(R.id.edtAlertTime, 3);
        assertEquals(0x15, written());
        assertTrue(storedSettings().contains("\"posture_alert_time\":\"15\""));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int field : new int[]{R.id.edtIntensity, R.id.edtDuration, R.id.edtTestVibration}) {
            activity.findViewById(field).performClick();
            assertEquals("Please Turn  On Vibration", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(picker, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0x15, written());
    }

    @Test
    public void coachModeRefusesGoal() throws Exception {
        openSettings(true);
        activity.findViewById(R.id.edtGoal).performClick();
        assertEquals("Please change device mode first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void manualModeAsksFirst() throws Exception {
        openSettings(true);
        pick(R.id.edtDeviceMode, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, session.getKeyDevicemode());
        assertEquals(0x07, written());
        pick(R.id.edtDeviceMode, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Changing from Coach to Manual will erase Coach data , Do you want to continue ?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x2A, written());
        assertEquals(1, session.getKeyDevicemode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0x3E, written());
        pick(R.id.edtGoal, 4);
        assertEquals(0x1D, written());
        assertEquals(4, session.getKeyGoal());
    }

    @Test
    public void noDeviceGreysAndDisables() throws Exception {
        openSettings(false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_Message);
        assertEquals(activity.getString(R.string.device_connection_error), message.getText().toString());
        for (int field : new int[]{R.id.toggle_Vibration, R.id.edtIntensity, R.id.edtDuration, R.id.edtTestVibration,
                R.id.edtAlertTime, R.id.edtDeviceMode, R.id.edtGoal, R.id.edtSensivity, R.id.edtInactivity, R.id.edtResetStackData}) {
            assertFalse(activity.findViewById(field).isEnabled());
        }
        assertTrue(activity.findViewById(R.id.edtChngeStrack).isEnabled());
    }

    @Test
    public void switchTestResetAndChange() throws Exception {
        openSettings(true);
        activity.findViewById(R.id.edtTestVibration).performClick();
        assertEquals(0x2B, written());
        activity.findViewById(R.id.toggle_Vibration).performClick();
        assertEquals(0x08, written());
        assertEquals(1, session.getKeyVibration());
        activity.findViewById(R.id.toggle_Vibration).performClick();
        assertEquals(0x07, written());
        assertEquals(0, session.getKeyVibration());

        activity.findViewById(R.id.edtResetStackData).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.btn_Cancle).performClick();
        assertEquals(0x07, written());
        activity.findViewById(R.id.edtResetStackData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Reset).performClick();
        assertEquals(0x40, written());

        activity.findViewById(R.id.edtChngeStrack).performClick();
        assertFalse(shadowOf(gatt).isConnected());
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("DeviceControl", scan.getStringExtra("From"));
    }
}
