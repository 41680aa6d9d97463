/*
 * Sends a scanned-payment request through the inherited sendPost and returns the raw reply text.
 * It uses UNIFIED_ORDER_API, the same endpoint as WechatUnifiedorderService.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.scan.WechatScannedRequest;

/**
 * 微信主扫服务
 * 
 *
 */
public class WechatScanedPayService extends WechatBaseService {
	
	public WechatScanedPayService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		// Shares this endpoint with WechatUnifiedorderService, so both services post to the same
		// API.
		super(WechatConfig.UNIFIED_ORDER_API);
	}

	public String request(WechatScannedRequest wechatScannedRequest)
			throws Exception {

		String respString = sendPost(wechatScannedRequest);
		
		return respString;
	}
	
}
