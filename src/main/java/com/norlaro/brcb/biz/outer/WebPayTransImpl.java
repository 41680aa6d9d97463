/*
 * Validates and forwards a payment order read as OuterWebPayRequest. verifyParameter requires
 * eight non-blank fields and a total_fee that parses to a positive int. execute parses the JSON
 * again, logs it, and passes the request, customer data, a SUCCESS/OK response and the logger to
 * the injected IMiddlewareTrans. Problems are written to return_code and return_msg instead of
 * being thrown: PAM000004 for a null parse, PAM000001 for a blank field, PAM000003 for a bad
 * total_fee.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.middleware.IMiddlewareTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.webpay.OuterWebPayRequest;
import com.norlaro.brcb.biz.outer.vo.webpay.OuterWebPayResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 下游公众号支付
 */
@org.springframework.stereotype.Component("WECHAT_WEBPAY")
public class WebPayTransImpl implements IPayTrans {

    @Resource
    private IMiddlewareTrans middlewareWebPayTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {
        OuterWebPayResponse response = new OuterWebPayResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        // execute does its own parse rather than reusing verifyParameter's. A null result returns
        // PAM000004 and skips both the log line and the middleware call.
        OuterWebPayRequest request = (OuterWebPayRequest) JSONUtil.parseObject(reqStr,OuterWebPayRequest.class);
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        // The request is serialized back to JSON for the log, so the log shows the fields as
        // parsed rather than the raw input string.
        log.info("下游公众号统一下单参数:{}", JSONUtil.toJSONString(request));
        middlewareWebPayTransImpl.doTransToWechatPay(request,customerValueVO,response,log);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr,OuterResponseBase response,Logger log) {
        OuterWebPayRequest reqestParam = (OuterWebPayRequest) JSONUtil.parseObject(reqStr, OuterWebPayRequest.class);
        if (reqestParam == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        // The first blank field in this order decides the message. Unlike the unified-order
        // checks, appid, trade_type and openid are not required here.
        if (StringUtil.isBlank(reqestParam.getMch_id())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("mch_id is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getNonce_str())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("nonce_str is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getBody())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("body is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getOut_trade_no())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("out_trade_no is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getTotal_fee())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("total_fee is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getSpbill_create_ip())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("spbill_create_ip is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getNotify_url())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("notify_url is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getSign())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("sign is required");
            return false;
        }
        // total_fee is non-blank at this point. "80" parses to 80 and returns true. "-1" parses
        // but fails the if and falls through to the "greater than 0" message. "8.0", "eighty" or
        // "5000000000" past int range throw NumberFormatException and give "not Int type".
        try {
            Integer integer = Integer.valueOf(reqestParam.getTotal_fee());
            if (integer > 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            response.setReturn_code(ResultCode.PAM000003.val());
            response.setReturn_msg("total_fee is not Int type");
            return false;
        }
        // Reached only for an int that is zero or negative. The code is PAM000003, shared with the
        // parse failure above.
        response.setReturn_code(ResultCode.PAM000003.val());
        response.setReturn_msg("The total_fee must be greater than 0");
        return false;
    }
}
