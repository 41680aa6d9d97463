/*
 * Answers a merchant's refund query by loading stored refund records and building a response with
 * one detail entry per record. Refunds already marked SUCCESS or FAIL are answered from the stored
 * data. Any other status triggers a live WeChat refund query, using the merchant's single
 * channel-fee configuration for that order type. The top-level response fields come from the last
 * record that sets them, and the details are serialized as one JSON string. createOrderAndDetail
 * passes the order through unchanged, so pay does the real work; any exception is sent to the
 * warning list and reported as a parameter error through convert2OrderQueryResponse.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundQueryRequest;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundQueryResponse;
import com.norlaro.brcb.biz.outer.vo.refund.OuterRefundQueryResponseDetail;
import com.norlaro.brcb.biz.wechat.IRefundQueryBiz;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 退款查询
 */
@Component
public class MiddlewareRefundQueryTransImpl extends MiddlewareTransImpl {
    @Resource
    private IWechatPayBiz wechatPayBiz; // 微信业务

    /**
     * Gives per-instance APPID and MCHID values; the signing keys come from static getters on
     * WechatConfig instead.
     */
    @Resource
    private WechatConfig wechatConfig; // 微信配置

    @Resource
    private IChannelFeeBiz channelFeeBiz; // 渠道费率

    @Resource
    private IRefundBiz refundBiz; // 退款

    @Resource
    private IRefundQueryBiz refundQueryBiz; // 退款查询biz

    @Resource
    private ICustomerBiz customerBiz; //商户

    @Resource
    private WarnDetailManage warnDetailManage; //告警信息操作类

    /**
     * 退款查询不需要生成订单，直接返回传入的订单
     */
    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase request, Logger log) {
        // Returns the argument as it is; nothing is built or saved for a query.
        return order;
    }

    /**
     * Fills the response in place and returns nothing. Each failure path sets only return_code and
     * return_msg, then returns early.
     */
    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        // Both casts require the refund-query subtypes; any other request or response type throws
        // ClassCastException before any lookup.
        OuterRefundQueryRequest refundQueryRequest = (OuterRefundQueryRequest) request;
        OuterRefundQueryResponse refundQueryResponse = (OuterRefundQueryResponse) response;
        String orderNum = refundQueryRequest.getTransaction_id();
        String refundNum = refundQueryRequest.getRefund_id();
        String outRefundNum = refundQueryRequest.getOut_refund_no();
        String customerNum = refundQueryRequest.getMch_id();
        // An unknown merchant number stops here with BIZ000011; no refund lookup is made.
        Customer customer = customerBiz.queryCustomerByNum(customerNum);
        if(customer == null) {
            refundQueryResponse.setReturn_code(ResultCode.BIZ000011.val());
            refundQueryResponse.setReturn_msg(ResultCode.BIZ000011.error());
            return ;
        }
        Refund queryRefund = new Refund();
        // Only one identifier filters the query, with precedence refund_id, then out_refund_no,
        // then transaction_id. For example, if refund_id and transaction_id are both sent, only
        // refund_id is used. If none is sent, the query is limited only by merchant and refund
        // type.
        if(StringUtil.isNotEmpty(refundNum)){
            queryRefund.setRefundNum(refundNum);
        }else if(StringUtil.isNotEmpty(outRefundNum)){
            queryRefund.setOutRefundNum(outRefundNum);
        }else if(StringUtil.isNotEmpty(orderNum)){
            queryRefund.setOrderNum(orderNum);
        }
        queryRefund.setCustomerNum(customerNum);
        queryRefund.setRefundType("REFUND");
        List<Refund> refundList = refundBiz.queryListByParam(queryRefund);
        List<OuterRefundQueryResponseDetail> refund_orders = new ArrayList<>();
        try {
            if(refundList!=null && refundList.size()>0) {
                // Defaults for the top-level fields, which are overwritten as records are
                // processed. The last record that assigns a field decides its value, and a FAIL
                // record leaves mch_id and transaction_id as they were.
                String appid = "";
                String mch_id = "";
                String return_code = "";
                String return_msg = "";
                String err_code = "";
                String err_code_des = "";
                String fee_type = "CNY";
                // A single nonce serves the whole response, not one per record.
                String nonce_str = UUIDUtil.randomUUID();//UUID生成
                String transaction_id = ""; //微信订单号  此处设空

                for(Refund refund:refundList){
                    OuterRefundQueryResponseDetail responseDetail = new OuterRefundQueryResponseDetail();
                    String refundStatus = refund.getRefundStatus();
                    // For a stored success, the settlement refund fee equals the stored refund
                    // fee, and return_code takes the status text itself.
                    if("SUCCESS".equals(refundStatus)) {
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());
                        responseDetail.setRefund_channel(refund.getRefundChannel());
                        responseDetail.setRefund_fee(String.valueOf(refund.getRefundFee()));
                        responseDetail.setRefund_id(refund.getRefundNum());
                        responseDetail.setRefund_status(refundStatus);
                        responseDetail.setSettlement_refund_fee(String.valueOf(refund.getRefundFee()));
                        responseDetail.setWechat_refund_id(refund.getTransactionId());
                        mch_id = refund.getCustomerNum();
                        return_code = refundStatus;
                        return_msg = "OK";
                        transaction_id = refund.getOrderNum();
                    }else if("FAIL".equals(refundStatus)) {
                        responseDetail.setRefund_id(refund.getRefundNum());
                        responseDetail.setRefund_status(refundStatus);
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());
                        return_code = "SUCCESS";
                        return_msg = "OK";
                    }else {
                        // 重新向微信查询退款状态
                        ChannelFee queryChannelFee = new ChannelFee();
                        // The lookup must match exactly one row. Zero or several matches abort the
                        // whole response with BIZ000001, and details already built for earlier
                        // records are dropped.
                        queryChannelFee.setOwnNum(refund.getCustomerNum());
                        queryChannelFee.setOwnType("CUSTOMER");
                        String orderType = refund.getOrderType();
                        queryChannelFee.setChannelNum(orderType);
                        List<ChannelFee> list = channelFeeBiz.queryChannelFee(queryChannelFee);
                        if (list == null || list.size() == 0 || list.size()>1) {
                            refundQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                            refundQueryResponse.setReturn_msg("商户" + refund.getCustomerNum() + "通道"+orderType+"配置错误");
                            return;
                        }
                        ChannelFee channelFee = list.get(0);
                        WechatRefundQueryRequest wechatRefundQueryRequest = null;
                        WechatRefundQueryResponse wechatRefundQueryResponse = null;
                        String subMchId = channelFee.getMchId();
                        // The order type picks the credential set: WECHAT uses the main key, appid
                        // and mchid, and WECHAT_APP uses the app ones. Any other type leaves the
                        // response null.
                        if ("WECHAT".equals(orderType)) {
                            wechatRefundQueryRequest = new WechatRefundQueryRequest(WechatConfig.getKEY(), wechatConfig.getAPPID(), null, wechatConfig.getMCHID(), subMchId,
                                    null, refund.getOrderNum(), refund.getRefundNum(), refund.getTransactionId(), UUIDUtil.randomUUID(), log);
                            log.info("上送微信退款查询拼接的参数 {}", wechatRefundQueryRequest);
                            wechatRefundQueryResponse = wechatPayBiz.doRefundQuery(refund, wechatRefundQueryRequest, log);
                        } else if ("WECHAT_APP".equals(orderType)) {
                            wechatRefundQueryRequest = new WechatRefundQueryRequest(WechatConfig.getWECHAT_APP_KEY(), wechatConfig.getWECHAT_APP_APPID(), null, wechatConfig.getWECHAT_APP_MCHID(), subMchId,
                                    null, refund.getOrderNum(), refund.getRefundNum(), refund.getTransactionId(), UUIDUtil.randomUUID(), log);
                            log.info("上送微信退款查询拼接的参数 {}", wechatRefundQueryRequest);
                            wechatRefundQueryResponse = wechatPayBiz.doAppRefundQuery(refund, wechatRefundQueryRequest, log);
                        }
                        // A missing WeChat answer skips this record entirely, so it never appears
                        // in refund_orders or the count.
                        if (wechatRefundQueryResponse == null) {
                            continue;
                        }
                        appid = wechatRefundQueryResponse.getAppid();
                        mch_id = refund.getCustomerNum();
                        // return_code, return_msg and the error fields are copied from WeChat as
                        // they are, so the last live-queried record can override values set by
                        // stored records.
                        return_code = wechatRefundQueryResponse.getReturn_code();
                        return_msg = wechatRefundQueryResponse.getReturn_msg();
                        err_code = wechatRefundQueryResponse.getErr_code();
                        err_code_des = wechatRefundQueryResponse.getErr_code_des();
                        transaction_id = refund.getOrderNum();
                        // Only the index-0 fields of the WeChat response are read, meaning the
                        // first refund in WeChat's answer.
                        responseDetail.setWechat_refund_id(wechatRefundQueryResponse.getRefund_id_0());
                        responseDetail.setRefund_id(refund.getRefundNum());
                        responseDetail.setOut_refund_no(refund.getOutRefundNum());
                        responseDetail.setRefund_channel(wechatRefundQueryResponse.getRefund_channel_0());
                        responseDetail.setRefund_fee(wechatRefundQueryResponse.getRefund_fee_0());
                        responseDetail.setSettlement_refund_fee(wechatRefundQueryResponse.getSettlement_refund_fee_0());
                        responseDetail.setRefund_status(wechatRefundQueryResponse.getRefund_status_0());
                    }
                    refund_orders.add(responseDetail);
                }
                // The count is the number of details actually added. For example, three records
                // with one skipped give "2".
                String refund_count = String.valueOf(refund_orders.size());
                refundQueryResponse.setAppid(appid);
                refundQueryResponse.setErr_code(err_code);
                refundQueryResponse.setErr_code_des(err_code_des);
                refundQueryResponse.setFee_type(fee_type);
                refundQueryResponse.setMch_id(mch_id);
                refundQueryResponse.setNonce_str(nonce_str);
                refundQueryResponse.setRefund_count(refund_count);
                // The details are sent as one JSON string rather than as separate indexed fields.
                refundQueryResponse.setRefund_orders(JSONUtil.toJSONString(refund_orders));
                refundQueryResponse.setReturn_code(return_code);
                refundQueryResponse.setReturn_msg(return_msg);
                refundQueryResponse.setTransaction_id(transaction_id);
            }else{
                refundQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                refundQueryResponse.setReturn_msg("数据不存在，请检查上送数据");
                return;
            }
        } catch (Exception e) {
            // Any exception is logged, and a warning carrying this class name and the message is
            // pushed. Then only return_code and return_msg are replaced, because the other
            // top-level fields are set after the loop.
            log.info("执行订单查询异常:{}",e);
            warnDetailManage.addWarnToRedisList(order,MiddlewareRefundQueryTransImpl.class.getName(),"Exception",e.getMessage());
            // Passing null always leads to the PAM000004 branch.
            convert2OrderQueryResponse(null, refundQueryRequest, refundQueryResponse);

        }

    }

    /**
     * 生成订单查询处理
     */
    public void convert2OrderQueryResponse(Order order, OuterRefundQueryRequest refundQueryRequest, OuterRefundQueryResponse refundQueryResponse) {
        // A non-null order yields SUCCESS/OK, and null yields PAM000004. Only the order's presence
        // is checked; the request argument is not read.
        if (order != null) {
            refundQueryResponse.setReturn_code("SUCCESS");
            refundQueryResponse.setReturn_msg("OK");
            
        } else {
            refundQueryResponse.setReturn_code(ResultCode.PAM000004.val());
            refundQueryResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }

}
