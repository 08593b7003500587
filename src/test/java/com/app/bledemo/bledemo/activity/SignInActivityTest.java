package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.Fragment.FragmentTrunOnGuide;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.utilities.SessionManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppTest {

    /**
     * Signs a user up on the stub server, as RegisterActivity does.
     */
    static void signUp(String email, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/signup").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"first_name\":\"Sam\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static void login(SignInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPwd)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void rightPasswordSavesTheSessionAndShowsTheGuide() throws IOException {
        signUp("sign@example.com", "secret12");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        login(activity, "", "");
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        login(activity, "sign@", "");
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        login(activity, "sign@example.com", " ");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        login(activity, "sign@example.com", "secret12");
        waitUntil(() -> "Login Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(new SessionManager(activity).getKeyToken());
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(PrefUtil.getUserID(user), "" + PrefUtil.getUserProfile(user).getUserId());
        assertEquals("Sam", PrefUtil.getUserProfile(user).getFirstName());
        assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragview) instanceof FragmentTrunOnGuide);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws IOException {
        signUp("wrong@example.com", "secret12");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        login(activity, "wrong@example.com", "secret13");
        waitUntil(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, new SessionManager(activity).getKeyToken());
    }
}
