package com.meltezo.sinceritybuy.util;

public class PasswordEncryptor {
	public static String encrypt(String text, String key) {
		return null;
	}
}
