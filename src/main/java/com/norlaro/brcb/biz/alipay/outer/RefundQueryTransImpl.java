/*
 * Handles the Alipay refund-query request. execute parses the JSON string into a refund-query
 * request, presets a SUCCESS/OK response, logs the parsed request and passes both to the injected
 * middleware, which writes the result into the response. verifyParameter here returns true without
 * parsing the string, so the null check in execute is the only guard against malformed JSON.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareRefundQueryTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundQueryRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundQueryResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_REFUNDQUERY")
public class RefundQueryTransImpl implements IPayTrans{

    @Resource
    private AlipayMiddlewareRefundQueryTransImpl alipayMiddlewareRefundQueryTransImpl;

    /**
     * 支付宝交付接口方法实现
     * @param reqStr  请求参数
     * @param customerValueVO  用户信息
     */
    @Override
    public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO,Logger log) {

        OuterAlipayRefundQueryResponse response = new OuterAlipayRefundQueryResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        // A failed parse yields null, which is answered with PAM000004 before anything is logged
        // or forwarded.
        OuterAlipayRefundQueryRequest  request  =JSONUtil.parseObject(reqStr,OuterAlipayRefundQueryRequest.class);
        if(null == request){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("下游退款订单查询请求参数:{}",JSONUtil.toJSONString(request));
        // The middleware fills this response in place, and it is returned as is.
        alipayMiddlewareRefundQueryTransImpl.doTransToAlipayPay(request,customerValueVO,response,log);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
        return true;
    }
}
