/*
 * Builds the WeChat sub-merchant report request. The constructor copies all thirteen request
 * fields and then signs through WechatBaseRequest.sign, choosing the APP or offline
 * service-provider key from the channel argument.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.WechatBaseRequest;

/**
 * 微信子商户报备请求
 */
public class WechatCustomerReortRequest extends WechatBaseRequest {

	// 服务商公众账号ID
	private String appid;
	// 服务商商户号
	private String mch_id;
	// 商户名称
	private String merchant_name;
	// 商户简称
	private String merchant_shortname;
	// 客服电话
	private String service_phone;
	// 联系人
	private String contact;
	// 联系电话
	private String contact_phone;
	// 联系邮箱
	private String contact_email;
	// 经营类目
	private String business;
	// 商户备注
	private String merchant_remark;
	// 联系人微信账号类型
	private String contact_wechatid_type;
	// 联系人微信帐号
	private String contact_wechatid;
	// 渠道号
	private String channel_id;

	/**
	 * channel only selects the signing key and is not stored, unlike channel_id, which is a
	 * request field. A null channel, or any value other than WECHAT_APP, uses
	 * WechatConfig.getKEY(). There are no setters, so the fields keep their constructed values.
	 */
	public WechatCustomerReortRequest(String appid, String mch_id, String merchant_name, String merchant_shortname,
			String service_phone, String contact, String contact_phone, String contact_email, String business,
			String merchant_remark, String contact_wechatid_type, String contact_wechatid, String channel_id, String channel) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.merchant_name = merchant_name;
		this.merchant_shortname = merchant_shortname;
		this.service_phone = service_phone;
		this.contact = contact;
		this.contact_phone = contact_phone;
		this.contact_email = contact_email;
		this.business = business;
		this.merchant_remark = merchant_remark;
		this.contact_wechatid_type = contact_wechatid_type;
		this.contact_wechatid = contact_wechatid;
		this.channel_id = channel_id;
		// 渠道WECHAT_APP用APP服务商密钥，否则用线下服务商密钥
		sign("WECHAT_APP".equals(channel) ? WechatConfig.getWECHAT_APP_KEY() : WechatConfig.getKEY(), null);
	}
}
