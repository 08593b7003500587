/*
 * Mutable holder of four string values: a date, a sleep count, a slouch count and a straight
 * posture time. Each is read and written by its own getter and setter, with no checks or
 * conversion.
 */
package com.app.bledemo.models;

public class ClsOverview {
    String date;
    String sleepCount;

    public String getSlouchCount() {
        return slouchCount;
    }

    public void setSlouchCount(String slouchCount) {
        this.slouchCount = slouchCount;
    }

    /**
     * Declared after its accessors, which Java allows because fields resolve regardless of
     * declaration order. Like the other fields it stays null until its setter runs.
     */
    String slouchCount;
    String straightPostureTime;
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    public String getStraightPostureTime() {
        return straightPostureTime;
    }

    public void setStraightPostureTime(String straightPostureTime) {
        this.straightPostureTime = straightPostureTime;
    }

    public String getSleepCount() {
        return sleepCount;
    }

    public void setSleepCount(String sleepCount) {
        this.sleepCount = sleepCount;
    }
}
