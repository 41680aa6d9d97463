/*
 * Handles the WECHAT_ORDERQUERY request. execute presets an OuterOrderQueryResponse to SUCCESS/OK,
 * parses the JSON into an OuterOrderQueryRequest, logs it as JSON and passes it to the injected
 * middleware, which updates the response in place. verifyParameter parses the string again on its
 * own and reports the first missing field through the supplied response.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.middleware.IMiddlewareTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderquery.OuterOrderQueryRequest;
import com.norlaro.brcb.biz.outer.vo.orderquery.OuterOrderQueryResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 订单查询服务
 * </pre>
 * 
 */
@Component("WECHAT_ORDERQUERY")
public class OrderQueryTransImpl implements IPayTrans {

    @Resource
    private IMiddlewareTrans middlewareOrderQueryTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {

        OuterOrderQueryResponse response = new OuterOrderQueryResponse();
        response.setReturn_code("SUCCESS"); // 默认返回成功，如果有任何错误再修改此参数。在middlewareTrans转换层进行判断
        response.setReturn_msg("OK");

        OuterOrderQueryRequest request = JSONUtil.parseObject(reqStr, OuterOrderQueryRequest.class);

        // 判断接收参数是否转换对象
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        
        // 记录下游订单查询请求参数
        log.info("下游订单查询请求参数:{}", JSONUtil.toJSONString(request));
        
        // Unlike the close and refund handlers, no response log follows this call.
        middlewareOrderQueryTransImpl.doTransToWechatPay(request, customerValueVO, response, log);
        return response;
    }

    /**
     * Requires mch_id, nonce_str and sign in that order, then accepts either transaction_id or
     * out_trade_no. For example, only out_trade_no set passes; both blank fails with PAM000001. No
     * amount field is checked.
     */
    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
        
        OuterOrderQueryRequest reqestParam = JSONUtil.parseObject(reqStr, OuterOrderQueryRequest.class);
        // 判断接收参数是否转换对象
        if (reqestParam == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }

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
