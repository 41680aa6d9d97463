/*
 * Answers a merchant's refund query for Alipay orders; `createOrderAndDetail` passes the order
 * through unchanged, so no order is created. `pay` checks that the merchant exists and searches
 * local refund records by refund number, else by outer refund number, else by order number. The
 * search is always limited to that merchant, refund type REFUND and order type ALIPAY. Each record
 * becomes one detail: SUCCESS and FAIL records are answered from local data, and any other status
 * triggers a live Alipay refund query. The summary fields are then written once after the loop.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundQueryRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundQueryResponse;
import com.norlaro.brcb.biz.outer.alipay.vo.refund.OuterAlipayRefundQueryResponseDetail;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IRefundQueryBiz;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class AlipayMiddlewareRefundQueryTransImpl extends AlipayMiddlewareTransImpl {

    @Resource
    private ICustomerBiz customerBiz;
    @Resource
    private IRefundBiz refundBiz;
    @Resource
    private IRefundQueryBiz refundQueryBiz;
    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        // Nothing is created or stored for a query; the incoming order is handed back unchanged.
        return order;
    }

    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        OuterAlipayRefundQueryRequest refundQueryRequest =(OuterAlipayRefundQueryRequest)request;
        OuterAlipayRefundQueryResponse refundQueryResponse =(OuterAlipayRefundQueryResponse)response;
        // The outer `transaction_id` is the platform order number, and `mch_id` is the platform
        // customer number.
        String orderNum = refundQueryRequest.getTransaction_id();
        String refundNum = refundQueryRequest.getRefund_id();
        String outRefundNum = refundQueryRequest.getOut_refund_no();
        String customerNum = refundQueryRequest.getMch_id();
        /**
         * 校验商户信息
         */
        Customer customer = customerBiz.queryCustomerByNum(customerNum);
        // An unknown merchant ends with `BIZ000011` before any refund lookup.
        if(customer == null) {
            refundQueryResponse.setReturn_code(ResultCode.BIZ000011.val());
            refundQueryResponse.setReturn_msg(ResultCode.BIZ000011.error());
            return;
        }
        /**
         * 优先按退款单号查询，其次按退款单外部号，再次按订单号查询
         */
        Refund queryRefund = new Refund();
        // Only the first non-empty key is used. If all three are empty, the filter keeps only
        // merchant and types, so every Alipay refund of that merchant matches.
        if(StringUtil.isNotEmpty(refundNum)) {
            queryRefund.setRefundNum(refundNum);
        }else if(StringUtil.isNotEmpty(outRefundNum)) {
            queryRefund.setOutRefundNum(outRefundNum);
        }else if(StringUtil.isNotEmpty(orderNum)) {
            queryRefund.setOrderNum(orderNum);
        }
        queryRefund.setCustomerNum(customerNum);
        queryRefund.setRefundType("REFUND");
        queryRefund.setOrderType("ALIPAY");
        // This lookup sits outside the try, so its exceptions reach the caller instead of the FAIL
        // reply below.
        List<Refund> refundList = refundBiz.queryListByParam(queryRefund);
        /**
         * 退款明细列表
         */
        List<OuterAlipayRefundQueryResponseDetail>  refund_orders = new ArrayList<>();

        try {
            if(refundList != null && refundList.size() > 0) {
                // These summary values are overwritten on each record that sets them, so the last
                // such record wins. FAIL records never set them, so if every record failed they
                // stay empty strings.
                String mch_id = "";//商户号
                String return_code = "";//返回状态码
                String return_msg = "";//返回信息
                String error_code = "";//错误码
                String error_msg = "";//错误描述
                // A fresh random nonce is made per query rather than echoing the request's nonce.
                String nonce_str = UUIDUtil.randomUUID();//随机字符串
                String transaction_id = "";//订单号
                for(Refund refund:refundList) {
                    OuterAlipayRefundQueryResponseDetail responseDetail = new OuterAlipayRefundQueryResponseDetail();
                    String refundStatus = refund.getRefundStatus();
                    /**
                     * 成功和失败状态直接按本地退款记录返回，其他状态向支付宝查询退款结果
                     */
                    if("SUCCESS".equals(refundStatus)) {
                        /**
                         * 退款成功时返回
                         */
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());//外部退款单号
                        // For local SUCCESS records, both requested and settled amounts are the
                        // locally stored refund fee.
                        responseDetail.setRefund_fee(String.valueOf(refund.getRefundFee()));//退款金额
                        responseDetail.setRefund_id(refund.getRefundNum());//退款编号
                        responseDetail.setRefund_status(refundStatus);//退款状态
                        responseDetail.setSettlement_refund_fee(String.valueOf(refund.getRefundFee()));//应结退款金额
                        responseDetail.setFund_channel(refund.getRefundChannel());//退款渠道
                        mch_id = refund.getCustomerNum();
                        return_code = refundStatus;
                        return_msg = "OK";
                        transaction_id = refund.getOrderNum();
                    }else if("FAIL".equals(refundStatus)) {
                        /**
                         * 退款失败时返回
                         */
                        responseDetail.setRefund_id(refund.getRefundNum());//退款编号
                        responseDetail.setRefund_status(refundStatus);//退款状态
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());//外部退款单号
                    }else {
                        /**
                         * 其他状态时查询支付宝退款订单
                         */
                        AlipayTradeFastpayRefundQueryResponse alipayRefundQuery = refundQueryBiz.alipayRefundQuery(refund, log);
                        mch_id = refund.getCustomerNum();
                        return_code = alipayRefundQuery.getCode();//底层接口返回码
                        return_msg = alipayRefundQuery.getMsg();//接口返回码信息
                        error_code = alipayRefundQuery.getSubCode();//调用返回扩展码
                        error_msg = alipayRefundQuery.getSubMsg();//调用返回扩展码信息
                        // Success with a refund amount counts as SUCCESS; success without one
                        // keeps the local status; a failed call is reported as FAIL.
                        if(alipayRefundQuery.isSuccess() && StringUtil.isNotEmpty(alipayRefundQuery.getRefundAmount())) {
                            responseDetail.setRefund_status("SUCCESS");
                        }else if(alipayRefundQuery.isSuccess()) {
                            responseDetail.setRefund_status(refundStatus);
                        }else {
                            responseDetail.setRefund_status("FAIL");
                        }
                        transaction_id = refund.getOrderNum();//订单号
                        /**
                         * 退款编号、外部申请退款号赋值
                         */
                        responseDetail.setRefund_id(refund.getRefundNum());
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());
                        /**
                         * 退款渠道
                         */
                        responseDetail.setFund_channel(refund.getRefundChannel());
                        /**
                         * 设置申请退款金额和实际退款金额
                         */
                        responseDetail.setRefund_fee(refund.getRefundFee().doubleValue() + "");
                        if(StringUtil.isNotEmpty(alipayRefundQuery.getRefundAmount())) {
                            // Alipay reports yuan, so the amount is multiplied by 100: "12.34"
                            // becomes "1234.00".
                            responseDetail.setSettlement_refund_fee(new BigDecimal(alipayRefundQuery.getRefundAmount()).multiply(new BigDecimal(100)).toString());
                        }
                    }
                    refund_orders.add(responseDetail);
                }
                // The count equals the number of matched records, since each one adds exactly one
                // detail.
                String refund_count = String.valueOf(refund_orders.size());//当次查询退款笔数
                refundQueryResponse.setMch_id(mch_id);//商户号
                refundQueryResponse.setNonce_str(nonce_str);//随机字符串
                refundQueryResponse.setRefund_count(refund_count);//退款数量
                refundQueryResponse.setRefund_orders(JSONUtil.toJSONString(refund_orders));//退款信息
                // The overall code is SUCCESS whenever records were found. Per-record failure
                // shows only in `refund_status` and in the error fields taken from the last Alipay
                // call.
                refundQueryResponse.setReturn_code("SUCCESS");//状态码
                refundQueryResponse.setReturn_msg(return_msg);//返回信息
                refundQueryResponse.setErr_code(error_code);//错误码
                refundQueryResponse.setErr_code_des(error_msg);//错误描述
                refundQueryResponse.setTransaction_id(transaction_id);//订单号
            }else {
                /**
                 * 退款信息不存在
                 */
                refundQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                refundQueryResponse.setReturn_msg("数据不存在，请检查上送数据");
            }
        }catch(Exception e) {
            // Summary fields are written only after the loop, so on failure just the FAIL code and
            // the exception message are set, and the warning is stored against the incoming order.
            log.error("refund query exception", e);
            warnDetailManage.addWarnToRedisList(order,AlipayMiddlewareRefundQueryTransImpl.class.getName(),"Exception",e.getMessage());
            refundQueryResponse.setReturn_code("FAIL");
            refundQueryResponse.setReturn_msg(e.getMessage());
        }
    }
}
