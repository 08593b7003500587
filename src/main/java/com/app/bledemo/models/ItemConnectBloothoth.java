/*
 * Holds a name, an address string and a connection flag for one entry. The constructor sets all
 * three together, and setters change them one at a time afterwards.
 */
package com.app.bledemo.models;

import java.io.Serializable;

/**
 * Implements Serializable, so its two strings and boolean are written by default Java
 * serialization. With no serialVersionUID declared, changing the fields changes the generated one,
 * and streams written before the change can no longer be read.
 */
public class ItemConnectBloothoth implements Serializable {

    String str_Name;
    String str_Address;
    boolean bl_IsConnect;

    public ItemConnectBloothoth(String str_Name, String str_Address, boolean bl_IsConnect){

        this.str_Name = str_Name;
        this.str_Address = str_Address;
        this.bl_IsConnect = bl_IsConnect;

    }
    public String getStr_Name() {
        return str_Name;
    }

    public void setStr_Name(String str_Name) {
        this.str_Name = str_Name;
    }

    public String getStr_Address() {
        return str_Address;
    }

    public void setStr_Address(String str_Address) {
        this.str_Address = str_Address;
    }

    public boolean isBl_IsConnect() {
        return bl_IsConnect;
    }

    public void setBl_IsConnect(boolean bl_IsConnect) {
        this.bl_IsConnect = bl_IsConnect;
    }
}
