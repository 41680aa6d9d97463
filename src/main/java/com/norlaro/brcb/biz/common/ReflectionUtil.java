/*
 * Turns a JavaBean into a mutable map from each readable property name to its getter result, using
 * JDK bean introspection on the bean's runtime class.
 */
package com.norlaro.brcb.biz.common;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射工具：JavaBean 转 Map
 */
public class ReflectionUtil {

	private ReflectionUtil() {
	}

	/**
	 * 把 bean 的每个可读属性（属性名 -> 值，值可为 null）放入一个可修改的 Map
	 */
	public static Map<String, Object> convertBean2Map(Object bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Stopping introspection at Object.class leaves out the class property from getClass,
			// so the map holds only the bean's own readable properties.
			BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass(), Object.class);
			for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
				Method getter = pd.getReadMethod();
				if (getter != null) {
					map.put(pd.getName(), getter.invoke(bean));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("bean 转 Map 失败:" + bean.getClass().getName(), e);
		}
		return map;
	}
}
