/*
 * Carries the outcome of the customer configuration call: the base response plus one code and
 * message pair for each configurable item. Each pair is filled only when that item was requested
 * and a reply was handled.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

/**
 * 对外返回信息封装类
 */
public class CustomerConfigResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Pair for the JSAPI path item. On success the code is the literal SUCCESS and the message is
	 * the remote return message. On failure they hold the remote error code and its description.
	 */
	private String js_result_code;              // 结果
	private String js_result_msg;             // 结果描述

	/**
	 * Pair for the bound appid item, filled under the same success and failure rules as the JSAPI
	 * pair.
	 */
	private String appid_result_code;              // 结果
	private String appid_result_msg;             // 结果描述

	/**
	 * Pair for the recommended subscribe appid item, filled under the same rules.
	 */
	private String scribe_appid_result_code;              // 结果
	private String scribe_appid_result_msg;             // 结果描述

	public String getJs_result_code() {
		return js_result_code;
	}

	public void setJs_result_code(String js_result_code) {
		this.js_result_code = js_result_code;
	}

	public String getJs_result_msg() {
		return js_result_msg;
	}

	public void setJs_result_msg(String js_result_msg) {
		this.js_result_msg = js_result_msg;
	}

	public String getAppid_result_code() {
		return appid_result_code;
	}

	public void setAppid_result_code(String appid_result_code) {
		this.appid_result_code = appid_result_code;
	}

	public String getAppid_result_msg() {
		return appid_result_msg;
	}

	public void setAppid_result_msg(String appid_result_msg) {
		this.appid_result_msg = appid_result_msg;
	}

	public String getScribe_appid_result_code() {
		return scribe_appid_result_code;
	}

	public void setScribe_appid_result_code(String scribe_appid_result_code) {
		this.scribe_appid_result_code = scribe_appid_result_code;
	}

	public String getScribe_appid_result_msg() {
		return scribe_appid_result_msg;
	}

	public void setScribe_appid_result_msg(String scribe_appid_result_msg) {
		this.scribe_appid_result_msg = scribe_appid_result_msg;
	}
	
}
