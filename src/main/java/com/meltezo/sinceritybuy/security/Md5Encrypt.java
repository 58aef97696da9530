/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. The text
 * is encoded with the given charset, or with the platform default when that is null or empty. md5
 * gets the digest bytes, bytesToHex widens each byte to 0..255, and byteToHex splits it into two
 * digits.
 */
package com.meltezo.sinceritybuy.security;

import java.security.MessageDigest;

public class Md5Encrypt {
	
	private final static String[] strDigits = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	
	private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {       
            digital = bytes[i];
            // Java bytes are signed, so -1 becomes 255, which byteToHex turns into "ff"; 10 gives
            // "0a".
            if (digital < 0) {
                digital += 256;
            }
            md5str.append(byteToHex(digital));
        }
        return md5str.toString();
    }

    //返回形式为数字跟字符串
    private static String byteToHex(int iRet) {
        int d1 = iRet / 16;
        int d2 = iRet % 16;
        return strDigits[d1] + strDigits[d2];
}

    public static String md5(String src, String devicecharset) {
        String desc = null;
        try{
            desc = new String(src);
            MessageDigest md = MessageDigest.getInstance("MD5");
            if(null!=devicecharset&&!"".equals(devicecharset)){
            	desc=bytesToHex(md.digest(desc.getBytes(devicecharset)));
            }else{
            	desc=bytesToHex(md.digest(desc.getBytes()));
            }
        }catch(Exception ex){}
        return desc;
}
}
