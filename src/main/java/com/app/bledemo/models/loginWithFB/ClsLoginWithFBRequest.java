/*
 * Gson writes the token under "access_token"; it is set through the setter after construction and
 * stays null if the setter is never called.
 */
package com.app.bledemo.models.loginWithFB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body form of the Facebook login, holding the Facebook access token.
 */
public class ClsLoginWithFBRequest {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
