/*
 * Tests the calibrate screen reached from the drawer of DeviceControlActivity or ActivitySkip. It
 * covers the command written to the device, the five-second wait behind a progress dialog, the
 * question that follows and where each answer leads, the error shown with no device, and leaving
 * during the wait. content() reads whichever fragment fills the content container, and calibrate()
 * taps the button and returns the dialog it shows.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.activity.ActivitySkip;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FragmentCalibrateTest extends AppTest {
    private DeviceControlActivity activity;

    private Object content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView);
    }

    private Dialog calibrate() {
        activity.findViewById(R.id.btn_Calibrate).performClick();
        // The newest dialog is the progress dialog when a device is connected and the error dialog
        // when none is.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void calibrateFromDrawer() throws Exception {
        signIn();
        String address = address();
        activity = connect(null, address);
        // Drawer item 3 opens the calibrate screen.
        openDrawerItem(activity, 3);
        Dialog progress = calibrate();
        // The tap writes a command whose first byte is 0x03.
        assertEquals(0x03, shadowOf(gattOf(address)).getLatestWrittenBytes()[0]);
        // The progress dialog lasts exactly five seconds of looper time: it is still showing at
        // 4900 ms and gone 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(progress.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Did You Feel Three Short Vibrations?", ((TextView) confirm.findViewById(R.id.txt_Message)).getText().toString());
        TextView no = confirm.findViewById(R.id.btn_Cancle);
        assertEquals("No, Try Again", no.getText().toString());
        // No closes the question and stays on the calibrate screen so calibration can be repeated.
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertTrue(content() instanceof FragmentCalibrate);

        // A second round, answered Yes, moves on to FragmentViewPager.
        calibrate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.btn_Reset);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof FragmentViewPager);
    }

    @Test
    public void skipInWearFlowGoesToProfile() throws Exception {
        signIn();
        // With the Wear origin, connecting opens calibrate first, and Skip there leads to the
        // profile screen.
        activity = connect("Wear", address());
        assertTrue(content() instanceof FragmentCalibrate);
        activity.findViewById(R.id.txt_Skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof FragmentProfile);
    }

    @Test
    public void noDeviceShowsConnectionError() throws Exception {
        signIn();
        // Without an address in the intent there is no connection, so calibrate shows the
        // connection error instead of the progress dialog.
        activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        openDrawerItem(activity, 3);
        TextView message = calibrate().findViewById(R.id.txt_Message);
        assertEquals(activity.getString(R.string.device_connection_error), message.getText().toString());
    }

    @Test
    public void leavingWhileCalibratingAsksNothing() throws Exception {
        signIn();
        activity = connect(null, address());
        openDrawerItem(activity, 3);
        Dialog progress = calibrate();
        // Item 6 replaces the calibrate screen during the wait. After the five seconds, the
        // progress dialog is gone and no question dialog was created.
        openDrawerItem(activity, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(progress.isShowing());
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutDeviceControlCalibrateShowsTheErrorAndSkipGoesHome() throws Exception {
        signIn();
        // Clears the static DeviceControlActivity instance, so calibrating inside ActivitySkip
        // runs with no device control.
        DeviceControlActivity.obj_DeviceControl = null;
        ActivitySkip skip = Robolectric.buildActivity(ActivitySkip.class).setup().get();
        ((ListView) skip.findViewById(R.id.drawer_list)).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        skip.findViewById(R.id.btn_Calibrate).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_Message);
        assertEquals(skip.getString(R.string.device_connection_error), message.getText().toString());
        // Here Skip goes to FragmentViewPager, unlike in the Wear flow.
        skip.findViewById(R.id.txt_Skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skip.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentViewPager);
    }
}
