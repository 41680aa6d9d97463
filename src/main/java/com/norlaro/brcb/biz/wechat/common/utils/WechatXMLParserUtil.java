/*
 * Converts between flat XML messages and Java objects in both directions. Parsing reads the direct
 * child elements of the root into an ordered map, and getObjectFromXML copies those entries onto a
 * new instance, through public String setters or, failing that, through String fields found up the
 * class chain. Writing goes the other way: toMap gathers non-null instance fields, subclass first,
 * and toXML wraps each one as an element inside <xml>.
 */
package com.norlaro.brcb.biz.wechat.common.utils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信XML报文工具：XML（根节点&lt;xml&gt;）与Map/对象互转，元素名即字段名
 */
public class WechatXMLParserUtil {

	/**
	 * 解析XML，根节点下各元素：元素名 -> 文本
	 */
	public static Map<String, Object> getMapFromXML(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Any DOCTYPE declaration makes parsing fail, so no DTD or external entity is read; if the
		// parser lacks this feature, the factory call throws before anything is parsed.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Trimming drops leading whitespace, which would otherwise make a leading XML declaration
		// invalid.
		Document document = builder.parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Only direct element children are read, and getTextContent joins all nested text, so
			// <a><b>x</b></a> yields a -> "x". A repeated element name keeps its first position in
			// the map but takes the last value. The root's own name is not checked.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				map.put(node.getNodeName(), node.getTextContent());
			}
		}
		return map;
	}

	/**
	 * 解析XML为对象：元素名对应的String属性（有setter用setter，否则字段，含父类）被赋值，其余元素忽略
	 */
	public static <T> T getObjectFromXML(String xml, Class<T> clazz) throws Exception {
		T obj = clazz.getDeclaredConstructor().newInstance();
		for (Map.Entry<String, Object> entry : getMapFromXML(xml).entrySet()) {
			String name = entry.getKey();
			// Only the first character is upper-cased, so element mch_id looks for
			// setMch_id(String).
			Method setter = findSetter(clazz, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
			if (setter != null) {
				setter.invoke(obj, entry.getValue());
				continue;
			}
			Field field = findField(clazz, name);
			// findField returns the nearest match, so a non-String field in a subclass hides a
			// String field of the same name higher up, and that element is skipped.
			if (field != null && field.getType() == String.class) {
				field.setAccessible(true);
				field.set(obj, entry.getValue());
			}
		}
		return obj;
	}

	/**
	 * 对象的非空、非static、非transient字段（子类字段在前）转为Map，用于签名与组装报文
	 */
	public static Map<String, Object> toMap(Object obj) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// The containsKey check lets a subclass field shadow an inherited one of the same
				// name. Synthetic fields, such as an inner class's outer reference, are skipped.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || map.containsKey(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value != null) {
						map.put(field.getName(), value);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return map;
	}

	/**
	 * 对象转微信XML报文：&lt;xml&gt;&lt;字段名&gt;值&lt;/字段名&gt;...&lt;/xml&gt;
	 */
	public static String toXML(Object obj) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, Object> entry : toMap(obj).entrySet()) {
			// Only values are escaped; keys go out as the raw field names.
			sb.append('<').append(entry.getKey()).append('>').append(escape(String.valueOf(entry.getValue())))
					.append("</").append(entry.getKey()).append('>');
		}
		return sb.append("</xml>").toString();
	}

	private static String escape(String s) {
		// & is replaced first, so the entities added for < and > are not escaped a second time:
		// "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Method findSetter(Class<?> clazz, String name) {
		try {
			// getMethod sees only public methods, inherited ones included, that take exactly one
			// String.
			return clazz.getMethod(name, String.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
					return field;
				}
			}
		}
		return null;
	}
}
