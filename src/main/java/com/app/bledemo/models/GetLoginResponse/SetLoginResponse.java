/*
 * Gson sends both fields under "email" and "password"; the constructor is the only way to set
 * them, and there are no getters.
 */
package com.app.bledemo.models.GetLoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login request body: the email and password as typed.
 */
public class SetLoginResponse {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;

    public SetLoginResponse(String email, String password) {
        this.email = email;
        this.password = password;
    }

}
