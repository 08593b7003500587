/*
 * Receives from Gson the seven fields of the gadget object nested in AddDeviceResponse. These
 * include the identifiers user_id and gadget_id and the created_at and updated_at strings, none of
 * which AddDeviceBody carries. Every field is boxed or a reference, so omitted keys leave nulls.
 */
package com.app.bledemo.models.GetAddDeviceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddDeviceDetail {

    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
    @SerializedName("gadget_model")
    @Expose
    private String gadgetModel;
    /**
     * Double like the matching field in AddDeviceBody, so the same JSON number parses the same way
     * in both classes, for example 2 becomes 2.0.
     */
    @SerializedName("firmware_version")
    @Expose
    private Double firmwareVersion;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * Kept as the raw JSON string, with no date parsing here, so callers must parse the format
     * themselves; the same holds for created_at.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * A boxed Integer, so a missing key gives null rather than 0, and unboxing it into an int
     * before a null check throws NullPointerException.
     */
    @SerializedName("gadget_id")
    @Expose
    private Integer gadgetId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getGadgetId() {
        return gadgetId;
    }

    public void setGadgetId(Integer gadgetId) {
        this.gadgetId = gadgetId;
    }

}
