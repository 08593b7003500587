/*
 * Registers an account through the signup endpoint and then submits the reset form twice on one
 * ForgotPasswordActivity. The registered address gets the server's reset message as a toast, and
 * an unknown address gets the oppsmsg string.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AppTest {

    @Test
    public void knownEmailGetsTheServersMessageUnknownTheOppsText() throws IOException {
        http("POST", "/api/signup", null, "{\"first_name\":\"Sam\",\"email\":\"forgot@example.com\",\"password\":\"secret12\"}");
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        EditText email = activity.findViewById(R.id.edtEmail);
        email.setText("forgot@example.com");
        activity.findViewById(R.id.txtSubmit).performClick();
        // The reply arrives asynchronously, so the latest toast is polled until it matches.
        waitUntil(() -> "We have e-mailed your password reset link!".equals(ShadowToast.getTextOfLatestToast()));

        email.setText("nobody@example.com");
        activity.findViewById(R.id.txtSubmit).performClick();
        // The same screen is reused; the wait passes only once the latest toast changes to
        // oppsmsg.
        waitUntil(() -> activity.getString(R.string.oppsmsg).equals(ShadowToast.getTextOfLatestToast()));
    }
}
