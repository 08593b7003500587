// Stand-in for the Facebook SDK's LoginManager (a sign-in service, not available here).
// There is no Facebook app to open: logInWithReadPermissions starts nothing, and the result
// reaches the registered callback when the activity forwards onActivityResult to its
// CallbackManager.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }
}
