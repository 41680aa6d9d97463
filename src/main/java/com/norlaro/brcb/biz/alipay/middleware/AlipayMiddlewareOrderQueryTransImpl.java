/*
 * Answers a downstream query for a single Alipay payment order and fills the query response. pay
 * finds the local order by transaction_id or out_trade_no within the caller's agent and rejects
 * refunds. For an order already in a settled status it replies from stored data. For an order with
 * a blank or USERPAYING status it checks that the customer has an ALIPAY channel configured, then
 * asks Alipay through the SDK. On TRADE_SUCCESS it saves the order and its Alipay detail.
 * convert2OrderQueryResponse builds the reply from the live Alipay response, or from the stored
 * order and detail, or as a parameter error when neither exists.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.orderquery.AlipayOrderqueryRequest;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.alipay.vo.orderquery.OuterOrderqueryRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.orderquery.OuterOrderqueryResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Query variant of the Alipay middleware transaction: it creates nothing, and all of its work
 * happens in pay.
 */
@Component
public class AlipayMiddlewareOrderQueryTransImpl extends AlipayMiddlewareTransImpl{
    /**
     * Loads the order and its Alipay detail, and persists the order and account once Alipay
     * reports the payment as successful.
     */
    @Resource
    private IOrderBiz orderBiz;

    /**
     * Used only to confirm that the order's customer has an ALIPAY channel fee entry before Alipay
     * is called.
     */
    @Resource
    private IChannelFeeBiz channelFeeBiz;

    /**
     * Supplies the gateway URL, app id, keys, format, charset and sign type; a new client is built
     * from these on every live query.
     */
    @Resource
    private AlipayConfig alipayConfig;

    /**
     * Receives a warning entry whenever the query throws, alongside the log line.
     */
    @Resource
    private WarnDetailManage warnDetailManage;
    /**
     * A query creates no order, so the incoming order is returned unchanged and the detail and
     * request are ignored.
     */
    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        return order;
    }

    /**
     * The request and response must be the order-query types; otherwise the casts throw before the
     * try block. The order argument is replaced by the order that is found, and it is only used as
     * is when a failure happens before the lookup.
     */
    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        OuterOrderqueryRequest orderqueryRequest = (OuterOrderqueryRequest)request;
        OuterOrderqueryResponse orderqueryResponse = (OuterOrderqueryResponse)response;

        Order orderParam = new Order();
        String transaction_id = orderqueryRequest.getTransaction_id();
        String out_trade_no = orderqueryRequest.getOut_trade_no();
        // transaction_id wins when both keys are present, so out_trade_no is then ignored. The
        // agent number is always added, which limits matches to the caller's agent; this requires
        // a non-null customer.
        if (StringUtil.isNotBlank(transaction_id)) {
            orderParam.setOrderNum(transaction_id);
            orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        } else {
            orderParam.setOutTradeNo(out_trade_no);
            orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        }
        log.info("++++++示例行查询订单的参数为{} ",orderParam);
        try{
            // Only the first match is used; any further orders that match the same key are
            // ignored.
            List<Order> ordersList = orderBiz.queryOrders(orderParam, false, 0,0);
            // When nothing is found, the reply carries BIZ000001 and a message naming whichever
            // key was searched.
            if (ordersList == null || ordersList.size() == 0) {
                orderqueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                if (StringUtil.isNotBlank(transaction_id)) {
                    orderqueryResponse.setReturn_msg("transaction_id="+transaction_id+"的订单不存在");
                }else {
                    orderqueryResponse.setReturn_msg("out_trade_no="+out_trade_no+"的订单不存在");
                }
                return;
            }
            order = ordersList.get(0);
            log.info("++++++示例行订单信息为{}",order);

            // Refund records share the order table but are answered by a separate refund query, so
            // they are rejected here.
            if ("REFUND".equals(order.getTradeType())) {
                orderqueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                orderqueryResponse.setReturn_msg("退款订单，请调用退款查询接口");
                return;
            }

            // The detail is attached to the order so that convert2OrderQueryResponse can read the
            // stored Alipay fields; it may be null.
            AlipayOrderDetail alipayOrderDetail = orderBiz.getAlipayOrderDetailByOrderNum(order.getOrderNum());
            order.setAlipayOrderDetail(alipayOrderDetail);
            String orderStatus = order.getOrderStatus();
            // Any non-blank status other than USERPAYING is treated as settled and answered from
            // stored data without calling Alipay. Only blank or USERPAYING orders go on to the
            // live query.
            if (!StringUtil.isBlank(orderStatus) && !"USERPAYING".equals(orderStatus)) {
                convert2OrderQueryResponse(order, orderqueryRequest, orderqueryResponse, null);
                log.info("++++++返回下游响应信息为{} ",JSONUtil.toJSONString(orderqueryResponse));
                return;
            }

            String orderType = order.getOrderType();
            // Orders of any other type return here with nothing set on the response.
            if (!"ALIPAY".equals(orderType)) {
                return;
            }

            ChannelFee queryParam = new ChannelFee();
            queryParam.setOwnNum(order.getCustomerNum());
            queryParam.setOwnType("CUSTOMER");
            queryParam.setChannelNum("ALIPAY");

            // An empty list means the channel is not configured. A null list would throw and be
            // handled by the catch block.
            List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryParam);
            if (channelFeeList.size() == 0) {
                orderqueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                orderqueryResponse.setReturn_msg("商户"+order.getCustomerNum()+"通道"+"ALIPAY"+"未配置");
                return;
            }

            //查询支付宝订单接口封装（支付宝sdk）
            AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();

            // The order's own orderNum is sent as Alipay's out_trade_no, not the merchant's
            // out_trade_no. The Alipay trade_no is added only when one is already stored.
            AlipayOrderqueryRequest alipayOrderqueryRequest =new AlipayOrderqueryRequest();
            alipayOrderqueryRequest.setOut_trade_no(order.getOrderNum());
            if (alipayOrderDetail!=null&&StringUtils.isNotEmpty(alipayOrderDetail.getTradeNo())){
                alipayOrderqueryRequest.setTrade_no(alipayOrderDetail.getTradeNo());
            }

            alipayTradeQueryRequest.setBizContent(JSONUtil.toJSONString(alipayOrderqueryRequest));

            String SERVER_URL = alipayConfig.getSERVER_URL();
            String APP_ID = alipayConfig.getAPP_ID();
            String PRIVATE_KEY = alipayConfig.getPRIVATE_KEY();
            String FORMAT = alipayConfig.getFORMAT();
            String CHARSET = alipayConfig.getCHARSET();
            String ALIPAY_PUBLIC_KEY = alipayConfig.getALIPAY_PUBLIC_KEY();
            String SIGN_TYPE = alipayConfig.getSIGN_TYPE();

            // The client is built per call, so configuration changes take effect on the next
            // query.
            AlipayClient alipayClient = new DefaultAlipayClient(SERVER_URL,APP_ID,PRIVATE_KEY,FORMAT,CHARSET,ALIPAY_PUBLIC_KEY,SIGN_TYPE);

            //请求
            log.info("++++++支付宝订单查询，请求支付宝参数为{}",JSONUtil.toJSONString(alipayTradeQueryRequest));
            AlipayTradeQueryResponse alipayTradeQueryResponse = alipayClient.execute(alipayTradeQueryRequest);
            log.info("++++++支付宝查询订单，订单编号为{}, 返回信息为{}",order.getOrderNum(), alipayTradeQueryResponse);
            // A non-null response is always reported from Alipay's data. Only a successful call
            // with TRADE_SUCCESS changes and saves the local order; other trade statuses leave it
            // untouched.
            if (alipayTradeQueryResponse != null) {
                if (alipayTradeQueryResponse.isSuccess()
                        && "TRADE_SUCCESS".equals(alipayTradeQueryResponse.getTradeStatus())) {
                    order.setOrderStatus("SUCCESS");
                    order.setTransactionId(alipayTradeQueryResponse.getTradeNo());
                    Date now = new Date();
                    order.setModifyTime(now);
                    AlipayOrderDetail orderDetail = order.getAlipayOrderDetail();
                    // With no stored detail a new one is created, and the local alipayOrderDetail
                    // is pointed at it so that the gmtPayment assignment and the update below act
                    // on the same object.
                    if (orderDetail == null) {
                        orderDetail = new AlipayOrderDetail();
                        orderDetail.setOrderNum(order.getOrderNum());
                        alipayOrderDetail = orderDetail;
                    }
                    orderDetail.setCode(alipayTradeQueryResponse.getCode());
                    orderDetail.setMsg(alipayTradeQueryResponse.getMsg());
                    orderDetail.setSubCode(alipayTradeQueryResponse.getSubCode());
                    orderDetail.setSubject(alipayTradeQueryResponse.getSubMsg());
                    orderDetail.setTradeNo(alipayTradeQueryResponse.getTradeNo());

                    orderDetail.setBuyerLogonId(alipayTradeQueryResponse.getBuyerLogonId());
                    orderDetail.setTradeStatus(alipayTradeQueryResponse.getTradeStatus());
                    orderDetail.setReceiptAmount(alipayTradeQueryResponse.getReceiptAmount());
                    orderDetail.setBuyerPayAmount(alipayTradeQueryResponse.getBuyerPayAmount());
                    orderDetail.setPonitAmount(alipayTradeQueryResponse.getPointAmount());
                    orderDetail.setInvoiceAmount(alipayTradeQueryResponse.getInvoiceAmount());
                    orderDetail.setAlipayStoreId(alipayTradeQueryResponse.getAlipayStoreId());
                    orderDetail.setStoreId(alipayTradeQueryResponse.getStoreId());
                    orderDetail.setTerminalId(alipayTradeQueryResponse.getTerminalId());
                    orderDetail.setStoreName(alipayTradeQueryResponse.getStoreName());

                    orderDetail.setBuyerId(alipayTradeQueryResponse.getBuyerUserId());
                    orderDetail.setModifyTime(now);

                    // The send-pay date becomes both the order's timeEnd and the detail's
                    // gmtPayment, formatted as yyyy-MM-dd HH:mm:ss.
                    Date timeEnd = alipayTradeQueryResponse.getSendPayDate();
                    order.setTimeEnd(timeEnd);
                    alipayOrderDetail.setGmtPayment(DateUtil.format(timeEnd, "yyyy-MM-dd HH:mm:ss"));
                    //更新订单，充账户
                    orderBiz.updateAlipayOrderAndAccount(order, alipayOrderDetail, log);
                }
                // This runs whether or not the trade succeeded, so pending statuses also reach the
                // caller with Alipay's codes.
                convert2OrderQueryResponse(order, orderqueryRequest, orderqueryResponse, alipayTradeQueryResponse);
                log.info("++++++返回下游响应信息为{} ",JSONUtil.toJSONString(orderqueryResponse));
                return;

            }else {
                // With no Alipay response the reply falls back to the stored order and detail.
                convert2OrderQueryResponse(order, orderqueryRequest, orderqueryResponse, null);
                log.info("++++++返回下游响应信息为{} ",JSONUtil.toJSONString(orderqueryResponse));
                return;
            }

        }catch (Exception e){
            // The exception is logged and queued as a warning instead of propagating. Control then
            // falls through to build a reply from whatever order is in hand.
            log.info("------查询接口查询订单异常，订单编号为{}, 异常为{}",order.getOrderNum(),e);
            warnDetailManage.addWarnToRedisList(order, AlipayMiddlewareOrderQueryTransImpl.class.getName(), "Exception", e.getMessage());
        }
        // Reached only after an exception, because every other path returns earlier.
        convert2OrderQueryResponse(order, orderqueryRequest, orderqueryResponse, null);
    }



    /**
     * Picks one of three sources: the live Alipay response when one is given, otherwise the stored
     * order with its detail, otherwise a PAM000004 parameter error when the order is also null.
     */
    public void convert2OrderQueryResponse(Order order, OuterOrderqueryRequest orderqueryRequest,
                                           OuterOrderqueryResponse orderqueryResponse, AlipayTradeQueryResponse alipayTradeQueryResponse){
        if (alipayTradeQueryResponse!=null){
            String orderStatus=order.getOrderStatus();
            String orderFlag = order.getOrderFlag();
            String serviceType = order.getServiceType();
            // Alipay's gateway success code 10000 becomes SUCCESS; any other code is passed
            // through as is, so 40004 is returned as 40004.
            orderqueryResponse.setReturn_code("10000".equals(alipayTradeQueryResponse.getCode()) ? "SUCCESS" : alipayTradeQueryResponse.getCode());
            orderqueryResponse.setReturn_msg(alipayTradeQueryResponse.getMsg());

            // Error sub-codes are exposed only while the local order is not SUCCESS, so a pending
            // or failed order explains itself.
            if(!"SUCCESS".equals(orderStatus)){
                orderqueryResponse.setErr_code(alipayTradeQueryResponse.getSubCode());
                orderqueryResponse.setErr_code_des(alipayTradeQueryResponse.getSubMsg());
            }
            orderqueryResponse.setMch_id(orderqueryRequest.getMch_id());
            orderqueryResponse.setAlipay_transaction_id(alipayTradeQueryResponse.getTradeNo());
            orderqueryResponse.setTransaction_id(order.getOrderNum());
            orderqueryResponse.setOut_trade_no(order.getOutTradeNo());
            orderqueryResponse.setBuyer_logon_id(alipayTradeQueryResponse.getBuyerLogonId());
            // Alipay reports yuan and the caller expects fen: "12.34" times 100 gives "1234.00",
            // keeping the scale of the input.
            if (alipayTradeQueryResponse.getTotalAmount() != null) {
                orderqueryResponse.setTotal_fee(new BigDecimal(alipayTradeQueryResponse.getTotalAmount()).multiply(new BigDecimal(100)).toString()); //以分为单位
            }
            orderqueryResponse.setStore_id(alipayTradeQueryResponse.getStoreId());
            orderqueryResponse.setDevice_info(alipayTradeQueryResponse.getTerminalId());
            orderqueryResponse.setStore_name(alipayTradeQueryResponse.getStoreName());
            orderqueryResponse.setNonce_str(orderqueryRequest.getNonce_str());
                                           orderqueryResponse.setTime_end(DateUtil.format(alipayTradeQueryResponse
                                                   .getSendPayDate(),
                                           "yyyyMMddHHmmss"));
            orderqueryResponse.setTrade_type(serviceType);

            // Any flag other than NORMAL, null included, replaces the status in both result_code
            // and trade_state.
            if (!"NORMAL".equals(orderFlag)) {
                // 异常单 在查询时返回异常信息（orderFlag）
                orderqueryResponse.setTrade_state(orderFlag);
                orderqueryResponse.setResult_code(orderFlag);
            } else {
                // 正常单 在查询时返回订单状态（orderStatus）
                orderqueryResponse.setResult_code(orderStatus);
                orderqueryResponse.setTrade_state(orderStatus);
            }
        }else if(order != null) {
            String orderStatus = order.getOrderStatus();
            String orderFlag = order.getOrderFlag();
            String serviceType = order.getServiceType();
            AlipayOrderDetail alipayOrderDetail = order.getAlipayOrderDetail();
            // An empty detail stands in for a missing one, so every field read from it is null.
            // For example, return_code becomes null because the null code is not 10000.
            if (alipayOrderDetail == null) {
                alipayOrderDetail = new AlipayOrderDetail();
            }
            orderqueryResponse.setReturn_code("10000".equals(alipayOrderDetail.getCode()) ? "SUCCESS" : alipayOrderDetail.getCode());
            orderqueryResponse.setReturn_msg(alipayOrderDetail.getMsg());
            orderqueryResponse.setMch_id(orderqueryRequest.getMch_id());
            orderqueryResponse.setTransaction_id(order.getOrderNum());
            orderqueryResponse.setOut_trade_no(order.getOutTradeNo());
            // The stored total is used as is, with no unit conversion, unlike the live branch.
            orderqueryResponse.setTotal_fee(String.valueOf(order.getTotalFee()));
            orderqueryResponse.setNonce_str(orderqueryRequest.getNonce_str());

            // As in the live branch, sub-codes are shown only while the order is not SUCCESS.
            if (!"SUCCESS".equals(orderStatus)) {
                orderqueryResponse.setErr_code(alipayOrderDetail.getSubCode());
                orderqueryResponse.setErr_code_des(alipayOrderDetail.getSubMsg());
            }

            // timeEnd is the send-pay date saved after a successful live query, formatted as
            // yyyyMMddHHmmss.
            orderqueryResponse.setTime_end(DateUtil.format(order.getTimeEnd(),
                    "yyyyMMddHHmmss"));

            orderqueryResponse.setTrade_type(serviceType);
            // The flag-over-status rule mirrors the live branch, so both sources report abnormal
            // orders the same way.
            if (!"NORMAL".equals(orderFlag)) {
                orderqueryResponse.setResult_code(orderFlag);
                orderqueryResponse.setTrade_state(orderFlag);
            } else {
                orderqueryResponse.setResult_code(orderStatus);
                orderqueryResponse.setTrade_state(orderStatus);
            }
            // Alipay identifiers and store fields come from the saved detail, so they stay null
            // until a successful live query has filled them.
            orderqueryResponse.setAlipay_transaction_id(alipayOrderDetail.getTradeNo());
            orderqueryResponse.setBuyer_logon_id(alipayOrderDetail.getBuyerLogonId());
            orderqueryResponse.setStore_id(alipayOrderDetail.getStoreId());
            orderqueryResponse.setDevice_info(alipayOrderDetail.getTerminalId());
            orderqueryResponse.setStore_name(alipayOrderDetail.getStoreName());
        }else {
            // Both the Alipay response and the order are null, so only a parameter error code and
            // its message can be returned.
            orderqueryResponse.setReturn_code(ResultCode.PAM000004.val());
            orderqueryResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }
}
