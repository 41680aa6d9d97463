// Stand-in for the maker's com.norlaro.common library: JSON on fastjson.
package com.norlaro.common.util;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON 工具类（fastjson，属性名取 Java bean 属性名原样）
 */
public class JSONUtil {

	private static final Logger logger = LoggerFactory.getLogger(JSONUtil.class);

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	/** 解析失败返回 null */
	public static <T> T parseObject(String text, Class<T> clazz) {
		try {
			return JSON.parseObject(text, clazz);
		} catch (Exception e) {
			logger.info("JSON解析失败:{} {}", text, e.getMessage());
			return null;
		}
	}
}
