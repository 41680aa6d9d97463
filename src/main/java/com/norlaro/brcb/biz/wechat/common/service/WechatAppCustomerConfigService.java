/*
 * Sends a sub-merchant development configuration request to the configuration URL with the app
 * provider's certificate and returns the reply as UTF-8 text.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigRequest;

/**
 * 微信APP子商户开发配置服务
 */
public class WechatAppCustomerConfigService extends WechatBaseService {

	public WechatAppCustomerConfigService() {
		super(WechatConfig.CUSTOMER_CONFIG_API, true);
	}

	public String request(WechatCustomerConfigRequest wechatCustomerConfigRequest) throws Exception {
		return sendPost(wechatCustomerConfigRequest);
	}
}
