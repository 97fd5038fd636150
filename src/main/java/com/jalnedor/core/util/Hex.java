/*
 * Converts between bytes and hex text, two digits per byte. Encoding looks up each nibble in
 * DIGITS, and decoding parses digits of either case with Character.digit.
 */
package com.jalnedor.core.util;

/**
 * Lower-case hexadecimal encoding of bytes.
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Shifting a negative byte sign-extends it, so the mask keeps only the high nibble.
            // For byte -85, -85 >> 4 is -6, and -6 & 0x0f is 10, giving 'a'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) throws Exception {
        if ((data.length & 1) != 0) {
            throw new Exception("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(data[2 * i], 16);
            int lo = Character.digit(data[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                // The index reported is the first character of the pair, even when only the second
                // character is bad.
                throw new Exception("Illegal hexadecimal character at index " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
