/*
 * Gson writes the address under "email"; with no getter, the value is only set by the constructor
 * and sent.
 */
package com.app.bledemo.models.GetForgotPassswordResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Password-reset request body holding only the email address.
 */
public class SetForgotPasswordResponse {

    @SerializedName("email")
    @Expose
    private String email;

    public SetForgotPasswordResponse(String email) {
        this.email = email;
    }

}
