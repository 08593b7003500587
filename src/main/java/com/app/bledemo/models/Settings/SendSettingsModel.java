/*
 * Filled through its setters one field at a time and then written by Gson under the annotated
 * keys; there are no getters. The record names its device by hardware_id, which the answer model
 * does not carry back. Each level and mode string is meant to be one of the server's words, not
 * the app's index into that array.
 */
package com.app.bledemo.models.Settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device settings uploaded to the server, with the server's words for each level and mode
 * (Constant's *Server arrays).
 */
public class SendSettingsModel {

    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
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

    /**
     * A setter never called leaves its field null; under Gson's default settings that key is then
     * left out of the body.
     */
    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setVibrationStatus(Boolean vibrationStatus) {
        this.vibrationStatus = vibrationStatus;
    }

    public void setVibrationIntensity(String vibrationIntensity) {
        this.vibrationIntensity = vibrationIntensity;
    }

    public void setVibrationDuration(String vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public void setInactivityMode(Boolean inactivityMode) {
        this.inactivityMode = inactivityMode;
    }

    public void setDeviceSensitivity(String deviceSensitivity) {
        this.deviceSensitivity = deviceSensitivity;
    }

    /**
     * Same rule as the level setters: pass the server's word for the mode.
     */
    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setManualGoal(String manualGoal) {
        this.manualGoal = manualGoal;
    }

    public void setPostureAlertTime(String postureAlertTime) {
        this.postureAlertTime = postureAlertTime;
    }

}
