package app.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xutils.common.util.LogUtil;

public class Md5Utils {

    public static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    public static MessageDigest digest = null;
    static{  
        try {  
            digest = MessageDigest.getInstance("MD5");  
        } catch (NoSuchAlgorithmException e) {  
            LogUtil.w(e);
        }   
    }

    /**
     * The following two methods are used to change MD5Value from a byte array to a string
     */
    public static String toHexString(byte[] b) {
        return toHexString(b, 0, b.length);
    }

    /**
     * Get the MD5 of the file
     */
    @SuppressLint("DefaultLocale")
    public static String getFileMD5String(File file) throws IOException {

        InputStream fis;
        fis = new FileInputStream(file);
        try {
            synchronized (digest) {
                digest.reset();
                byte[] buffer = new byte[1024];
                int numRead = 0;
                // read returns -1 at end of stream, so > 0 ends the loop there.
                while ((numRead = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, numRead);
                }
                // digest() also resets the shared instance, so the next file starts fresh; the result is
                // 32 upper-case hex characters.
                return toHexString(digest.digest()).toUpperCase();// Return directly in upper case
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Reads length bytes starting at offset, two characters per byte; e.g. bytes 0x3F 0x00 give
     * "3f00".
     */
    public static String toHexString(byte[] b, int offset, int length) {
        StringBuffer sb = new StringBuffer(length * 2);
        for (int i = offset, bound = offset + length; i < bound; i++) {
            appendHexPair(b[i], sb);
        }
        return sb.toString();
    }

    public static void appendHexPair(byte b, StringBuffer sb) {
        // Masking before the shift drops the sign extension of negative bytes; e.g. (byte)0xA5
        // gives 'a' then '5'.
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];// Take out the byte b high 4 bits, take its HEX decimal value
        char c1 = HEX_DIGITS[b & 0xf]; //Take out the byte b lower 4 bits, take its HEX decimal value
        sb.append(c0).append(c1);
    }
}
