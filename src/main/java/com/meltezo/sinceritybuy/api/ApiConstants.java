/*
 * Mutable static strings shared by the whole process, each starting empty; screens read userId and
 * verify from here to build every request body they send.
 */
package com.meltezo.sinceritybuy.api;

/**
 * Values shared across screens: the signed-in user and the names that QQ and Weixin give.
 */
public class ApiConstants {
	public static String cachedValue3 = "";
	public static String cachedValue4 = "";
	public static String qqScreenName = "";
	public static String weixinNickname = "";
	public static String sessionCode = "";
	public static String userId = "";
	public static String userName = "";
	public static String userPhone = "";
	public static String verify = "";
}
