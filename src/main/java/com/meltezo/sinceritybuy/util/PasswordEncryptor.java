/*
 * ECB means the same password and key always give the same text. Any failure comes out as
 * IllegalArgumentException.
 */
package com.meltezo.sinceritybuy.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a remembered password with DES under an eight-byte key; the result is Base64 text.
 */
public class PasswordEncryptor {
	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
			// For example, a 5-byte password pads to one 8-byte block, which is 12 Base64
			// characters. NO_WRAP keeps the result on one line.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
