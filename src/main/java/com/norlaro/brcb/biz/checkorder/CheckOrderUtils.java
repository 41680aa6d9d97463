package com.norlaro.brcb.biz.checkorder;

import com.norlaro.common.util.CommonUtil;
import com.norlaro.common.util.DateUtil;

/**
 * 对账相关工具方法
 */
public class CheckOrderUtils {

	/** 
	 * 生成批次号：yyMMddHHmm 加 5 位随机数
	 * @return 批次号
	 */
	public static String getBatchNo(){
		// Ten time digits plus five random digits give 15 characters; batches made in the same
		// minute differ only by the random part.
		String key = DateUtil.getFormatTime("yyMMddHHmm") + CommonUtil.getRandomNumber(5);
		return key;
	}
	
	/** 
	 * 生成对账编号：当前毫秒数加 7 位随机数
	 * @return 对账编号
	 */
	public static String getCheckNum(){
		Long millis = System.currentTimeMillis();
		// Millisecond count plus seven random digits; calls in the same millisecond depend on the
		// random suffix to differ.
		String key = millis.toString() + CommonUtil.getRandomNumber(7);
		return key;
	}
	
	/**
	 * @Description （生成Redis-Key）
	 * @return Redis-Key
	 */
	public static String getCheckOrderRedisMapKey(){
		String key = "CK_ORDER_WECHAT_HASH_" + DateUtil.getYYYYmmdd();
		return key;
	}
	
	/**
	 * @Description （生成Redis-Key）
	 * @return Redis-Key
	 */
	public static String getCheckOrderRedisListKey(){
		String key = "CK_ORDER_WECHAT_LIST_" + DateUtil.getYYYYmmdd();
		return key;
	}
	
	/**
	 * @Description 当天交易流水数据 Redis-Key
	 * @return
	 */
	public static String getOrderRedisKey(){
		String key = "CK_ORDER_TRADE_" + DateUtil.getYYYYmmdd();
		return key;
	}
	
	/**
	 * @Description 退款流水数据
	 * @return
	 */
	public static String getRefundOrderRedisKey(){
		String key = "CK_REFUND_ORDER_TRADE_" + DateUtil.getYYYYmmdd();
		return key;
	}
	
	/**
	 * @Description （获取昨日交易订单Redis-Key）
	 * @return 昨日 Redis-Key
	 */
	public static String getYesterdayRedisKey(){
		// Prefix must match getOrderRedisKey so this names the key that method built a day
		// earlier.
		String key = "CK_ORDER_TRADE_" + DateUtil.addDays(DateUtil.getYYYYmmdd(), -1);
		return key;
	}
	
	/**
	 * @Description （获取昨日退款交易订单Redis-Key）
	 * @return 昨日 Redis-Key
	 */
	public static String getYesterdayRefundRedisKey(){
		String key = "CK_REFUND_ORDER_TRADE_" + DateUtil.addDays(DateUtil.getYYYYmmdd(), -1);
		return key;
	}
	
	public static void main(String[] args) {
		System.out.println(getYesterdayRedisKey());
	}
}
