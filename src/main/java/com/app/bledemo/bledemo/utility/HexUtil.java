/*
 * Turns byte arrays into lower-case hex text for Utils.
 */
package com.app.bledemo.bledemo.utility;

public class HexUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String toHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops a negative byte from sign-extending; unmasked, (byte) 0xFF
            // would shift to a huge index instead of 15.
            hex[i * 2] = HEX_DIGITS[(bytes[i] & 0xFF) >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(hex);
    }
}
