/*
 * Posts a refund-query request to WechatConfig.REFUND_QUERY_API through the inherited sendPost and
 * returns the raw reply text, so callers parse it and handle blank replies themselves.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;

/**
 * 微信退款查询服务
 * 
 *
 */
public class WechatRefundQueryService extends WechatBaseService {

	public WechatRefundQueryService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		super(WechatConfig.REFUND_QUERY_API);
	}
	
	public String request(WechatRefundQueryRequest wechatRefundQueryRequest)
			throws Exception {

		// Any exception from sendPost propagates unchanged, because this method has no catch.
		String responseString = sendPost(wechatRefundQueryRequest);

		return responseString;
	}
}
