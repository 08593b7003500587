/*
 * Holds the state of one hour chip: its label, whether it is the chosen one, and bl_Enable. The
 * fields are package-private, so code in this package can set them without going through the
 * setters.
 */
package com.app.bledemo.models;

/**
 * One hour chip of the Today screen. bl_Enable true marks an hour not reached yet, which cannot be
 * picked.
 */
public class ClsHour {
    String hour;
    boolean selected;
    boolean bl_Enable;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBl_Enable() {
        return bl_Enable;
    }

    public void setBl_Enable(boolean bl_Enable) {
        this.bl_Enable = bl_Enable;
    }
}
