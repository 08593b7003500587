/*
 * Gson fills status from the "status" key, leaving it null when the key is absent.
 */
package com.app.bledemo.models.GetRegistrationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a sign-up, e.g. {"status":"Account created."}. RegisterActivity reads the same key
 * through Volley.
 */
public class GetRegistrationResponse {

    @SerializedName("status")
    @Expose
    private String status;

}
