/*
 * Handles the WECHAT_CLOSEORDER request. execute first refuses the call with BIZ000066 when
 * BRCBUtil.isInDate reports that the current time is inside its window. It then parses the JSON
 * into an OuterCloseOrderRequest and passes it, with the response, to the injected
 * MiddlewareCloseOrderTransImpl, logging the request before the call and the response after it.
 * verifyParameter parses the same string separately and checks only required fields.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.middleware.trans.MiddlewareCloseOrderTransImpl;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderRequest;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 关闭订单服务
 * </pre>
 * 
 */
@Component("WECHAT_CLOSEORDER")
public class CloseOrderTransImpl implements IPayTrans {
    
    /**
     * The field type is the concrete middleware class rather than the IMiddlewareTrans interface
     * used by the query and payment handlers.
     */
    @Resource
    private MiddlewareCloseOrderTransImpl closeOrderTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {

        OuterCloseOrderResponse response = new OuterCloseOrderResponse();
        response.setReturn_code("SUCCESS"); // 默认返回成功，如果有任何错误再修改此参数。在middlewareTrans转换层进行判断
        response.setReturn_msg("OK");

        // The time window is checked before parsing, so inside it even an unparseable body gets
        // BIZ000066 rather than PAM000004.
        if (BRCBUtil.isInDate(new Date())) {
            response.setReturn_code(ResultCode.BIZ000066.val());
            response.setReturn_msg("该时间段内不允许退款操作");
            return response;
        }

        OuterCloseOrderRequest request = JSONUtil.parseObject(reqStr, OuterCloseOrderRequest.class);

        // 判断接收参数是否转换对象
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        
        // 记录下游关闭订单请求参数
        log.info("下游关闭订单请求参数:{}", JSONUtil.toJSONString(request));
        
        // Runs before the response log, so that log shows any code or message the middleware
        // wrote.
        closeOrderTransImpl.doTransToWechatPay(request, customerValueVO, response, log);
        
        // 记录关闭订单响应数据
        log.info("关闭订单响应数据{}", response);
        
        return response;
    }

    /**
     * Requires nonce_str and sign, then at least one of transaction_id or out_trade_no; mch_id is
     * not checked here. If both identifiers are blank, for example empty strings, the either-or
     * message is returned with PAM000001.
     */
    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {

        OuterCloseOrderRequest reqestParam = JSONUtil.parseObject(reqStr, OuterCloseOrderRequest.class);
        // 判断接收参数是否转换对象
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

        if (StringUtil.isBlank(reqestParam.getTransaction_id()) && StringUtil.isBlank(reqestParam.getOut_trade_no())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("transaction_id or out_trade_no is required");
            return false;
        }
        return true;
    }
}
