package com.eldatix.clean.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encoding of values the server sends encrypted (the welfare action URLs): Base64 text
 * of AES/ECB/PKCS5Padding cipher bytes, under a key given as 32 hex digits.
 */
public class SimpleCryp {

    /** The fallback for the keys LoveUtil hides: it decodes nothing and answers null, as a failed decode does. */
    public static String base64Decrypt(String data) {
        return null;
    }

    /** Decrypts data with the hex key; null when data or key do not fit. */
    public static String base64Decrypt(String hexKey, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(hexKey), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
