/*
 * Gson wrapper for a JSON object whose strack_day key holds one GetDayDataDetail. getStrackDay
 * returns null when that key is absent.
 */
package com.app.bledemo.models.GetDayDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDayDataResponse {

    @SerializedName("strack_day")
    @Expose
    private GetDayDataDetail strackDay;

    public GetDayDataDetail getStrackDay() {
        return strackDay;
    }

    public void setStrackDay(GetDayDataDetail strackDay) {
        this.strackDay = strackDay;
    }

}
