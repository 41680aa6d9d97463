// Stand-in for the maker's com.norlaro.common library: random UUIDs.
package com.norlaro.common.util;

import java.util.UUID;

/**
 * UUID 工具类
 */
public class UUIDUtil {

	/** 32 位不带横线的随机 UUID（可作微信 nonce_str） */
	public static String randomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
