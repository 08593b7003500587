/*
 * Maps a JSON object with nine device keys onto fields for Gson, each key named by its
 * @SerializedName, so an instance can be built from JSON or written to it. Every field is a boxed
 * or reference type, so a key absent from the JSON leaves its field null rather than zero. The
 * accessors only read or replace one field each, with no validation.
 */
package com.app.bledemo.models.GetAddDeviceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddDeviceBody {

    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("gadget_model")
    @Expose
    private String gadgetModel;
    /**
     * Typed Double, so a fractional value such as 1.2 survives, and a JSON integer such as 3 also
     * parses, as 3.0.
     */
    @SerializedName("firmware_version")
    @Expose
    private Double firmwareVersion;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives: a string as String, a
     * number as Double, an object as a map, or null. Callers must check its runtime type before
     * casting.
     */
    @SerializedName("last_updated_on")
    @Expose
    private Object lastUpdatedOn;
    /**
     * latest_firmware and update_notifications_sent are Integer, unlike the Double
     * firmware_version, so a fractional JSON value such as 1.5 makes Gson fail to parse them.
     */
    @SerializedName("latest_firmware")
    @Expose
    private Integer latestFirmware;
    @SerializedName("update_notifications_sent")
    @Expose
    private Integer updateNotificationsSent;
    @SerializedName("os_version")
    @Expose
    private String osVersion;
    @SerializedName("user_device_name")
    @Expose
    private String userDeviceName;

    public String getHardwareId() {
        return hardwareId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public String getGadgetModel() {
        return gadgetModel;
    }

    public void setGadgetModel(String gadgetModel) {
        this.gadgetModel = gadgetModel;
    }

    public Double getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(Double firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Object getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(Object lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public Integer getLatestFirmware() {
        return latestFirmware;
    }

    public void setLatestFirmware(Integer latestFirmware) {
        this.latestFirmware = latestFirmware;
    }

    public Integer getUpdateNotificationsSent() {
        return updateNotificationsSent;
    }

    public void setUpdateNotificationsSent(Integer updateNotificationsSent) {
        this.updateNotificationsSent = updateNotificationsSent;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

}
