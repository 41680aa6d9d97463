package com.norlaro.brcb.biz.wechat.vo.oauth;

/**
 * 微信网页授权：access_token响应（失败时只有errcode、errmsg）
 */
public class AccessTokenResponse {

	// 网页授权接口调用凭证
	private String access_token;
	// access_token超时时间（秒）
	private String expires_in;
	// 用户刷新access_token
	private String refresh_token;
	// 用户唯一标识
	private String openid;
	// 用户授权的作用域
	private String scope;
	// 错误码
	private String errcode;
	// 错误信息
	private String errmsg;

	public String getAccess_token() { return access_token; }
	public String getExpires_in() { return expires_in; }
	public String getRefresh_token() { return refresh_token; }
	public String getOpenid() { return openid; }
	public String getScope() { return scope; }
	public String getErrcode() { return errcode; }
	public String getErrmsg() { return errmsg; }
}
