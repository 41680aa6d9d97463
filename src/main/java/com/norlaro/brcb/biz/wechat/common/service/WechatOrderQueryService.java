/*
 * Posts an order-query request to WechatConfig.PAY_QUERY_API through the inherited sendPost and
 * returns the raw reply string, leaving parsing and error handling to the caller.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;

/**
 * 微信查询接口服务
 * 
 *
 */
public class WechatOrderQueryService extends WechatBaseService {

	public WechatOrderQueryService() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		super(WechatConfig.PAY_QUERY_API);
	}

	public String request(WechatOrderQueryRequest wechatOrderQueryRequest) throws Exception {

		// No blank check or parsing happens here, so an empty reply reaches the caller unchanged.
		String responseString = sendPost(wechatOrderQueryRequest);

		return responseString;
	}


}
