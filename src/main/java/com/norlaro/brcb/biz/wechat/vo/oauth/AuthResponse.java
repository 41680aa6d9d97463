package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：检验access_token响应（errcode为0即有效）
 */
public class AuthResponse {

	// 错误码
	private String errcode;
	// 错误信息
	private String errmsg;

	public String getErrcode() { return errcode; }
	public String getErrmsg() { return errmsg; }
}
