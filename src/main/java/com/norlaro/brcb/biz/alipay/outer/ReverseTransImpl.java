/*
 * Handles the Alipay order-reversal request. execute presets a SUCCESS/OK response and refuses the
 * operation while BRCBUtil.isInDate holds for the current time. It then rejects unparsable JSON
 * and otherwise hands the request, customer data and response to the injected middleware, which
 * writes the outcome into that response. verifyParameter parses the string separately and requires
 * only a sign and at least one order identifier.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewareReverseTransImpl;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder.OuterAlipayReverseRequest;
import com.norlaro.brcb.biz.outer.vo.alipay.reverseOrder.OuterAlipayReverseResponse;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("ALIPAY_REVERSEORDER")
public class ReverseTransImpl implements IPayTrans {

    @Resource
    private AlipayMiddlewareReverseTransImpl alipayMiddlewareReverseTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO,Logger log) {
        OuterAlipayReverseResponse response = new OuterAlipayReverseResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        OuterAlipayReverseRequest request= JSONUtil.parseObject(reqStr,OuterAlipayReverseRequest.class);
        // This check comes before the null check, so during the blocked period every request,
        // parsable or not, receives BIZ000066 with the no-reversal message.
        if(BRCBUtil.isInDate(new Date())){
            response.setReturn_code(ResultCode.BIZ000066.val());
            response.setReturn_msg("该时间段内不允许撤销操作");
            return response;
        }
        //请求参数转换
        if(null == request){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("下游撤销订单请求参数:{}",JSONUtil.toJSONString(request));
        // The response passed here is filled in place by the middleware and returned after
        // logging.
        alipayMiddlewareReverseTransImpl.doTransToAlipayPay(request,customerValueVO,response,log);
        log.info("撤销订单响应数据{}",response);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
        OuterAlipayReverseRequest requestParam= JSONUtil.parseObject(reqStr,OuterAlipayReverseRequest.class);
        if(null == requestParam){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        // Unlike the order-query and refund handlers, this method checks neither mch_id nor
        // nonce_str.
        if(StringUtil.isBlank(requestParam.getSign())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("sign is required");
            return false;
        }
        // The request passes if either transaction_id or out_trade_no is non-blank; only when both
        // are blank does it get PAM000001.
        if(StringUtil.isBlank(requestParam.getTransaction_id())&&StringUtil.isBlank(requestParam.getOut_trade_no())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("transaction_id or out_trade_no is required");
            return false;
        }
        return true;
    }
}
