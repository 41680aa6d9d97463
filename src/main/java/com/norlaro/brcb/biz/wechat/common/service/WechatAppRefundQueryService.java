/*
 * Posts a refund query to the refund-query URL with the app service provider's certificate and
 * returns the reply as UTF-8 text.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;

/**
 * 微信APP退款查询服务
 */
public class WechatAppRefundQueryService extends WechatBaseService {

	public WechatAppRefundQueryService() {
		super(WechatConfig.REFUND_QUERY_API, true);
	}

	public String request(WechatRefundQueryRequest wechatRefundQueryRequest) throws Exception {
		return sendPost(wechatRefundQueryRequest);
	}
}
