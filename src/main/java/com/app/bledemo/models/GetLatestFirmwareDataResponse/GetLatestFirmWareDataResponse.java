/*
 * Both fields come straight from the "file" and "version_name" keys; either stays null when its
 * key is absent, and nothing here checks that one is set when the other is.
 */
package com.app.bledemo.models.GetLatestFirmwareDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The newest firmware: the URL of its file and its version name. file is null when there is no
 * firmware to offer.
 */
public class GetLatestFirmWareDataResponse {

    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("version_name")
    @Expose
    private String versionName;

    public String getFile() {
        return file;
    }

    public String getVersionName() {
        return versionName;
    }

}
