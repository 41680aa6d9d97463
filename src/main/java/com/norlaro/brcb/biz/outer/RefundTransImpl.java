/*
 * Handles the WECHAT_REFUND request. execute rejects calls with BIZ000066 while BRCBUtil.isInDate
 * reports that the current time is inside its window. Otherwise it parses an OuterRefundRequest,
 * logs it and passes it with the response to the injected MiddlewareRefundTransImpl, then logs the
 * response the middleware left behind. verifyParameter parses the JSON again on its own and checks
 * that the required fields are present.
 */
package com.norlaro.brcb.biz.outer;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.middleware.trans.MiddlewareRefundTransImpl;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundRequest;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component("WECHAT_REFUND")
public class RefundTransImpl implements IPayTrans {

    /**
     * Typed as the concrete middleware class rather than IMiddlewareTrans.
     */
    @Resource
    private MiddlewareRefundTransImpl refundTransImpl;

    @Override
    public OuterResponseBase execute(String reqStr, CustomerValueVO customerValueVO, Logger log) {
        OuterRefundResponse response = new OuterRefundResponse();
        response.setReturn_code("SUCCESS"); // 默认返回成功，如果有任何错误再修改此参数。在middleware转换层进行判断
        response.setReturn_msg("OK");

        // Runs before parsing, so inside the window any body, even an unparseable one, gets
        // BIZ000066 instead of PAM000004.
        if (BRCBUtil.isInDate(new Date())) {
            response.setReturn_code(ResultCode.BIZ000066.val());
            response.setReturn_msg("该时间段内不允许退款操作");
            return response;
        }

        OuterRefundRequest request = JSONUtil.parseObject(reqStr, OuterRefundRequest.class);

        // 判断接收参数是否转换对象
        if (request == null) {
            log.info("接收参数转换失败");
            response.setReturn_code(ResultCode.PAM000004.val());
            response.setReturn_msg(ResultCode.PAM000004.error());
            return response;
        }
        
        // 记录下游退款请求参数
        log.info("下游退款请求参数:{}", JSONUtil.toJSONString(request));
        
        // The response log comes after this call so it shows the middleware's changes to the code
        // and message.
        refundTransImpl.doTransToWechatPay(request, customerValueVO, response, log);
        // 记录退款响应数据
        log.info("退款响应数据{}", response);
        
        return response;
    }

    /**
     * Checks run as nonce_str, sign, then transaction_id-or-out_trade_no, then mch_id, then
     * out_refund_no, then refund_fee. A request missing both sign and mch_id therefore reports
     * sign. A missing mch_id alone uses BIZ000003 with its stock message instead of PAM000001.
     */
    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
        OuterRefundRequest reqestParam = JSONUtil.parseObject(reqStr, OuterRefundRequest.class);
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
        
        if (StringUtil.isBlank(reqestParam.getMch_id())) {
            response.setReturn_code(ResultCode.BIZ000003.val());
            response.setReturn_msg(ResultCode.BIZ000003.error());
            return false;
        }

        if (StringUtil.isBlank(reqestParam.getOut_refund_no())) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("商户退款订单号不能为空");
            return false;
        }

        // The null test runs first, so the concatenation only ever sees a present value. A present
        // amount is not checked for being numeric or positive here, unlike total_fee in the
        // payment handlers.
        if (reqestParam.getRefund_fee() == null || StringUtil.isBlank(reqestParam.getRefund_fee() + "")) {
            response.setReturn_code(ResultCode.PAM000001.val());
            response.setReturn_msg("商户退款金额不能为空");
            return false;
        }

        return true;
    }

}
