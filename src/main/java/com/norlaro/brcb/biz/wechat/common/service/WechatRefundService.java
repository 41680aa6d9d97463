/*
 * Sends a refund request to WechatConfig.REFUND_API through the inherited sendPost and returns the
 * raw reply string unparsed, so callers do their own decoding and checks.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;

/**
 * 微信退款服务
 * 
 *
 */
public class WechatRefundService extends WechatBaseService {

	public WechatRefundService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		super(WechatConfig.REFUND_API);
	}

	public String request(WechatRefundRequest wechatRefundRequest)
			throws Exception {

		// Exceptions from sendPost are not caught and pass straight to the caller.
		String responseString = sendPost(wechatRefundRequest);

		return responseString;
	}
}
