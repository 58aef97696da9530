/*
 * Produces values for a payment request: a timestamp in whole seconds, random 32-character hex
 * strings, and an MD5 signature. The signature covers name=value pairs followed by a key entry.
 * Both random generators draw 16 bytes from one shared SecureRandom and hex-encode their MD5
 * through Md5Util.
 */
package com.meltezo.sinceritybuy.security;

import java.security.SecureRandom;
import java.util.List;

import org.apache.http.NameValuePair;

public class PayUtils {

	private static final String TAG = "WxpayData";

	private static final SecureRandom RANDOM = new SecureRandom();

	
	public static long getTimeStamp() {
		// Integer division truncates, so 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	// 随机生成长度为32的字符串
	public static String generateRandomNumber() {
		byte[] randomBytes = new byte[16];
		RANDOM.nextBytes(randomBytes);
		return Md5Util.digestHex(randomBytes);
	}
	
	// 随机生成长度为32的字符串
	public static String generateNonceStr() {
		byte[] randomBytes = new byte[16];
		RANDOM.nextBytes(randomBytes);
		return Md5Util.digestHex(randomBytes);
	}
	
	/*
	 * 生成签名
	 */
	private static String buildUpperSign(List<NameValuePair> nameValuePairs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nameValuePairs.size(); i++) {
			sb.append(nameValuePairs.get(i).getName());
			sb.append('=').append(nameValuePairs.get(i).getValue()).append('&');
		}
		sb.append("key=").append("YOUR_WXPAY_API_KEY");
		// Hashes the same string that buildSign builds, but upper-cases the hex digest.
		String result = Md5Util.digestHex(sb.toString().getBytes()).toUpperCase(); // 注意使用大写
		return result;
	}

	
	public static String buildSign(List<NameValuePair> nameValuePairs) {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined in list order with no sorting, so the caller fixes the order that gets
		// signed. For example, [a=1, b=2] becomes "a=1&b=2&key=" plus the key.
		for (int i = 0; i < nameValuePairs.size(); i++) {
			sb.append(nameValuePairs.get(i).getName());
			sb.append('=').append(nameValuePairs.get(i).getValue()).append('&');
		}
		sb.append("key=").append("YOUR_WXPAY_API_KEY");
		// getBytes() uses the platform default charset, so the hash of non-ASCII values depends on
		// the device; the result is lowercase hex.
		return Md5Util.digestHex(sb.toString().getBytes());
	}
	

}
