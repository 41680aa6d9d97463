/*
 * Handles a request to reverse an order. verifyParameter parses the JSON and checks its required
 * fields. execute refuses the call while BRCBUtil.isInDate reports the current time as inside its
 * window, then parses the JSON again, logs it and hands everything to
 * MiddlewareReverseOrderTransImpl. Failures are written as return_code and return_msg on a
 * response object rather than thrown.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.middleware.trans.MiddlewareReverseOrderTransImpl;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.reverseOrder.OuterReverseOrderRequest;
import com.norlaro.brcb.biz.outer.vo.reverseOrder.OuterReverseOrderResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 撤销订单接口实现
 */
@Component("WECHAT_REVERSEORDER")
public class ReverseOrderTransImpl implements IPayTrans {

    @Resource
    private MiddlewareReverseOrderTransImpl reverseOrderTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {
        OuterReverseOrderResponse response = new OuterReverseOrderResponse();
        // The response starts as SUCCESS/OK. Each early return below overwrites both fields;
        // otherwise the object is handed to the middleware call.
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        // The time is checked before parsing, so inside the blocked window even malformed input
        // gets BIZ000066 rather than PAM000004.
        boolean isInDate = BRCBUtil.isInDate(new Date());
        if (isInDate) {
            response.setReturn_code(ResultCode.BIZ000066.val());
            response.setReturn_msg("该时间段内不允许撤销操作");
            return response;
        }
        // This parse is independent of verifyParameter. A null result ends the call with PAM000004
        // before anything is logged or forwarded.
        OuterReverseOrderRequest request = (OuterReverseOrderRequest) JSONUtil.parseObject(reqStr, OuterReverseOrderRequest.class);
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("下游撤销订单请求参数:{}", JSONUtil.toJSONString(request));
        reverseOrderTransImpl.doTransToWechatPay(request,customerValueVO,response,log);
        log.info("撤销订单响应数据{}",response);
        return response;
    }

    /**
     * Checks run in order and stop at the first failure. A request missing both nonce_str and sign
     * reports only "nonce_str is required".
     */
    @Override
    public boolean verifyParameter(String reqStr,OuterResponseBase response,Logger log) {
        OuterReverseOrderRequest reqestParam = (OuterReverseOrderRequest) JSONUtil.parseObject(reqStr, OuterReverseOrderRequest.class);
        if (reqestParam == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getNonce_str())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("nonce_str is required");
            return false;
        }
        if (StringUtil.isBlank(reqestParam.getSign())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("sign is required");
            return false;
        }
        // Only one identifier is needed. transaction_id alone, out_trade_no alone, or both will
        // pass; the check fails only when both are blank.
        if (StringUtil.isBlank(reqestParam.getTransaction_id()) && StringUtil.isBlank(reqestParam.getOut_trade_no())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("transaction_id or out_trade_no is required");
            return false;
        }
        return true;
    }
}
