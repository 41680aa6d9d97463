/*
 * Handles Alipay scan-to-pay (precreate) requests. verifyParameter parses the JSON string, walks
 * through the required fields in a fixed order and finally requires total_fee to be a positive
 * integer, writing the first failure's code and message into the caller's response. execute parses
 * the string again, presets SUCCESS/OK, and passes the request, customer data and response to the
 * injected precreate middleware, which fills in the result. The two methods share only the
 * middleware bean.
 */
package com.norlaro.brcb.biz.alipay.outer;

import com.norlaro.brcb.biz.alipay.middleware.AlipayMiddlewarePreCreateTransImpl;
import com.norlaro.brcb.biz.outer.IPayTrans;
import com.norlaro.brcb.biz.outer.alipay.vo.precreate.OuterPrecreateRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.precreate.OuterPrecreateResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 支付宝-扫码支付对外接口实现类
 */@Component("ALIPAY_SCANNED")
public class ScannedPayTransImpl implements IPayTrans{

    @Resource
    private AlipayMiddlewarePreCreateTransImpl alipayMiddlewarePreCreateTransImpl;

    /**
     * 支付宝交付接口方法实现
     * @param reqStr  请求参数
     * @param customerValueVO  用户信息
     */
    @Override
    public OuterResponseBase execute(String reqStr,CustomerValueVO customerValueVO,Logger log) {
        // The response starts as SUCCESS/OK; a parse failure or the middleware overwrites these
        // fields.
        OuterPrecreateResponse response=new OuterPrecreateResponse();
        response.setReturn_code("SUCCESS");
        response.setReturn_msg("OK");
        //请求参数转换
        OuterPrecreateRequest request  = JSONUtil.parseObject(reqStr,OuterPrecreateRequest.class);
        if(null == request){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        log.info("++++++开始执行支付宝扫码支付++++++");
        // The middleware writes its result into this response, which is then returned without
        // further change.
        alipayMiddlewarePreCreateTransImpl.doTransToAlipayPay(request,customerValueVO,response,log);
        return response;
    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
        OuterPrecreateRequest reqestParam= JSONUtil.parseObject(reqStr,OuterPrecreateRequest.class);
        if(null == reqestParam){
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return false;
        }
        // Field checks run in source order and stop at the first blank one, so the returned
        // message names only that field.
        if(StringUtil.isBlank(reqestParam.getMch_id())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("mch_id is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getOut_trade_no())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("out_trade_no is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getSubject())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("subject is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getBody())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("body is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getDevice_info())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("device_info is required");
        }
        if(StringUtil.isBlank(reqestParam.getNonce_str())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("nonce_str is required");
            return false;

        }
        if(StringUtil.isBlank(reqestParam.getNotify_url())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("notify_url is required");
            return false;
        }
        if(StringUtil.isBlank(reqestParam.getSign())){
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("sign is required");
            return false;
        }
        // total_fee is parsed as a decimal int. "100" gives 100 and passes; "0" or "-5" fail with
        // the greater-than-zero message. "1.5", "" and "3000000000" (beyond the int range) throw
        // NumberFormatException and are reported as not an int. Every failure here uses PAM000003.
        try{
            Integer  integer = Integer.valueOf(reqestParam.getTotal_fee());
            // This is the only place verifyParameter returns true, so every earlier check must
            // already have passed.
            if(integer>0){
                return true;
            }else{
                response.setReturn_code(ResultCode.PAM000003.val());
                response.setReturn_msg("The total_fee must be greater than 0");
                return false;
            }
        }catch(NumberFormatException e){
            response.setReturn_code(ResultCode.PAM000003.val());
            response.setReturn_msg("total_fee is not Int type");
            return false;
        }
    }
}
