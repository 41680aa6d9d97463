// Stand-in for the maker's com.norlaro.common library: random numbers and codes.
package com.norlaro.common.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 通用工具类
 */
public class CommonUtil {

	private static final String DIGITS = "0123456789";
	private static final String LETTERS_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/** n 位随机数字串 */
	public static String getRandomNumber(int n) {
		return random(DIGITS, n);
	}

	/**
	 * len 位随机编码
	 * @param flag true 字母加数字，false 纯数字
	 */
	public static String getRandomCode(int len, boolean flag) {
		return random(flag ? LETTERS_DIGITS : DIGITS, len);
	}

	private static String random(String chars, int len) {
		ThreadLocalRandom r = ThreadLocalRandom.current();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(chars.charAt(r.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
