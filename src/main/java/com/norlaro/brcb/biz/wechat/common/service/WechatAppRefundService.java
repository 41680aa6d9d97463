/*
 * Submits a refund request to the refund URL over the app provider's certificate, returning the
 * reply text unparsed.
 */
package com.norlaro.brcb.biz.wechat.common.service;

import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;

/**
 * 微信APP退款服务
 */
public class WechatAppRefundService extends WechatBaseService {

	public WechatAppRefundService() {
		super(WechatConfig.REFUND_API, true);
	}

	public String request(WechatRefundRequest wechatRefundRequest) throws Exception {
		return sendPost(wechatRefundRequest);
	}
}
