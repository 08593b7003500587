/*
 * Groups column-name keys for a configuration table: Configuration gathers the BaseColumns keys
 * with the name, xml and deleted keys, and cannot be instantiated.
 */
package com.app.bledemo.bledemo.uart.database;

import android.provider.BaseColumns;

public class ConfigurationContract {

    protected interface ConfigurationColumns {
        public static final String XML = "xml";
    }

    public final class Configuration implements BaseColumns, NameColumns, ConfigurationColumns, UndoColumns {
        private Configuration() {
        }
    }
}
