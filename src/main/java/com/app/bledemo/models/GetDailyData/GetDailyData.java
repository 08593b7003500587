/*
 * Holds one date's totals as plain values, all supplied to the constructor: a date string and four
 * int counts. Nothing here parses, checks or links the values, so hours and minutes stay two
 * separate fields.
 */
package com.app.bledemo.models.GetDailyData;

public class GetDailyData {

    /**
     * Package-private, like the other fields, so classes in this package can read or write it
     * without the accessors.
     */
    String Str_Date;
    int int_TotalSlochedCount;
    int int_TotalStepCount;
    int int_TotalHours;
    int int_TotalMinute;

    /**
     * The parameter str_Date differs from the field Str_Date only by case, so the first assignment
     * needs no this prefix. The int arguments are positional, and swapping two of them still
     * compiles.
     */
    public GetDailyData(String str_Date, int int_TotalSlochedCount, int int_TotalStepCount, int int_TotalHours, int int_TotalMinute) {
        Str_Date = str_Date;
        this.int_TotalSlochedCount = int_TotalSlochedCount;
        this.int_TotalStepCount = int_TotalStepCount;
        this.int_TotalHours = int_TotalHours;
        this.int_TotalMinute = int_TotalMinute;
    }

    public String getStr_Date() {
        return Str_Date;
    }

    public void setStr_Date(String str_Date) {
        Str_Date = str_Date;
    }

    public int getInt_TotalSlochedCount() {
        return int_TotalSlochedCount;
    }

    public void setInt_TotalSlochedCount(int int_TotalSlochedCount) {
        this.int_TotalSlochedCount = int_TotalSlochedCount;
    }

    public int getInt_TotalStepCount() {
        return int_TotalStepCount;
    }

    public void setInt_TotalStepCount(int int_TotalStepCount) {
        this.int_TotalStepCount = int_TotalStepCount;
    }

    public int getInt_TotalHours() {
        return int_TotalHours;
    }

    public void setInt_TotalHours(int int_TotalHours) {
        this.int_TotalHours = int_TotalHours;
    }

    public int getInt_TotalMinute() {
        return int_TotalMinute;
    }

    public void setInt_TotalMinute(int int_TotalMinute) {
        this.int_TotalMinute = int_TotalMinute;
    }
}
