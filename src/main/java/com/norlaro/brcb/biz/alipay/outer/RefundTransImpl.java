/*
 * Handles the Alipay refund request. verifyParameter parses the JSON string, checks the fields a
 * refund needs and writes the first failure into the caller's response. execute refuses refunds
 * during a time window and rejects unparsable input. Otherwise it forwards the request, customer
 * data and a preset SUCCESS/OK response to the injected middleware, which fills in the result.
 * Each method parses reqStr on its own, and the middleware bean is their only shared state.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareRefundTransImpl;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 支付宝-退款-对外接口实现类
 */
@Component("ALIPAY_REFUND")
public class RefundTransImpl implements IPayTrans{

    @Resource
    private AlipayMiddlewareRefundTransImpl alipayMiddlewareRefundTransImpl;

    /**
     * 支付宝交付接口方法实现
     * @param reqStr  请求参数
     * @param customerValueVO  用户信息
     */
    @Override
    public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO,Logger log) {
        // The request is parsed before the time check, but its result is examined only afterwards.
        OuterAlipayRefundRequest request =JSONUtil.parseObject(reqStr,OuterAlipayRefundRequest.class);
        OuterAlipayRefundResponse response = new OuterAlipayRefundResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        // When BRCBUtil.isInDate reports the current time as inside its window, the call returns
        // BIZ000066 at once. During that period even malformed JSON gets this answer rather than
        // PAM000004.
        if(BRCBUtil.isInDate(new Date())){
            response.setReturn_code(ResultCode.BIZ000066.val());
            response.setReturn_msg("该时间段内不允许退款操作");
            return response;
        }
        //请求参数转换
        if(null == request){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("下游退款订单请求参数:{}",JSONUtil.toJSONString(request));
        // The middleware writes into this same response, which is then logged and returned.
        alipayMiddlewareRefundTransImpl.doTransToAlipayPay(request,customerValueVO,response,log);
        log.info("撤销订单响应数据{}",response);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
        OuterAlipayRefundRequest reqestParam= JSONUtil.parseObject(reqStr,OuterAlipayRefundRequest.class);
        if(null == reqestParam){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        // Checks run in this order and the first failure wins: nonce_str, sign, an order
        // identifier, mch_id, out_refund_no, then refund_fee.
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
        if(StringUtil.isBlank(reqestParam.getTransaction_id())&&StringUtil.isBlank(reqestParam.getOut_trade_no())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("transaction_id or out_trade_no is required");
            return false;
        }
        // A missing mch_id is reported with BIZ000003 and its own message, unlike the other
        // missing fields, which use PAM000001.
        if(StringUtil.isBlank(reqestParam.getMch_id())){
            response.setReturn_code(ResultCode.BIZ000003.val());
            response.setReturn_msg(ResultCode.BIZ000003.error());
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getOut_refund_no())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("商户退款订单号不能为空");
            return false;
        }
        // The null test is what catches an absent fee: null concatenated with an empty string
        // becomes the text "null", which is not blank and would pass the second test.
        if(reqestParam.getRefund_fee() == null || StringUtil.isBlank(reqestParam.getRefund_fee()+"")){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("商户退款金额不能为空");
            return false;
        }
        return true;
    }
}
