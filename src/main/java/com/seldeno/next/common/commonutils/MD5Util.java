package com.seldeno.next.common.commonutils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 of a UTF-8 string as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
