package com.app.bledemo.bledemo.utility;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * ParserUtils class
 * Helper methods to parse various types of data.
 *
 */

public class ParserUtils {

	/** A collection of hexadecimal characters. */
	private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

	/**
	 * Returns the data of a {@linkplain BluetoothGattCharacteristic characteristic} as a String.
	 *
	 * @param characteristic a {@linkplain BluetoothGattCharacteristic characteristic}
	 * @return the data as a string
	 */
	public static String parse(final BluetoothGattCharacteristic characteristic) {
		// A characteristic that has no value yet reaches the null check below and yields "".
		return parse(characteristic.getValue());
	}

	/**
	 * Returns the data of a {@linkplain BluetoothGattDescriptor descriptor} as a String.
	 *
	 * @param descriptor a {@linkplain BluetoothGattDescriptor descriptor}
	 * @return the data as a string
	 */
	public static String parse(final BluetoothGattDescriptor descriptor) {
		return parse(descriptor.getValue());
	}

	/**
	 * Returns the hexadecimal representation of given byte array, with the bytes separated by '-'.
	 *
	 * @param data byte array to be parsed
	 * @return hexadecimal representation
	 */
	public static String parse(final byte[] data) {
		// Null or empty input returns "" without the "(0x) " prefix.
		if (data == null || data.length == 0)
			return "";

		// Each byte takes three chars, and the last drops its separator. For example, {0x0A, 0xFF}
		// needs 5 chars: "0A-FF".
		final char[] out = new char[data.length * 3 - 1];
		for (int j = 0; j < data.length; j++) {

			// The mask stops sign extension, so byte -1 becomes 255 and the array indexes below
			// stay within 0..15.
			int v = data[j] & 0xFF;
			out[j * 3] = HEX_ARRAY[v >>> 4];
			out[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
			// The last byte has no slot for a separator.
			if (j != data.length -1)
				out[j * 3 + 2] = '-';
		}
		return "(0x) "+new String(out);
	}

	/**
	 * Parse the byte array to the string hex
	 * @param data byte[] datat that need to parse
	 * @return String of formated byte array data
	 */
	public static String parseDebug(final byte[] data) {
		if (data == null || data.length == 0)
			return "";

		// Two chars per byte with no separators, so {0x0A, 0xFF} gives "0x0AFF".
		final char[] out = new char[data.length * 2];
		for (int j = 0; j < data.length; j++) {
			int v = data[j] & 0xFF;
			out[j * 2] = HEX_ARRAY[v >>> 4];
			out[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
		}
		return "0x" + new String(out);
	}
}
