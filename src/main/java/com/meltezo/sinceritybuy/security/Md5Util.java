/*
 * Computes the MD5 digest of a byte array and renders it as 32 lowercase hex characters, returning
 * null if anything throws. PayUtils builds its nonces and signatures on it.
 */
package com.meltezo.sinceritybuy.security;

import java.security.MessageDigest;

public class Md5Util {

	// 全局数组
	private final static char[] strDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private Md5Util() {

	}
	
	public static final String digestHex(byte[] data) {
		char md5String[] = null;
		try {
			// 获取MD5摘要算法的 MessageDigest 对象
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			md5.update(data);
			// 获得密文
			byte[] mds = md5.digest();
			// 把密文转换成十六进制的字符串形式
			int j = mds.length;
			md5String = new char[j * 2];
			int k = 0;
			for (byte b : mds) {
				// The byte is sign-extended to int, so masking after the shift keeps only the high
				// nibble. For example, 0xF3 gives 'f' and then '3'.
				md5String[k++] = strDigits[(b >>> 4) & 0x0f];
				md5String[k++] = strDigits[b & 0x0f];
			}
			return new String(md5String);
		} catch (Exception e) {
			return null;
		}
	}
}
