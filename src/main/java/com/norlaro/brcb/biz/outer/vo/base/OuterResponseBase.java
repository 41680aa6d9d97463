/*
 * Provides the status code, message and signature shared by replies sent to merchants; the
 * response classes extend it and add their own fields.
 */
package com.norlaro.brcb.biz.outer.vo.base;

import com.norlaro.brcb.entity.AbstractBase;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 返回商户的响应基类
 */
public class OuterResponseBase extends AbstractBase {
	private static final long serialVersionUID = 1L;

	private String return_code;	// 返回状态码

	private String return_msg;	// 返回信息

	private String sign;	// 签名

	public String getReturn_code() {
		return return_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * reflectionToString walks the runtime class and its superclasses and skips static and
	 * transient fields, so a subclass instance prints its own fields together with these three,
	 * sign included.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
