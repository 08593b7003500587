/*
 * Gson fills these fields from the settings object of the GET answer; there are no setters. Levels
 * and modes come back as the server's words, not as the app's indexes, and the two switches are
 * Boolean objects that stay null when a key is missing.
 */
package com.app.bledemo.models.Settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One device's settings record as the server keeps it, under the keys of SendSettingsModel.
 * FragmentSetting.setSettings turns it back into the session's indexes.
 */
public class ResponseSettingsModel {

    /**
     * Unboxing a null Boolean in a condition throws NullPointerException, so a record without this
     * key must be checked first.
     */
    @SerializedName("vibration_status")
    @Expose
    private Boolean vibrationStatus;
    @SerializedName("vibration_intensity")
    @Expose
    private String vibrationIntensity;
    @SerializedName("vibration_duration")
    @Expose
    private String vibrationDuration;
    @SerializedName("inactivity_mode")
    @Expose
    private Boolean inactivityMode;
    @SerializedName("device_sensitivity")
    @Expose
    private String deviceSensitivity;
    @SerializedName("device_mode")
    @Expose
    private String deviceMode;
    @SerializedName("manual_goal")
    @Expose
    private String manualGoal;
    @SerializedName("posture_alert_time")
    @Expose
    private String postureAlertTime;

    public Boolean getVibrationStatus() {
        return vibrationStatus;
    }

    public String getVibrationIntensity() {
        return vibrationIntensity;
    }

    public String getVibrationDuration() {
        return vibrationDuration;
    }

    /**
     * Same null rule as vibrationStatus.
     */
    public Boolean getInactivityMode() {
        return inactivityMode;
    }

    public String getDeviceSensitivity() {
        return deviceSensitivity;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public String getManualGoal() {
        return manualGoal;
    }

    public String getPostureAlertTime() {
        return postureAlertTime;
    }

}
