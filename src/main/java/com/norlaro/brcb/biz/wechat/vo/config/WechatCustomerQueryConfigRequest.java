/*
 * Signed query for a sub-merchant's development configuration that takes its signing key from
 * WechatConfig by channel, so it needs no key argument.
 */
package com.norlaro.brcb.biz.wechat.vo.config;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

/**
 * 微信子商户开发配置查询请求
 */
public class WechatCustomerQueryConfigRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 子商户号
	private String sub_mch_id;

	public WechatCustomerQueryConfigRequest(String appid, String mch_id, String sub_mch_id, String channel) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.sub_mch_id = sub_mch_id;
		// 渠道WECHAT_APP用APP服务商密钥，否则用线下服务商密钥
		sign("WECHAT_APP".equals(channel) ? WechatConfig.getWECHAT_APP_KEY() : WechatConfig.getKEY(), null);
	}
}
