/*
 * Gson fills token from the "token" key, and getToken returns null when the key is absent.
 */
package com.app.bledemo.models.loginWithFB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the Facebook login: the app's own token for that Facebook user.
 */
public class ClsLoginWithFBResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

}
