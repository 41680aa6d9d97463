/*
 * Queries a sub-merchant's development configuration over the offline provider's connection; the
 * one-argument base constructor leaves the app flag false.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigRequest;

/**
 * 微信子商户开发配置查询服务
 */
public class WechatCustomerQueryConfigService extends WechatBaseService {

	public WechatCustomerQueryConfigService() {
		super(WechatConfig.CUSTOMER_QUERY_CONFIG_API);
	}

	public String request(WechatCustomerQueryConfigRequest wechatCustomerQueryConfigRequest) throws Exception {
		return sendPost(wechatCustomerQueryConfigRequest);
	}
}
