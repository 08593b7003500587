/*
 * Wraps the device's record one level down, so callers read getSettings() and must test it for
 * null before reading any setting.
 */
package com.app.bledemo.models.Settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the settings GET: the device's record under "settings"; null when the server has
 * none for that device.
 */
public class ResponseSettingsModelSecond {

    @SerializedName("settings")
    @Expose
    private ResponseSettingsModel settings;

    public ResponseSettingsModel getSettings() {
        return settings;
    }

}
