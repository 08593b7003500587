/*
 * Builds the body of a profile update in one constructor call and lets Gson write each field under
 * its snake_case key. Numbers are boxed, so a caller can pass null; with Gson's default settings a
 * null field is left out of the JSON instead of being sent as null.
 */
package com.app.bledemo.models.GetUpdateProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile update body, built in the order FragmentProfile passes the values.
 */
public class SetUpdateProfileRepsonse {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("weight")
    @Expose
    private Integer weight;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("units")
    @Expose
    private String units;
    /**
     * The same index into the back-pain options that GetUserProfileData holds.
     */
    @SerializedName("rate_back_pain")
    @Expose
    private Integer rateBackPain;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * Thirteen positional arguments, several of the same type: swapping two String or two Integer
     * arguments still compiles and sends the values under the wrong keys, so the order must match
     * exactly.
     */
    public SetUpdateProfileRepsonse(Integer userId, String firstName, String lastName, String email, Integer height, Integer weight,
                                    String gender, String picture, String units, Integer rateBackPain, String state, String userType, String dob) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.picture = picture;
        this.units = units;
        this.rateBackPain = rateBackPain;
        this.state = state;
        this.userType = userType;
        this.dob = dob;
    }

}
