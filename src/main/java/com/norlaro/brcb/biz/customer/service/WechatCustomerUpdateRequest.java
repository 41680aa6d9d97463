/*
 * Builds a signed WeChat sub-merchant update request carrying only the short name and service
 * phone for the sub-merchant named by sub_mch_id.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

/**
 * 微信子商户信息修改请求
 */
public class WechatCustomerUpdateRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 商户简称
	private String merchant_shortname;
	// 客服电话
	private String service_phone;
	// 子商户号
	private String sub_mch_id;

	/**
	 * channel picks the key and is not kept; anything but WECHAT_APP, null included, signs with
	 * WechatConfig.getKEY().
	 */
	public WechatCustomerUpdateRequest(String appid, String mch_id, String merchant_shortname, String service_phone,
			String sub_mch_id, String channel) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.merchant_shortname = merchant_shortname;
		this.service_phone = service_phone;
		this.sub_mch_id = sub_mch_id;
		// 渠道WECHAT_APP用APP服务商密钥，否则用线下服务商密钥
		sign("WECHAT_APP".equals(channel) ? WechatConfig.getWECHAT_APP_KEY() : WechatConfig.getKEY(), null);
	}
}
