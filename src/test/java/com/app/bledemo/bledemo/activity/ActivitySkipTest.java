/*
 * Covers the DeviceControlActivity drawer. Logout sits behind a confirmation dialog: declining
 * keeps the session, and accepting clears the token, opens ActivityChooseLogiType and finishes the
 * activity. A screen opened from the drawer survives recreation of the activity.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.Fragment.FragmentSetting;
import com.app.bledemo.utilities.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ActivitySkipTest extends AppTest {

    private void answerLogout(DeviceControlActivity activity, int button) {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // Lets the button's work on the main looper finish before the session and started intents
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutAsksThenClearsSession() {
        DeviceControlActivity activity = Robolectric.setupActivity(DeviceControlActivity.class);
        SessionManager session = new SessionManager(activity);
        session.setKeyToken("logout-token");
        // Drops the intents recorded during setup, so a null result later means the dialog itself
        // started nothing.
        shadowOf(activity).clearNextStartedActivities();

        // Declining keeps the token, starts no screen and leaves the activity open.
        answerLogout(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("logout-token", session.getKeyToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Accepting clears the token to null, opens the login-type chooser and finishes the
        // activity.
        answerLogout(activity, AlertDialog.BUTTON_POSITIVE);
        assertNull(session.getKeyToken());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityChooseLogiType.class.getName(), chooser.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsTheOpenedItem() {
        // Started from sign-in, so the first start shows the wear guide instead of Home.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), DeviceControlActivity.class).putExtra("From", "Login");
        ActivityController<DeviceControlActivity> controller = Robolectric.buildActivity(DeviceControlActivity.class, login).setup();
        // Drawer item 1 opens Settings before recreate.
        openDrawerItem(controller.get(), 1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentSetting);
        // After recreation, Settings is shown again and bl_IsTodayFragment stays false, so the
        // flag agrees with the restored fragment.
        assertFalse(controller.get().bl_IsTodayFragment);
    }
}
