/*
 * Computes SHA-1 and MD5 digests of byte arrays, UTF-8 strings and streams through MessageDigest,
 * and returns raw bytes or hex text. The public overloads all pass to two private helpers: digest
 * hashes in-memory input with an optional salt and repeated rounds, and digestStream hashes a
 * stream chunk by chunk. The string variants hex-encode through Encodes.toHex, and checked
 * exceptions are rethrown unchecked through Exceptions.unchecked. A single static SecureRandom
 * supplies random byte arrays.
 */
package com.jalnedor.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class Digests {
	private static final String SHA1_ALGORITHM = "SHA-1";
	private static final String MD5_ALGORITHM = "MD5";

	private static SecureRandom random = new SecureRandom();

	public static byte[] sha1(byte[] input) {
		return digest(input, SHA1_ALGORITHM, null, 1);
	}

	public static byte[] sha1(byte[] input, byte[] salt) {
		return digest(input, SHA1_ALGORITHM, salt, 1);
	}

	public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
		return digest(input, SHA1_ALGORITHM, salt, iterations);
	}
	public static String sha1Hex(String input){
		try{
		    // Encoding as UTF-8 keeps the hash independent of the platform charset; the checked
		    // encoding exception is why the call sits in a try.
		    byte[] value = sha1(input.getBytes("UTF-8"));
		    return Encodes.toHex(value);
	    }catch (Exception e) {
	    	throw Exceptions.unchecked(e);
		}		
	}
	/**
	 * The one digest of a text used for passwords, URL signatures and cache keys: lower-case
	 * hex of its MD5, so it also fits as a DiskLruCache key.
	 */
	public static String digest(String input) {
		return md5Hex(input);
	}

	public static byte[] sha1(InputStream input) throws IOException {
		return digestStream(input, SHA1_ALGORITHM);
	}
	
	public static String md5Hex(String input){
		try{
		    byte[] value = md5(input.getBytes("UTF-8"));
		    return Encodes.toHex(value);
	    }catch (Exception e) {
	    	throw Exceptions.unchecked(e);
		}		
	}

	public static byte[] md5(byte[] input) {
		return digest(input, MD5_ALGORITHM, null, 1);
	}

	public static byte[] md5(byte[] input, byte[] salt) {
		return digest(input, MD5_ALGORITHM, salt, 1);
	}

	public static byte[] md5(byte[] input, byte[] salt, int iterations) {
		return digest(input, MD5_ALGORITHM, salt, iterations);
	}
	public static byte[] md5(InputStream input) throws IOException {
		return digestStream(input, MD5_ALGORITHM);
	}

	/**
	 * The salt goes in before the input, so the first round hashes salt followed by input. Each
	 * further round hashes the previous result without the salt, so iterations 3 gives
	 * H(H(H(salt+input))). An iterations value of 1 or less gives a single round.
	 */
	private static byte[] digest(byte[] input, String algorithm, byte[] salt,
			int iterations) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			if (salt != null) {
				digest.update(salt);
			}

			byte[] result = digest.digest(input);

			for (int i = 1; i < iterations; i++) {
				digest.reset();
				result = digest.digest(result);
			}
			return result;
		} catch (GeneralSecurityException e) {
			throw Exceptions.unchecked(e);
		}
	}

	/**
	 * Reads 8 KB at a time until read returns -1, and an empty stream yields the digest of no
	 * bytes. The stream is never closed here, so the caller keeps ownership of it.
	 */
	private static byte[] digestStream(InputStream input, String algorithm) throws IOException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			int bufferLength = 8 * 1024;
			byte[] buffer = new byte[bufferLength];
			int read = input.read(buffer, 0, bufferLength);
			while(read > -1) {
				messageDigest.update(buffer, 0, read);                                                 
				read = input.read(buffer, 0, bufferLength);
			}                            

			return messageDigest.digest();
		} catch (GeneralSecurityException e) {
			throw Exceptions.unchecked(e);
		}
	}
	/** 
     * Generate random bytes. 
     */  
    public static byte[] randomBytes(int numBytes){
        // A count of zero gives an empty array, and a negative count fails when the array is
        // allocated.
        byte[] bytes = new byte[numBytes];  
        random.nextBytes(bytes);  
        return bytes;  
    }  
  
    
  
}
