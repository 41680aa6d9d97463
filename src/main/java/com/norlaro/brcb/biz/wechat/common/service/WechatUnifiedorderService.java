/*
 * Posts a unified-order request to WechatConfig.UNIFIED_ORDER_API through the inherited sendPost
 * and returns the raw reply string, which callers must parse and check themselves.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;

/**
 * 微信统一下单服务
 * 
 *
 */
public class WechatUnifiedorderService extends WechatBaseService {

	public WechatUnifiedorderService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		// WechatScanedPayService is bound to this same endpoint, so both services post to the same
		// API.
		super(WechatConfig.UNIFIED_ORDER_API);
	}

	public String request(WechatUnifiedorderRequest unifiedorderRequest)
			throws Exception {

		String respString = sendPost(unifiedorderRequest);

		return respString;
	}


}
