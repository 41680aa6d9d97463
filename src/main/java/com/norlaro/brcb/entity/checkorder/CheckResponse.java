/*
 * Carries the result of parsing a reconciliation statement: a return code and message, the parsed
 * data as a generic payload, and the statement's totals. The payload type is chosen by the caller
 * through T, so one class serves every statement format. Totals stay strings, so any arithmetic on
 * them needs parsing first.
 */
package com.norlaro.brcb.entity.checkorder;

import java.io.Serializable;

/**
 * 对账单解析结果
 */
public class CheckResponse<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private String rspCode;//返回码
	private String rspMsg;//返回信息
	private T object;//解析出的对账单数据
	/**
	 * Totals keep the text as set; this class never checks that they match the parsed data, and a
	 * value like "1,000.00" would not parse as a plain number.
	 */
	private String tradeAmount;//交易总金额
	private String tradeCount;//交易总笔数
	private String tradeFee;//手续费总金额
	private String refundAmount;//退款总金额

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getTradeCount() {
		return tradeCount;
	}

	public void setTradeCount(String tradeCount) {
		this.tradeCount = tradeCount;
	}

	public String getTradeFee() {
		return tradeFee;
	}

	public void setTradeFee(String tradeFee) {
		this.tradeFee = tradeFee;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
}
