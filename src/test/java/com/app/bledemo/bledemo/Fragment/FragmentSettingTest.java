/*
 * Robolectric tests of the Settings screen, opened as drawer row 1 of DeviceControlActivity,
 * either with a simulated connected device or with none. Each picker or toggle is checked three
 * ways: the first byte of the latest GATT write, the value kept in SessionManager, and the upload.
 * The upload is checked through the sync state in the "user" preferences and the server's settings
 * for the device. storedSettings() is called only after a change, because it waits for the sync
 * state to reach 2 before reading.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FragmentSettingTest extends AppTest {
    private String token;
    private BluetoothGatt gatt;
    private DeviceControlActivity activity;
    /**
     * Both are read from the application context, so they see the same preferences the activity
     * writes.
     */
    private SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    private SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);

    private void openSettings(boolean connected) throws Exception {
        token = signIn();
        if (connected) {
            String address = address();
            // gatt is the shadowed connection for this address, whose writes written() inspects.
            activity = connect(null, address);
            gatt = gattOf(address);
        } else {
            // Without a connected device the screen opens in its no-device state.
            activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        }
        openDrawerItem(activity, 1);
    }

    private void pick(int field, int row) {
        activity.findViewById(field).performClick();
        // row is an index into the picker's list.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    private byte written() {
        // Only the first byte of the latest write is compared, so this needs openSettings(true).
        return shadowOf(gatt).getLatestWrittenBytes()[0];
    }

    private String storedSettings() throws Exception {
        waitUntil(() -> PrefUtil.getSettingSyncState(user) == 2);
        // The device path is "0x" followed by the stored address with its colons removed.
        return http("GET", "/api/settings/strack/0x" + PrefUtil.getDeviceAddress(user).replace(":", ""), token, null);
    }

    @Test
    public void pickerWritesStoresAndUploads() throws Exception {
        openSettings(true);
        // Waiting out the sync started on connect makes sure the state 1 seen after the pick comes
        // from the pick itself.
        waitUntil(() -> PrefUtil.getSettingSyncState(user) == 2);
        pick(R.id.edtIntensity, 2);
        assertEquals(0x0E, written());
        assertEquals(2, session.getKeyIntenstity());
        assertEquals("HIGH", ((TextView) activity.findViewById(R.id.edtIntensity)).getText().toString());
        assertEquals(1, PrefUtil.getSettingSyncState(user));
        String stored = storedSettings();
        // The upload spells the level "High" while the field shows "HIGH"; device_mode is still
        // Coach, since nothing changed it.
        assertTrue(stored, stored.contains("\"vibration_intensity\":\"High\""));
        assertTrue(stored, stored.contains("\"device_mode\":\"Coach\""));
    }

    @Test
    public void vibrationOffRefusesVibrationPickers() throws Exception {
        // Set before opening, so the screen starts with vibration off.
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
        // The refused pickers opened no new dialog and sent no new write.
        assertEquals(picker, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0x15, written());
    }

    @Test
    public void coachModeRefusesGoal() throws Exception {
        openSettings(true);
        activity.findViewById(R.id.edtGoal).performClick();
        assertEquals("Please change device mode first", ShadowToast.getTextOfLatestToast());
        // No alert dialog has been shown at all, so the goal picker never opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void manualModeAsksFirst() throws Exception {
        openSettings(true);
        pick(R.id.edtDeviceMode, 1);
        // Cancelling the confirmation must leave the mode at 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, session.getKeyDevicemode());
        assertEquals(0x07, written());
        pick(R.id.edtDeviceMode, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Changing from Coach to Manual will erase Coach data , Do you want to continue ?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mode write is sent only once the change is confirmed.
        assertEquals(0x2A, written());
        assertEquals(1, session.getKeyDevicemode());
        String settingsPath = "/api/settings/strack/0x" + PrefUtil.getDeviceAddress(user).replace(":", "");
        // The condition cannot throw checked exceptions, so a failed request is rethrown
        // unchecked.
        waitUntil(() -> {
            try {
                return http("GET", settingsPath, token, null).contains("\"device_mode\":\"Manual\"");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // A further write follows only after a delay; two seconds of looper time let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0x3E, written());
        // In Manual mode the goal picker opens, and row 4 is stored as goal 4.
        pick(R.id.edtGoal, 4);
        assertEquals(0x1D, written());
        assertEquals(4, session.getKeyGoal());
    }

    @Test
    public void noDeviceGreysAndDisables() throws Exception {
        openSettings(false);
        // With no device an error dialog opens together with the screen.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_Message);
        assertEquals(activity.getString(R.string.device_connection_error), message.getText().toString());
        for (int field : new int[]{R.id.toggle_Vibration, R.id.edtIntensity, R.id.edtDuration, R.id.edtTestVibration,
                R.id.edtAlertTime, R.id.edtDeviceMode, R.id.edtGoal, R.id.edtSensivity, R.id.edtInactivity, R.id.edtResetStackData}) {
            assertFalse(activity.findViewById(field).isEnabled());
        }
        // Changing the device stays enabled, so a device can still be picked.
        assertTrue(activity.findViewById(R.id.edtChngeStrack).isEnabled());
    }

    @Test
    public void switchTestResetAndChange() throws Exception {
        openSettings(true);
        activity.findViewById(R.id.edtTestVibration).performClick();
        assertEquals(0x2B, written());
        // Each tap flips the vibration setting between 0 and 1, with a different write for each
        // state.
        activity.findViewById(R.id.toggle_Vibration).performClick();
        assertEquals(0x08, written());
        assertEquals(1, session.getKeyVibration());
        activity.findViewById(R.id.toggle_Vibration).performClick();
        assertEquals(0x07, written());
        assertEquals(0, session.getKeyVibration());

        activity.findViewById(R.id.edtResetStackData).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.btn_Cancle).performClick();
        // Cancel sends nothing, so the latest write is still the one from the second toggle.
        assertEquals(0x07, written());
        activity.findViewById(R.id.edtResetStackData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Reset).performClick();
        assertEquals(0x40, written());

        activity.findViewById(R.id.edtChngeStrack).performClick();
        // Changing the device first disconnects, then opens the scan marked as coming from
        // DeviceControl.
        assertFalse(shadowOf(gatt).isConnected());
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("DeviceControl", scan.getStringExtra("From"));
    }
}
