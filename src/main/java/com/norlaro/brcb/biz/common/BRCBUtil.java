package com.norlaro.brcb.biz.common;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;

import com.norlaro.common.util.PropertiesUtil;

/**
 * 平台公共工具：订单号/编号生成、随机串、资金类型转换、禁止交易时间段判断
 */
public class BRCBUtil {

	private static final String RANDOM_BASE = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * SecureRandom is thread-safe, so one shared instance serves all callers.
	 */
	private static final Random RANDOM = new SecureRandom();

	/** 订单号序号（同一毫秒内区分） */
	private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

	/** 上一次发放的毫秒编号，保证单调递增不重复 */
	private static final AtomicLong LAST_MILLIS = new AtomicLong();

	private BRCBUtil() {
	}

	/**
	 * 生成订单号：前缀 + yyyyMMddHHmmssSSS + 4位序号（"prepay_id=" 前缀时共31位，不超过微信32位限制）
	 */
	public static String getOrderNum(String prefix) {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// floorMod keeps the sequence in 0..9999 even after the int counter wraps to negative.
		// Within one process, a repeat needs more than 10000 calls in the same millisecond.
		int seq = Math.floorMod(ORDER_SEQ.getAndIncrement(), 10000);
		return prefix + time + String.format("%04d", seq);
	}

	/**
	 * 生成编号：前缀 + 当前毫秒数（同一毫秒内多次调用顺延1毫秒，保证不重复）
	 */
	public static String getTimeMillisNum(String prefix) {
		long now = System.currentTimeMillis();
		// If the clock has not advanced or has moved back, the last value plus one is issued, so
		// under bursts the number can run ahead of real time.
		long num = LAST_MILLIS.updateAndGet(last -> now > last ? now : last + 1);
		return prefix + num;
	}

	/**
	 * 生成指定长度的随机字符串（小写字母+数字，微信 nonce_str 风格）
	 */
	public static String getRandomStringByLength(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_BASE.charAt(RANDOM.nextInt(RANDOM_BASE.length())));
		}
		return sb.toString();
	}

	/**
	 * 上游付款方式转换为平台资金类型（与风控 payType 一致：DEBIT 借记卡、CREDIT 信用卡，其余 OTHER）
	 * 微信 bank_type 如 ICBC_DEBIT、CMB_CREDIT、CFT；支付宝 fund_type 如 DEBIT_CARD、CREDIT_CARD，fund_channel 如 PCREDIT、ALIPAYACCOUNT
	 */
	public static String convertFundType(String type) {
		// Null or blank input gives OTHER. CREDIT is tested first, so a value containing both
		// words maps to CREDIT, and PCREDIT maps to CREDIT as well.
		String upper = StringUtils.upperCase(StringUtils.trimToEmpty(type));
		if (upper.contains("CREDIT")) {
			return "CREDIT";
		}
		if (upper.contains("DEBIT")) {
			return "DEBIT";
		}
		return "OTHER";
	}

	/**
	 * 是否处于禁止退款/撤销/关单的时间段内
	 * 时间段由配置 FORBID_TIME_START、FORBID_TIME_END（HH:mm:ss）给出，含开始不含结束，开始晚于结束时跨零点；未配置则不限制
	 */
	public static Boolean isInDate(Date date) {
		String start = PropertiesUtil.getProperty("FORBID_TIME_START");
		String end = PropertiesUtil.getProperty("FORBID_TIME_END");
		if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
			return false;
		}
		String now = new SimpleDateFormat("HH:mm:ss").format(date);
		start = start.trim();
		end = end.trim();
		// Times compare as strings, which matches clock order only for zero-padded HH:mm:ss. With
		// start 23:00:00 and end 01:00:00, 23:30:00 and 00:30:00 are inside and 01:00:00 is not.
		// Equal start and end never match.
		if (start.compareTo(end) <= 0) {
			return now.compareTo(start) >= 0 && now.compareTo(end) < 0;
		}
		return now.compareTo(start) >= 0 || now.compareTo(end) < 0;
	}
}
