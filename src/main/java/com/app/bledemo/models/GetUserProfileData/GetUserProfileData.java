/*
 * Gson fills each field from the key in its annotation; there are no setters, so the values change
 * only by parsing. Every field is an object type, so any of them may be null, and the numbers need
 * a null check before unboxing.
 */
package com.app.bledemo.models.GetUserProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile as the server returns it. PrefUtil stores it as JSON under the
 * same keys. Boxed numbers stay null when a key is absent.
 */
public class GetUserProfileData {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("weight")
    @Expose
    private Integer weight;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("units")
    @Expose
    private String units;
    /**
     * An index into the profile screen's back-pain options.
     */
    @SerializedName("rate_back_pain")
    @Expose
    private Integer rateBackPain;
    /**
     * Sent as yyyy-MM-dd.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * Unboxing a null userId into an int throws NullPointerException, so test it first when the
     * answer might lack the key.
     */
    public Integer getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Null when the key is absent, not 0; the same holds for weight and rateBackPain.
     */
    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getGender() {
        return gender;
    }

    public String getUnits() {
        return units;
    }

    public Integer getRateBackPain() {
        return rateBackPain;
    }

    /**
     * Returned as received; nothing here checks the format.
     */
    public String getDob() {
        return dob;
    }

}
