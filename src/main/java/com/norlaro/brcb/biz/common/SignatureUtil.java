/*
 * Builds an uppercase MD5 signature over a parameter map. Entries that are non-empty and not named
 * sign are sorted by key, joined as k=v pairs with &, suffixed with &key= and the secret, and
 * hashed as UTF-8. The string is logged before the key is appended, and the signature is logged
 * after.
 */
package com.norlaro.brcb.biz.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;

/**
 * 签名工具（微信 v2 MD5 签名规则）
 */
public class SignatureUtil {

	private SignatureUtil() {
	}

	/**
	 * 去掉空值和 sign，按参数名 ASCII 排序拼成 k=v&k=v，末尾加 &key=密钥，MD5(UTF-8) 后转大写
	 */
	public static String getSign(Map<String, Object> params, String key, Logger log) {
		Map<String, Object> sorted = new TreeMap<String, Object>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			// Null values, values whose text is empty and any existing sign entry are dropped, so
			// a map that already holds its signature signs the same as one without it.
			if (value == null || "".equals(value.toString()) || "sign".equals(entry.getKey())) {
				continue;
			}
			sorted.put(entry.getKey(), value);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		log.info("签名原串(不含key):{}", sb);
		sb.append("&key=").append(key);
		String sign = md5(sb.toString()).toUpperCase();
		log.info("签名结果:{}", sign);
		return sign;
	}

	private static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask turns each byte into 0..255 so it prints as exactly two hex digits,
				// e.g. byte -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
