/*
 * Validates and forwards the WECHAT_APP payment request. verifyParameter and execute each parse
 * the same JSON string into an OuterAppRequest on their own, so the two calls share no state.
 * verifyParameter stops at the first failed rule, writes its code and message into the caller's
 * response and returns false. execute builds its own OuterAppResponse and hands the request,
 * customer data and response to the injected middleware, which fills the response in place.
 * execute does not call verifyParameter itself.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.middleware.IMiddlewareTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.app.OuterAppRequest;
import com.norlaro.brcb.biz.outer.vo.app.OuterAppResponse;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <pre>
 *  weixin.app请求业务处理层
 * </pre>
 * 
 */
@Component("WECHAT_APP")
public class AppTransImpl implements IPayTrans {

    @Resource
    private IMiddlewareTrans middlewareAppTransImpl;

    /**
     * Returns the same response object it creates. A null parse result returns early with
     * PAM000004; otherwise the result is whatever the middleware leaves in the response.
     */
    @Override
    public OuterAppResponse execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {
        OuterAppRequest request;

        OuterAppResponse response = new OuterAppResponse();
        response.setReturn_code("SUCCESS"); // 默认返回成功，如果有任何错误再修改此参数。在middleware转换层进行判断
        response.setReturn_msg("OK");

        request = JSONUtil.parseObject(reqStr, OuterAppRequest.class);

        // 判断接收参数是否转换对象
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }

        // The middleware gets the response by reference and may overwrite the preset SUCCESS/OK.
        // Nothing here inspects the response afterwards.
        middlewareAppTransImpl.doTransToWechatPay(request, customerValueVO, response, log);
        return response;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so a request lacking both mch_id
     * and sign reports only "mch_id is required". The method returns true only when every listed
     * field is non-blank and total_fee is a positive int.
     */
    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {

        OuterAppRequest reqestParam = JSONUtil.parseObject(reqStr, OuterAppRequest.class);

        // 判断接收参数是否为空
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

        // 校验下订单金额
        try {
            // Integer.valueOf rejects decimals, surrounding spaces and values outside the int
            // range. For example, "100" passes; "0" or "-5" fail with the greater-than-0 message;
            // "1.5" or "3000000000" fall to the catch with PAM000003.
            Integer integer = Integer.valueOf(reqestParam.getTotal_fee());
            if (integer > 0){
                return true;
            }else{
                response.setReturn_code(ResultCode.PAM000003.val());
                response.setReturn_msg("The total_fee must be greater than 0");
                return false;
            }

        } catch (NumberFormatException ex) {
            response.setReturn_code(ResultCode.PAM000003.val());
            response.setReturn_msg("total_fee is not Int type");
            return false;
        }
    }
}
