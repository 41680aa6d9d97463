/*
 * Handles the Alipay order-query request for the outward interface. verifyParameter parses the
 * JSON request string and checks the required fields. execute parses the string again, presets a
 * SUCCESS/OK response and hands the request, customer data and response to the injected
 * middleware, which fills in the result. The two methods share only the middleware bean and each
 * parses reqStr on its own, so neither relies on state left by the other. A validation failure is
 * reported by writing a code and message into the caller's response and returning false.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareOrderQueryTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.orderquery.OuterOrderqueryRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.orderquery.OuterOrderqueryResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 支付宝-订单查询-对外接口实现类
 */
@Component("ALIPAY_ORDERQUERY")
public class OrderQueryTransImpl implements IPayTrans{

    @Resource
    private AlipayMiddlewareOrderQueryTransImpl alipayMiddlewareOrderQueryTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {
        // The response starts as SUCCESS/OK, so it carries a success status unless the parse check
        // below or the middleware overwrites it.
        OuterOrderqueryResponse response = new OuterOrderqueryResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        //请求参数转换
        OuterOrderqueryRequest  request = JSONUtil.parseObject(reqStr,OuterOrderqueryRequest.class);
        // A null parse result ends the call with PAM000004, and the middleware is never reached.
        if(null == request){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("++++++开始执行支付宝订单支付++++++");
        // The middleware receives this same response object and writes its outcome into it; that
        // object is what gets returned.
        alipayMiddlewareOrderQueryTransImpl.doTransToAlipayPay(request,customerValueVO,response,log);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
        OuterOrderqueryRequest reqestParam= JSONUtil.parseObject(reqStr,OuterOrderqueryRequest.class);
        if(null == reqestParam){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        // Checks run in order and the first blank field decides the message: a request missing
        // both mch_id and sign is reported only for mch_id.
        if(StringUtil.isBlank(reqestParam.getMch_id())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("mch_id is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getNonce_str())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("nonce_str is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getSign())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("sign is required");
            return false;

        }
        // Either identifier is enough to locate the order; the request is rejected only when both
        // are blank.
        if(StringUtil.isBlank(reqestParam.getTransaction_id())&&StringUtil.isBlank(reqestParam.getOut_trade_no())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("transaction_id or out_trade_no is required");
            return false;
        }
        return true;
    }
}
