/*
 * Feeds results to ActivityLoginWithFacebook through onActivityResult. A cancelled result must
 * toast, and an accepted one carrying a token, user id and email must save the session and open
 * DeviceScanActivity.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.bledemo.AppTest;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;
import com.facebook.CallbackManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityLoginWithFacebookTest extends AppTest {

    @Test
    public void acceptedLoginOpensTheScanScreenCancelledOneSaysSo() {
        ActivityLoginWithFacebook activity = Robolectric.setupActivity(ActivityLoginWithFacebook.class);
        // Both calls use the same request code, so only the result code and the extras tell them
        // apart.
        activity.onActivityResult(64206, Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());

        // The extras are keyed by CallbackManager's constants for the access token, user id and
        // email.
        Intent result = new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-token-1")
                .putExtra(CallbackManager.EXTRA_USER_ID, "1001").putExtra(CallbackManager.EXTRA_EMAIL, "fb@example.com");
        activity.onActivityResult(64206, Activity.RESULT_OK, result);
        // The accepted path completes asynchronously, so the test waits for the activity to finish
        // before reading the started intent.
        waitUntil(() -> activity.isFinishing());
        assertEquals(DeviceScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user id is kept in the "user" preferences and the email in SessionManager.
        assertNotNull(PrefUtil.getUserID(activity.getSharedPreferences("user", Context.MODE_PRIVATE)));
        assertEquals("fb@example.com", new SessionManager(activity).getKeyEmail());
    }
}
