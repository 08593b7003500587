/*
 * Wraps a non-null BluetoothDevice with a display name taken from the device's own name, or
 * "Unknown" when that name is null or empty; setDisplayName can later replace it.
 */
package com.app.bledemo.bledemo.utility;

import android.bluetooth.BluetoothDevice;

/**
 * ScannedDevice
 */

public class ScannedDevice {

	private final static String UNKNOWN = "Unknown";

	private BluetoothDevice mDevice;
	private String mDisplayName;

	public ScannedDevice(BluetoothDevice device) {
		// The constructor is the only place mDevice is assigned, so this check means getDevice
		// never returns null.
		if (device == null)
			throw new IllegalArgumentException("BluetoothDevice is null");

		mDevice = device;
		mDisplayName = device.getName();

		if (mDisplayName == null || mDisplayName.length() == 0)
			mDisplayName = UNKNOWN;

	}

	public BluetoothDevice getDevice() {
		return mDevice;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String displayName) {
		mDisplayName = displayName;
	}
}
