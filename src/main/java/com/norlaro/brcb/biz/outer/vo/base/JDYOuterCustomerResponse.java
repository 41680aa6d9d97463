/*
 * Holds the status code and message returned for a merchant self-onboarding call. It extends
 * AbstractBase directly, so unlike OuterResponseBase it has no sign field.
 */
package com.norlaro.brcb.biz.outer.vo.base;

import com.norlaro.brcb.entity.AbstractBase;

/**
 * JDY商户自助进件返回信息
 */
public class JDYOuterCustomerResponse extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String returnCode;	// 返回状态码

	private String returnMsg;	// 返回信息

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
}
