package com.galtarel.answersheet.util;

import java.security.MessageDigest;

/**
 * 功能：MD5加密，用于发送给服务器的密码
 */
public class Md5Util {

    /** 返回字符串UTF-8字节的MD5值，32位小写十六进制 */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
