/*
 * Builds random strings of the requested length from digits and ASCII letters in three ways: the
 * first two draw from SecureRandom and the third from Math.random. A length of zero or less
 * returns an empty string.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils {
	public static String getCharAndNumr(int length) {
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			String charOrNum = "0123456789abcdefghijklmnopqrstuvwxyz";
			// Each of the 36 characters, digits and lowercase letters only, has the same chance.
			sb.append(charOrNum.charAt(random.nextInt(36)));
		}
		return sb.toString();
	}

	public static String getCharAndNumr2(int length) {
		StringBuffer sb = new StringBuffer();
		Random random = new SecureRandom();
		for (int i = 0; i < length; i++) {
			// A coin flip chooses a digit or a letter; a second flip picks 65 ('A') or 97 ('a') as
			// the base, and an offset of 0–25 is added to it.
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(charOrNum)) {
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				sb.append((char) (choice + random.nextInt(26)));
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				sb.append(String.valueOf(random.nextInt(10)));
			}
		}
		return sb.toString();
	}

	/**
	 * 生成指定长度的字母数字混合字符串
	 */
	public static String getCharAndNumr3(int length) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// Math.round(Math.random()) gives 0 or 1 for the coin flips; letter offsets span 0–25
			// and digits span 0–9.
			String charOrNum = Math.round(Math.random()) % 2 == 0 ? "char"
					: "num";
			if ("char".equalsIgnoreCase(charOrNum)) {
				int choice = Math.round(Math.random()) % 2 == 0 ? 65 : 97;
				sb.append((char) (choice + Math.round(Math.random() * 25)));
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				sb.append(String.valueOf(Math.round(Math.random() * 9)));
			}
		}
		return sb.toString();
	}
}
