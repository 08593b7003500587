// Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not available here).
// There is no Facebook app: the login result is the one the activity forwards from
// onActivityResult. RESULT_OK with the access token (and the user's id and email) as extras
// gives onSuccess; RESULT_CANCELED gives onCancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EMAIL = "email";

    private FacebookCallback<LoginResult> callback;

    public void setCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The SDK matches requestCode to its login request and returns whether it handled it; this
     * stub ignores requestCode and returns nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN),
                    data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_EMAIL))));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        }
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
