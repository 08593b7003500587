/*
 * Supplies the shared name column key to implementing contract classes.
 */
package com.app.bledemo.bledemo.uart.database;

public interface NameColumns {
    public static final String NAME = "name";
}
