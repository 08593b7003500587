/*
 * Wraps the JSON object found under the key gadget in a GetAddDeviceDetail, and the field stays
 * null when the response lacks that key.
 */
package com.app.bledemo.models.GetAddDeviceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddDeviceResponse {


    @SerializedName("gadget")
    @Expose
    private GetAddDeviceDetail gadget;

    public GetAddDeviceDetail getGadget() {
        return gadget;
    }

    public void setGadget(GetAddDeviceDetail gadget) {
        this.gadget = gadget;
    }

}
