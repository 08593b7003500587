/*
 * Gson fills message from the "message" key of the answer; it stays null when the key is missing.
 */
package com.app.bledemo.models.GetForgotPassswordResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a password-reset request; the message is shown to the user as it arrives.
 */
public class GetForgotPasswordResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
