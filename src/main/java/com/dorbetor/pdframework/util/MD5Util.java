/*
 * Returns the MD5 digest of the bytes as 32 lowercase hex characters, or "" when hashing fails,
 * for example on a null array.
 */
package com.dorbetor.pdframework.util;

import java.security.MessageDigest;

public class MD5Util {

	public static String getMD5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns each byte into 0..255, so it always prints as exactly
				// two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
