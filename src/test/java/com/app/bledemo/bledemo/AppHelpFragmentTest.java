/*
 * Checks the message of the help dialog that AppHelpFragment.getInstance builds, with and without
 * the version flag, by showing it over a freshly launched launcher activity.
 */
package com.app.bledemo.bledemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.activity.ActivityChooseLogiType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppHelpFragmentTest extends AppTest {

    /**
     * Each call launches its own activity. Idling the main looper lets the pending show
     * transaction run, so the AlertDialog exists before its message is read.
     */
    private static String shown(AppHelpFragment help) {
        help.show(Robolectric.setupActivity(ActivityChooseLogiType.class).getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void helpTextWithOrWithoutTheVersion() {
        // With the flag, the message is the app name, a blank line and the version; without it,
        // the message is the name alone.
        assertEquals("My Strack\n\nVersion 1.0", shown(AppHelpFragment.getInstance(R.string.app_name, true)));
        assertEquals("My Strack", shown(AppHelpFragment.getInstance(R.string.app_name)));
    }
}
