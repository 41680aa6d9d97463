// Stand-in for the maker's com.norlaro.common library: date formatting, parsing and arithmetic.
package com.norlaro.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类（格式串同 SimpleDateFormat）
 */
public class DateUtil {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 日期按 pattern 格式化；日期为 null 时返回 null */
	public static String format(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/** 日期按 pattern 格式化（同 format） */
	public static String parseDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/** 按 pattern 解析；格式不符时抛 IllegalArgumentException */
	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期[" + date + "]不符合格式" + pattern, e);
		}
	}

	/** 解析 "yyyy-MM-dd HH:mm:ss"；不带分隔符的 "yyyyMMddHHmmss"（getYYYYmmddHHmmss 的结果）也可解析 */
	public static Date parseDate(String date) {
		if (date != null && date.indexOf('-') < 0) {
			return parseDate(date, "yyyyMMddHHmmss");
		}
		return parseDate(date, DEFAULT_PATTERN);
	}

	public static Date addDays(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	/** "yyyyMMdd" 日期串加减天数，返回 "yyyyMMdd" */
	public static String addDays(String yyyyMMdd, int days) {
		return format(addDays(parseDate(yyyyMMdd, "yyyyMMdd"), days), "yyyyMMdd");
	}

	public static Date addMinutes(Date date, int minutes) {
		return add(date, Calendar.MINUTE, minutes);
	}

	public static Date addMonths(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	/** 当前时间按 pattern 格式化 */
	public static String getFormatTime(String pattern) {
		return format(new Date(), pattern);
	}

	/** 当前日期 "yyyyMMdd" */
	public static String getYYYYmmdd() {
		return getFormatTime("yyyyMMdd");
	}

	/** 当前时间 "yyyyMMddHHmmss" */
	public static String getYYYYmmddHHmmss() {
		return getFormatTime("yyyyMMddHHmmss");
	}

	/** 当前时间 "HHmmss" */
	public static String getHHmmss() {
		return getFormatTime("HHmmss");
	}

	/** 当前时间 "yyyy-MM-dd HH:mm:ss" */
	public static String getCurrentDateTime() {
		return getFormatTime(DEFAULT_PATTERN);
	}

	private static Date add(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}
}
