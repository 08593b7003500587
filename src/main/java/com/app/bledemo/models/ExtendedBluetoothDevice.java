package com.app.bledemo.models;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ExtendedBluetoothDevice implements Serializable {
	/**
	 * rssi used when no scan reading exists, as for bonded devices built from a BluetoothDevice.
	 */
	static final int NO_RSSI = -1000;

	/**
	 * Not Serializable itself, so it is written as its address and read back through the adapter.
	 */
	public transient BluetoothDevice device;
	public String name;
	public int rssi;
	public boolean isBonded;

	public boolean isConnected;

	public ExtendedBluetoothDevice(final ScanResult scanResult) {
		device = scanResult.getDevice();
		// The name comes from the scan record, so it is null when no record or no name was
		// received.
		name = scanResult.getScanRecord() != null ? scanResult.getScanRecord().getDeviceName()
				: null;
		rssi = scanResult.getRssi();
		isBonded = false;
		isConnected = false;
	}

	public ExtendedBluetoothDevice(final BluetoothDevice device) {
		this.device = device;
		name = device.getName();
		rssi = NO_RSSI;
		isBonded = true;
		isConnected = false;
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeUTF(device.getAddress());
	}

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(in.readUTF());
	}

	public boolean matches(final ScanResult scanResult) {
		// Matched by address only, so a fresh scan of the same device matches even with a new rssi
		// or name.
		return device.getAddress().equals(scanResult.getDevice().getAddress());
	}

	/**
	 * This method says if the device is connected (true) or not yet (false)
	 */
	public boolean isConnected() {
		return isConnected;
	}

	/**
	 * Saves a flag of the connection state
	 * @param isConnected whether the device is connected
	 */
	public void setConnected(boolean isConnected){
		this.isConnected = isConnected;
	}
}
