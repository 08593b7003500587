/*
 * Decodes advertising data and converts between bytes, hex and text, mostly through HexUtil; only
 * printScanRecord needs an instance.
 */
package com.app.bledemo.bledemo.utility;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Splits an advertising record into its AD structures (length, type, data) and returns each
     * one's data as lower-case hex, without the type byte. A zero length ends the record, as in the
     * zero padding after the last structure.
     */
    public List<String> printScanRecord(byte[] scanRecord) {
        List<String> datas = new ArrayList<>();
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            // Also stops at a structure that would run past the array, since its last byte sits at
            // index + length.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            // The data runs from index + 2 (after the length and type bytes) through index +
            // length. For example, 02 01 06 at index 0 gives "06", and index moves to 3.
            datas.add(HexUtil.toHex(Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length)));
            index = index + 1 + length;
        }
        return datas;
    }

    public static String convertByteResponseIntoHexString(byte[] bytes) {
        return HexUtil.toHex(bytes);
    }

    /**
     * Turns hex digits back into the bytes they stand for and reads those as UTF-8 text.
     */
    public static String hexToString(String hex) {
        // Odd-length input drops its last digit, and a non-hex pair throws NumberFormatException;
        // for example "4869" gives "Hi".
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * From the stored dd-MM-yyyy to the server's yyyy-MM-dd.
     */
    public static String getChangedDateFormat(String date) {
        return com.app.bledemo.utilities.Utility.convertDateTime("dd-MM-yyyy", "yyyy-MM-dd", date);
    }
}
