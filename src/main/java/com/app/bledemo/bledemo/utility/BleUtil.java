package com.app.bledemo.bledemo.utility;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Class for use BLE check and getManager
 */

public class BleUtil {

    /**
     * This class has only static helpers and is never instantiated.
     */
    private BleUtil() {
    }

    /**
     * check for BLE support
     *
     * @param context context used to query the package manager
     * @return true- supported and false-not supported
     */
    public static boolean isBLESupported(final Context context) {
        // Reports only whether the device has the BLE feature, not whether Bluetooth is switched
        // on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }


    /**
     * return BluetoothManager from context
     *
     * @param context context used to look up the system service
     * @return the BluetoothManager system service
     */
    public static BluetoothManager getManager(final Context context) {
        // The cast matches the service type registered under BLUETOOTH_SERVICE.
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }
}
