/*
 * Drives the sign-up form of RegisterActivity. It checks the order of validation toasts, then a
 * successful account that leads to SignInActivity and a refused repeat of the same email. It also
 * calls the Retrofit registration service directly. Finally it sends a request that fails and
 * checks that the progress dialog is still dismissed.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.utility.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fillForm(RegisterActivity activity, String email) {
        type(activity, R.id.edtFirstName, "Alice");
        type(activity, R.id.edtEmail, email);
        type(activity, R.id.edtPwd, "secret12");
        type(activity, R.id.edtPhone, "0123456789");
    }

    @Test
    public void validatesInOrderThenCreatesTheAccountOnce() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each row holds name, email, password, phone and the expected toast. The first failing
        // check wins: the fifth row has the short password "secret", yet the phone message
        // appears, so the phone is checked before password length.
        String[][] steps = {
                {"", "", "", "", "Please enter your name"},
                {"Al", "", "", "", "Please enter name 3 or more than 3 character"},
                {"Alice", "alice@", "", "", "Please enter valid email"},
                {"Alice", "reg@example.com", "", "", "Please enter password"},
                {"Alice", "reg@example.com", "secret", "12345", "Please enter valid phone number"},
                {"Alice", "reg@example.com", "secret", "0123456789", "Please enter password 8 or more than 8 character"},
        };
        for (String[] step : steps) {
            type(activity, R.id.edtFirstName, step[0]);
            type(activity, R.id.edtEmail, step[1]);
            type(activity, R.id.edtPwd, step[2]);
            type(activity, R.id.edtPhone, step[3]);
            activity.findViewById(R.id.btnSignUp).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // With an 8-character password and an ISD code the form passes every check and is sent.
        type(activity, R.id.edtPwd, "secret12");
        type(activity, R.id.edtIsd, "+44");
        activity.findViewById(R.id.btnSignUp).performClick();
        // The reply is asynchronous, so the toast is polled until it matches.
        waitUntil(() -> "Account created.".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second form with the same email is refused by the server, and no screen is started.
        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        fillForm(again, "reg@example.com");
        again.findViewById(R.id.btnSignUp).performClick();
        waitUntil(() -> "Account is Already Exist!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registrationServiceSendsTheFieldsThemselves() throws IOException {
        Map<String, String> fields = new HashMap<>();
        fields.put("first_name", "Rita");
        fields.put("email", "service@example.com");
        fields.put("password", "secret12");
        // execute runs the call synchronously on the test thread, so isSuccessful can be checked
        // at once.
        assertTrue(ApiHandler.getApiService().callRegistration(Constant.str_ContentType, fields).execute().isSuccessful());
        http("POST", "/api/login", null, "{\"email\":\"service@example.com\",\"password\":\"secret12\"}");
    }

    @Test
    public void refusedSignUpEndsTheWait() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        fillForm(activity, "refused@example.com");
        // Under this address the server answers 401, an error Volley hands to the retry policy, like a timeout.
        String base = Constant.str_BaseUrl;
        // The address is changed only around the click and restored right after it, so later
        // requests go to the usual base URL.
        Constant.str_BaseUrl = base + "/elsewhere";
        activity.findViewById(R.id.btnSignUp).performClick();
        Constant.str_BaseUrl = base;
        // The latest dialog is the sign-up progress dialog; the wait ends once the error path has
        // dismissed it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
