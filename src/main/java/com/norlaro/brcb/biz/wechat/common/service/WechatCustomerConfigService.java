/*
 * Sends a sub-merchant development configuration request using the offline provider's certificate
 * setting and returns WeChat's reply as UTF-8 text.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigRequest;

/**
 * 微信子商户开发配置服务
 */
public class WechatCustomerConfigService extends WechatBaseService {

	public WechatCustomerConfigService() {
		super(WechatConfig.CUSTOMER_CONFIG_API);
	}

	public String request(WechatCustomerConfigRequest wechatCustomerConfigRequest) throws Exception {
		return sendPost(wechatCustomerConfigRequest);
	}
}
