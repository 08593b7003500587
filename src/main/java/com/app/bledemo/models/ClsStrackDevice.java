/*
 * Mutable holder of a single name string, null until setName is called.
 */
package com.app.bledemo.models;

public class ClsStrackDevice {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
