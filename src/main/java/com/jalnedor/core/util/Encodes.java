/*
 * Converts between numbers, bytes and text: ints and longs are packed big-endian, hex goes through
 * Hex, Base64 through android.util.Base64, and URL encoding uses UTF-8. Bytes can also be mapped
 * one per character onto a 62-symbol alphabet. The URL helpers return an empty string for empty
 * input and fall back to the original text if coding fails.
 */
package com.jalnedor.core.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Encodes 工具类
 */
public class Encodes {
	private static final String UTF8_CHARSET = "UTF-8";

	// 0-9--A-Z--a-z -- total 62.
	private static final char[] DIGITS_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
			.toCharArray();

	/**
	 * Big-endian: the most significant byte comes first, so 0x01020304 becomes {1,2,3,4}.
	 */
	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; ++i) {
			b[b.length - 1 - i] = (byte) ((n >> (i * 8)) & 0xFF);
		}
		return b;
	}

	/**
	 * The last byte is the least significant, so a shorter array gives a smaller value: {1,2}
	 * gives 258.
	 */
	public static int bytesToInt(byte[] b) {
		int n = 0;
		for (int i = 0; i < b.length; ++i) {
			n |= (((b[b.length - 1 - i]) & 0xFF)) << (i * 8);
		}
		return n;
	}

	public static byte[] longToBytes(long n) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; ++i) {
			b[b.length - 1 - i] = (byte) ((n >> (i * 8)) & 0xFF);
		}
		return b;
	}

	public static long bytesToLong(byte[] b) {
		long n = 0;
		for (int i = 0; i < b.length; ++i) {
			// Each byte is widened to long before the shift, so shifts of 32 or more keep their
			// place instead of wrapping as an int shift would.
			n |= (((long) ((b[b.length - 1 - i]) & 0xFF)) << (i * 8));
		}
		return n;
	}
	public static String toHex(byte[] input){
		return Hex.encodeHexString(input);
	}
	/**
	 * Returns null for empty input or for any text Hex rejects, so callers must check for null.
	 */
	public static byte[] hexToBytes(String input){
		byte[] rb = null;
		if(!MiscUtils.isEmpty(input)){
			try {
				rb = Hex.decodeHex(input.toCharArray());
			} catch (Exception e) {
			}
		}
		return rb;
	}
	public static String toBase64(byte[] input) {		
		// DEFAULT mode breaks the output into lines; the URL-safe variant uses '-' and '_' in
		// place of '+' and '/'.
		return Base64.encodeToString(input, Base64.DEFAULT);
	}
	public static String toUrlSafeBase64(byte [] input){
		return Base64.encodeToString(input, Base64.URL_SAFE);
	}
	public static byte[] fromBase64(String base64){
		return Base64.decode(base64, Base64.DEFAULT);
	}
	
	/**
	 * One character per byte, chosen by the byte value mod 62, so the output has the input's
	 * length and cannot be decoded. For example, 0xFF is 255, 255 % 62 = 7, which maps to '7'.
	 */
	public static String toBase62(byte[] input) {

		char[] buf = new char[input.length];

		for (int i = 0; i < input.length; i++) {
			buf[i] = DIGITS_ALPHABET[(input[i] & 0xff) % DIGITS_ALPHABET.length];
		}

		return new String(buf);
	}

	public static String urlEncode(String input) {
		String rs = "";
		if (MiscUtils.isEmpty(input))
			return rs;
		try {
			// URLEncoder writes a space as '+', not "%20".
			rs = URLEncoder.encode(input, UTF8_CHARSET);
		} catch (Exception e) {
			// fall back to the unencoded input
			rs = input;
		}
		return rs;
	}

	public static String urlDecode(String input) {
		String rs = "";
		if (MiscUtils.isEmpty(input))
			return rs;
		try {
			rs = URLDecoder.decode(input, UTF8_CHARSET);
		} catch (Exception e) {
			// fall back to the undecoded input
			rs = input;
		}
		return rs;
	}
}
