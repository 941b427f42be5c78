/*
 * Produces values used to sign requests: random numeric nonces, a tid made of a timestamp and a
 * UUID, timestamps in seconds, an MD5-based sign, and a SHA-1 hex signature over five sorted
 * strings. getSignature relies on sha1Hex, and getTid relies on getTime.
 */
package app.util;

import android.util.Log;

import com.seldeno.next.common.commonutils.MD5Util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SignUtils {

	public static final String TAG = SignUtils.class.getName();

	private static final SecureRandom RANDOM = new SecureRandom();

	public static String sha1Hex(final String str) {
		if (str == null || str.length() == 0)
			return null;
		byte[] digest;
		try {
			// getBytes uses the default charset, which is UTF-8 on Android. Null or empty input,
			// or any exception, returns null.
			digest = MessageDigest.getInstance("SHA1").digest(str.getBytes());
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
				// byte 0x0a becomes "0a"; the 20 bytes of SHA-1 give 40 characters.
				buf.append(Integer.toString((digest[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
			return buf.toString().toLowerCase();

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取随机数
	 * 
	 * @return
	 */
	public static String getNonce() {
		// 100000 plus a value in [0, 900000) always gives six digits, from 100000 to 999999.
		int mRandom = 100000 + RANDOM.nextInt(900000);
		return String.valueOf(mRandom);
	}

	/**
	 * 获取随机数
	 * 
	 * @return
	 */
	public static String getNumber9() {
		// The result always has nine digits, from 100000000 to 999999999, which stays below the
		// int maximum.
		int mRandom = 100000000 + RANDOM.nextInt(900000000);
		return String.valueOf(mRandom);
	}

	/**
	 * 获取签名
	 * 
	 * @param signKey
	 *            签名字符串
	 * @return
	 */
	public static String getSign(String signKey) {
		String privateKey = "YOUR_SIGN_KEY";
		String value = MD5Util.getMD5String(privateKey);
		
		Log.i(TAG, "signKey" + signKey.toLowerCase());
		// The result is MD5(lowercased signKey + MD5(fixed key)); a null signKey throws at
		// toLowerCase.
		signKey = signKey.toLowerCase() + value;
		signKey = MD5Util.getMD5String(signKey);
		
		return signKey;
	}

	/**
	 * 参数排序后拼接，再做sha1
	 * @param tid
	 * @param uid
	 * @param nonce
	 * @param nimei
	 * @param nimsi
	 * @return
	 */
	public static String getSignature(String tid, String uid, String nonce,
			String nimei, String nimsi) {
		List<String> array = new ArrayList<>();
		array.add(tid);
		array.add(uid);
		array.add(nonce);
		array.add(nimei);
		array.add(nimsi);
		// Lexicographic sorting makes the signature independent of argument order. The strings are
		// joined without separators, and a null argument throws NullPointerException during the
		// sort.
		Collections.sort(array);
		String val = "";
		for (int i = 0; i < array.size(); i++) {
			val = val + array.get(i);
		}
		return sha1Hex(val);
	}

	/**
	 * 获取tid
	 * 
	 * @return
	 */
	public static String getTid() {
		UUID uuid = UUID.randomUUID();
		// The format is "<seconds>,<uuid>".
		return (getTime() + "," + uuid).toLowerCase();
	}

	/**
	 * 获取时间戳 精确到秒
	 * 
	 * @return
	 */
	public static String getTime() {
		long time = System.currentTimeMillis() / 1000;
		return String.valueOf(time);
	}

	/**
	 * 获取时间戳
	 *
	 * @param time
	 * @return
	 */
	public static String getTimeMills(long time) {
		// 0 is treated as unset and returns "". Other values are milliseconds truncated toward
		// zero to seconds, so 1500 gives "1" and -1500 gives "-1".
		if (time == 0)
			return "";
		return String.valueOf(time / 1000);
	}

}
