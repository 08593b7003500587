/*
 * Wraps the JSON object under the key strack in a GetHourlyDataDetail, and the field is null when
 * the response lacks that key.
 */
package com.app.bledemo.models.GetAddhourlyDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHourlyDataResponse {

    @SerializedName("strack")
    @Expose
    private GetHourlyDataDetail strack;

    public GetHourlyDataDetail getStrack() {
        return strack;
    }

    public void setStrack(GetHourlyDataDetail strack) {
        this.strack = strack;
    }

}
