/*
 * Signs up an account through the server, then drives the form of SignInActivity. A correct login
 * stores the token, user id and profile and swaps the login view for FragmentTrunOnGuide. A wrong
 * password leaves no token. A reply that arrives while the activity is stopped still leads to the
 * guide once the activity resumes.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.Fragment.FragmentTrunOnGuide;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppTest {

    private static void login(SignInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPwd)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void rightPasswordSavesTheSessionAndShowsTheGuide() throws IOException {
        http("POST", "/api/signup", null, "{\"first_name\":\"Sam\",\"email\":\"sign@example.com\",\"password\":\"secret12\"}");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        login(activity, "", "");
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        login(activity, "sign@", "");
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        // A password of a single space is rejected as empty.
        login(activity, "sign@example.com", " ");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        login(activity, "sign@example.com", "secret12");
        waitUntil(() -> "Login Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(new SessionManager(activity).getKeyToken());
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The stored user id is the string form of the profile's user id.
        assertEquals(PrefUtil.getUserID(user), "" + PrefUtil.getUserProfile(user).getUserId());
        assertEquals("Sam", PrefUtil.getUserProfile(user).getFirstName());
        // The login view is hidden once the guide fragment fills fragview.
        assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragview) instanceof FragmentTrunOnGuide);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws IOException {
        http("POST", "/api/signup", null, "{\"first_name\":\"Sam\",\"email\":\"wrong@example.com\",\"password\":\"secret12\"}");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        login(activity, "wrong@example.com", "secret13");
        waitUntil(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no token in the session.
        assertEquals(null, new SessionManager(activity).getKeyToken());
    }

    @Test
    public void answerArrivingInTheBackgroundStillShowsTheGuide() throws IOException {
        http("POST", "/api/signup", null, "{\"first_name\":\"Sam\",\"email\":\"away@example.com\",\"password\":\"secret12\"}");
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        login(controller.get(), "away@example.com", "secret12");
        // The activity is stopped and its state saved before the reply can arrive. The test then
        // checks that after start and resume the guide is in place.
        controller.pause().stop().saveInstanceState(new Bundle());
        waitUntil(() -> "Login Successfully".equals(ShadowToast.getTextOfLatestToast()));
        controller.start().resume();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragview) instanceof FragmentTrunOnGuide);
    }
}
