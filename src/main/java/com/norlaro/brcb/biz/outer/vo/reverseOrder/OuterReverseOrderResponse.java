/*
 * Holds the outcome of a WeChat order reversal returned to the merchant. It keeps private String
 * fields, each with a plain getter and setter, on top of whatever OuterResponseBase carries. No
 * method checks or converts a value, and every field stays null until its setter runs. The
 * accessor names keep their underscores, so bean properties read as mch_id, out_trade_no and so
 * on.
 */
package com.norlaro.brcb.biz.outer.vo.reverseOrder;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 微信撤销订单（WECHAT_REVERSEORDER）返回商户
 */
public class OuterReverseOrderResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;

	private String appid;	// 公众账号ID
	private String mch_id;	// 商户号
	private String nonce_str;	// 随机字符串
	private String result_code;	// 业务结果
	private String result_msg;	// 业务结果描述
	/**
	 * This is a plain String, and nothing in this class limits it to Y or N, so a caller deciding
	 * whether to reverse again has to compare the text itself.
	 */
	private String recall;	// 是否需要继续调用撤销 Y/N
	private String transaction_id;	// 平台订单号
	private String out_trade_no;	// 商户订单号

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public String getRecall() {
		return recall;
	}

	public void setRecall(String recall) {
		this.recall = recall;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
}
