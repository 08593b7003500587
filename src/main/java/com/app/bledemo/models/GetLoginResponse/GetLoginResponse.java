/*
 * Gson maps the "token" key onto token; there is no setter, so only the parsed answer sets it.
 */
package com.app.bledemo.models.GetLoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a login. token stays null when the key is absent, which SignInActivity treats as
 * wrong credentials.
 */
public class GetLoginResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

}
