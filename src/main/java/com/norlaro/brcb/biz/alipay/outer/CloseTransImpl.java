/*
 * Handles Alipay order close requests. verifyParameter accepts the request only if it parses and
 * names the order by transaction_id or out_trade_no. execute parses the JSON again and passes it
 * to the close middleware, with a response that starts as SUCCESS/OK and that the middleware may
 * change.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareCloseTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.close.OuterCloseResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderRequest;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_CLOSE")
public class CloseTransImpl implements IPayTrans {

	@Resource
	private AlipayMiddlewareCloseTransImpl alipayMiddlewareCloseTransImpl;
	
	@Override
	public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO, Logger log) {
		// The response starts as success; any failure must be written into it by the middleware
		// call below.
		OuterCloseResponse response = new OuterCloseResponse();
		response.setReturn_code("SUCCESS");
		response.setReturn_msg("OK");
		OuterCloseOrderRequest request = JSONUtil.parseObject(reqStr, OuterCloseOrderRequest.class);
		alipayMiddlewareCloseTransImpl.doTransToAlipayPay(request, customerValueVO, response, log);
		return response;
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
		OuterCloseOrderRequest request = JSONUtil.parseObject(reqStr, OuterCloseOrderRequest.class);
		// && binds tighter than ||, so this fails when the request is null or when both
		// identifiers are blank; either identifier alone is enough.
		if (request == null || StringUtil.isBlank(request.getTransaction_id()) && StringUtil.isBlank(request.getOut_trade_no())) {
			response.setReturn_code(ResultCode.PAM000001.val());
			response.setReturn_msg("transaction_id or out_trade_no is required");
			return false;
		}
		return true;
	}

}
