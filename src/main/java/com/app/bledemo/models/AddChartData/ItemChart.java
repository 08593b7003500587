/*
 * Holds one chart entry as three strings: an hour, a minute and a count. The constructor sets all
 * three together, and each can then be read or replaced through its own getter and setter.
 */
package com.app.bledemo.models.AddChartData;

public class ItemChart {
    String str_Hours;
    String str_Minute;
    String  str_SlochedCount;

    /**
     * Stores the three arguments exactly as given, with no parsing or null check, so any string,
     * null included, is kept.
     */
    public ItemChart(String str_Hours, String str_Minute, String str_SlochedCount){

        this.str_Hours = str_Hours;
        this.str_Minute = str_Minute;
        this.str_SlochedCount = str_SlochedCount;

    }
    public String getStr_Hours() {
        return str_Hours;
    }

    public void setStr_Hours(String str_Hours) {
        this.str_Hours = str_Hours;
    }

    public String getStr_Minute() {
        return str_Minute;
    }

    public void setStr_Minute(String str_Minute) {
        this.str_Minute = str_Minute;
    }

    public String getStr_SlochedCount() {
        return str_SlochedCount;
    }

    public void setStr_SlochedCount(String str_SlochedCount) {
        this.str_SlochedCount = str_SlochedCount;
    }
}
