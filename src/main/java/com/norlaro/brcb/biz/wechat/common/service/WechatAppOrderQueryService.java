/*
 * Posts an order query to the pay-query URL, choosing the app service provider's certificate, and
 * returns the raw XML reply as a string.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;

/**
 * 微信APP订单查询服务
 */
public class WechatAppOrderQueryService extends WechatBaseService {

	public WechatAppOrderQueryService() {
		super(WechatConfig.PAY_QUERY_API, true);
	}

	public String request(WechatOrderQueryRequest wechatOrderQueryRequest) throws Exception {
		return sendPost(wechatOrderQueryRequest);
	}
}
