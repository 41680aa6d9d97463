/*
 * Builds a WeChat sub-merchant configuration request and signs it during construction through
 * WechatBaseRequest.sign, with the key chosen by channel.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

/**
 * 微信子商户开发配置请求（jsapi_path/sub_appid/subscribe_appid 每次一项）
 */
public class WechatCustomerConfigRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 子商户号
	private String sub_mch_id;
	// 支付授权目录
	private String jsapi_path;
	// 子商户公众账号ID
	private String sub_appid;
	// 推荐关注公众号APPID
	private String subscribe_appid;

	/**
	 * The constructor assigns every field and then signs, and the class has no setters. A null
	 * channel falls to WechatConfig.getKEY(), since the test calls equals on the literal.
	 */
	public WechatCustomerConfigRequest(String appid, String mch_id, String sub_mch_id, String jsapi_path,
			String sub_appid, String subscribe_appid, String channel) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.sub_mch_id = sub_mch_id;
		this.jsapi_path = jsapi_path;
		this.sub_appid = sub_appid;
		this.subscribe_appid = subscribe_appid;
		// 渠道WECHAT_APP用APP服务商密钥，否则用线下服务商密钥
		sign("WECHAT_APP".equals(channel) ? WechatConfig.getWECHAT_APP_KEY() : WechatConfig.getKEY(), null);
	}
}
