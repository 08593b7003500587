/*
 * Supplies the deleted column key to implementing contract classes.
 */
package com.app.bledemo.bledemo.uart.database;

public interface UndoColumns {
    public static final String DELETED = "deleted";
}
