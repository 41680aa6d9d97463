/*
 * Static helpers that build settlement number strings from a current-time pattern plus a
 * CommonUtil random part, and that build daily Redis key names.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.common.util.CommonUtil;
import com.norlaro.common.util.DateUtil;

public class SettleOrderUtils {

	/**
	 * 获取结算批次编号
	 * @return String 
	 * P+日期+随机数  
	 */
	public static String getSettleBatchNum() {
		// The pattern MMddHHmmss has no year, so batch numbers from the same moment in different
		// years differ only in their random part.
		return "P"+DateUtil.getFormatTime("MMddHHmmss")+CommonUtil.getRandomNumber(9);
	}
	
	/**
	 * 获取结算批次下的结算单号
	 * @return	日期+随机数  
	 */
	public static String getSettleNum() {
		return DateUtil.getFormatTime("MMddHHmmss")+CommonUtil.getRandomNumber(10);
	}
	
	/**
	 * 获取随机的结算编号
	 * @return  S+日期+随机数  
	 */
	public static String getSettleSingleSettleNum() {
		return "S"+DateUtil.getFormatTime("yyMMddHHmmss")+CommonUtil.getRandomNumber(9);
	}
	/**
	 * 获取随机的结算编号
	 * @return 随机数  
	 */
	public static String getBankSettleSingleSettleNum() {
		// This number has no time component and depends only on CommonUtil.getRandomCode.
		return CommonUtil.getRandomCode(9, false);
	}
	
	/**
	 * 获取结算批次下面的结算单号
	 * @return B+时间+随机数  
	 */
	public static String getSettleBatchSettleNum() {
		return "B"+DateUtil.getFormatTime("HHmmss")+CommonUtil.getRandomNumber(9);
	}
	
	public static String getT0SettleOrderRedisKey()
	{
		// The date suffix gives a new key each day, so a value stored under yesterday's key is not
		// read today.
		String key = "T0_SETTLE_ORDER_"+DateUtil.getYYYYmmdd();
		return key;
	}
	public static String getT0DBCXRedisKey()
	{
		String key = "T0_DBCX_"+DateUtil.getYYYYmmdd();
		return key;
	}
	/**
	 * Prints a sample number and the yyMMdd time string to standard output.
	 */
	public static void main(String[] args) {
		System.out.println(DateUtil.getFormatTime("yyMMdd")+CommonUtil.getRandomNumber(10));
		System.out.println(DateUtil.getFormatTime("yyMMdd"));
		
	}
	
	
}
