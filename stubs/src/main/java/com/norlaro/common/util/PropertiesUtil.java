// Stand-in for the maker's com.norlaro.common library: settings from brcb.properties.
package com.norlaro.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 classpath 下的 brcb.properties（UTF-8，只读一次）；同名 JVM 系统属性优先
 */
public class PropertiesUtil {

	private static final String FILE = "brcb.properties";
	private static volatile Properties props;

	public static String getProperty(String key) {
		String value = System.getProperty(key);
		if (value != null) {
			return value;
		}
		return load().getProperty(key);
	}

	private static Properties load() {
		if (props == null) {
			synchronized (PropertiesUtil.class) {
				if (props == null) {
					Properties p = new Properties();
					try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(FILE)) {
						if (in != null) {
							p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
						}
					} catch (IOException e) {
						throw new IllegalStateException("读取" + FILE + "失败", e);
					}
					props = p;
				}
			}
		}
		return props;
	}
}
