/*
 * Answers an outer order-query request by finding the caller's middleware order, checking its
 * status with WeChat when the stored status is blank or USERPAYING, and filling the outer
 * response. pay looks the order up by platform order number or merchant trade number and stops
 * early for missing or REFUND orders. Otherwise it loads the order detail and, for WECHAT or
 * WECHAT_APP orders, reads the customer's merchant id from the channel fee configuration before
 * calling the matching WeChat query. When WeChat reports a different state, updateOrderAndDetail
 * copies the result onto the order, and SUCCESS or PAYERROR also updates the order and the
 * account. convert2OrderQueryResponse then builds the reply from the WeChat result, from the
 * stored order, or, after an exception, as a PAM000004 error.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderquery.OuterOrderQueryRequest;
import com.norlaro.brcb.biz.outer.vo.orderquery.OuterOrderQueryResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 中间件：订单查询接口实现类
 */
@Component
public class MiddlewareOrderQueryTransImpl extends MiddlewareTransImpl {

    /**
     * Used to look up orders, load the order detail and, on a final WeChat state, update the order
     * together with the account.
     */
    @Resource
    private IOrderBiz orderBiz;

    @Resource
    private IWechatPayBiz wechatPayBiz;

    @Resource
    private WechatConfig wechatConfig;

    /**
     * Gives the per-customer, per-channel configuration that holds the merchant id sent in the
     * WeChat query.
     */
    @Resource
    private IChannelFeeBiz channelFeeBiz;

    /**
     * Records a warning, carrying the order, this class name and the exception message, when the
     * WeChat query path throws.
     */
    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase outerRequestBase,
                                      Logger logger) {
        // A query creates nothing, so the incoming order is handed back unchanged; pay then
        // replaces it with the order it finds.
        return order;
    }

    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase outerRequestBase,
                   OuterResponseBase outerResponseBase, Logger logger) {
        // Both casts assume the caller passes the order-query request and response subtypes; any
        // other subtype throws ClassCastException here, before any lookup.
        OuterOrderQueryRequest orderQueryRequest = (OuterOrderQueryRequest)outerRequestBase;

        OuterOrderQueryResponse orderQueryResponse = (OuterOrderQueryResponse)outerResponseBase;

        /**
         * 首先判断中间件订单，
         * 如果找不到订单直接返回
         */
        //查询订单
        Order orderParam = new Order();
        //根据平台订单orderNum查询将返回一个订单，否则可能返回多个订单
        String transaction_id = orderQueryRequest.getTransaction_id();
        String out_trade_no = orderQueryRequest.getOut_trade_no();
        // transaction_id wins when both keys are sent: a request with both is searched only by
        // platform order number, and out_trade_no is used only when transaction_id is blank.
        if (StringUtil.isNotBlank(transaction_id)) {
            orderParam.setOrderNum(transaction_id);
        } else {
            orderParam.setOutTradeNo(out_trade_no);
        }
        // The agent number limits the search to orders under the caller's agent, so an order
        // number from another agent reads as not found.
        orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        logger.info("查询订单的参数为{} ", orderParam);
        List<Order> ordersList = orderBiz.queryOrders(orderParam, false, 0, 0);
        // A null list and an empty list are both treated as not found, and the message names
        // whichever key was actually searched.
        if (ordersList == null || ordersList.size() == 0) {
            orderQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
            if (StringUtil.isNotBlank(transaction_id)) {
                orderQueryResponse.setReturn_msg("transaction_id=" + transaction_id + "的订单不存在");
            } else {
                orderQueryResponse.setReturn_msg("out_trade_no=" + out_trade_no + "的订单不存在");
            }

            return;
        }
        // Only the first match is used, however many orders out_trade_no matched.
        order = ordersList.get(0);
        //该接口不能查询退款订单
        if ("REFUND".equals(order.getTradeType())) {
            orderQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
            orderQueryResponse.setReturn_msg("退款订单，请调用退款查询接口");

            return;
        }

        //查询订单的详细信息
        OrderDetail orderDetail = orderBiz.getOrderDetailByOrderNum(order.getOrderNum());
        // The detail is attached to the order because every later step reads it through
        // order.getOrderDetail(): the stored WeChat transaction id, updateOrderAndDetail and both
        // response cases.
        order.setOrderDetail(orderDetail);

        //首先判断orderStatus订单状态，只有待支付和未知的情况才需要去请求微信查询
        String orderStatus = order.getOrderStatus();
        // Any other stored status, such as SUCCESS or FAIL, skips WeChat entirely and falls
        // through to the local-data response at the end of the method.
        if (StringUtil.isBlank(orderStatus)
                || "USERPAYING".equals(orderStatus)) {
            try {
                String orderType = order.getOrderType();

                //微信支付订单查询请求参数
                WechatOrderQueryRequest wechatOrderQueryRequest = null;
                //微信订单查询返回结果
                WechatOrderQueryResponse wechatOrderQueryResp = null;

                // Order types other than these two leave wechatOrderQueryResp null, so the reply
                // is built from the stored order alone.
                if ("WECHAT".equals(orderType)) {
                    /**
                     * 这里需要查询出渠道配置中的商户号配置，
                     *
                     * 需要通过请求查询，查询出订单对应的通道编号，通过通道编号查询商户号
                     */
                    //请求参数
                    ChannelFee queryParam = new ChannelFee();
                    // The configuration row is keyed by owner number, owner type CUSTOMER and
                    // channel WECHAT, which ties the merchant id to the order's customer.
                    queryParam.setOwnNum(order.getCustomerNum());
                    queryParam.setOwnType("CUSTOMER");
                    queryParam.setChannelNum("WECHAT");
                    //返回结果channelFeeList
                    List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryParam);
                    //判断查询结果是否为空，即该通道的商户号是否配置
                    if(channelFeeList.size() == 0)
                    {
                        orderQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                        orderQueryResponse.setReturn_msg("商户"+order.getCustomerNum()
                                             + "通道"+"WECHAT"+"未配置");
                        return;
                    }
                    //从查询到的channelFee结果获取到mchId
                    String mchId = channelFeeList.get(0).getMchId();

                    // Combines the WechatConfig key, app id and merchant id with the caller's
                    // appid and the configured mchId, plus the stored WeChat transaction id, the
                    // platform order number and the caller's nonce.
                    wechatOrderQueryRequest = new WechatOrderQueryRequest(
                            wechatConfig.getKEY(),
                            logger,
                            wechatConfig.getAPPID(),
                            orderQueryRequest.getAppid(),
                            wechatConfig.getMCHID(),
                            mchId,
                            order.getOrderDetail().getTransactionId(),
                            order.getOrderNum(),
                            orderQueryRequest.getNonce_str()
                    );
                    wechatOrderQueryResp = wechatPayBiz.doOrderQuery(order, wechatOrderQueryRequest, logger);

                } else if ("WECHAT_APP".equals(orderType)) {
                    /**
                     * 这里需要查询出渠道配置中的商户号配置，
                     *
                     * 需要通过请求查询，查询出订单对应的通道编号，通过通道编号查询商户号
                     */
                    //请求参数
                    ChannelFee queryParam = new ChannelFee();
                    queryParam.setOwnNum(order.getCustomerNum());
                    queryParam.setOwnType("CUSTOMER");
                    queryParam.setChannelNum("WECHAT_APP");
                    //返回结果channelFeeList
                    List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryParam);

                    //判断查询结果是否为空，即该通道的商户号是否配置
                    if(channelFeeList.size() == 0)
                    {
                        orderQueryResponse.setReturn_code(ResultCode.BIZ000001.val());
                        orderQueryResponse.setReturn_msg("商户"+order.getCustomerNum()
                                + "通道"+"WECHAT_APP"+"未配置");
                        return;
                    }
                    //从查询到的channelFee结果获取到mchId
                    String mchId = channelFeeList.get(0).getMchId();

                    // Same request shape as the WECHAT branch, but built with the WECHAT_APP key,
                    // app id and merchant id and sent through doAppOrderQuery.
                    wechatOrderQueryRequest = new WechatOrderQueryRequest(
                            wechatConfig.getWECHAT_APP_KEY(),
                            logger,
                            wechatConfig.getWECHAT_APP_APPID(),
                            orderQueryRequest.getAppid(),
                            wechatConfig.getWECHAT_APP_MCHID(),
                            mchId,
                            order.getOrderDetail().getTransactionId(),
                            order.getOrderNum(),
                            orderQueryRequest.getNonce_str()
                    );

                    wechatOrderQueryResp = wechatPayBiz.doAppOrderQuery(order, wechatOrderQueryRequest, logger);
                }

                // A null WeChat answer is not an error; the caller gets the stored order as it is.
                if (wechatOrderQueryResp != null) {
                    //当返回订单中的订单状态与订单中的不一致，需要更新订单状态
                    if (orderStatus == null || !orderStatus.equals(wechatOrderQueryResp.getTrade_state())) {
                        // This only changes the in-memory order and detail; nothing in this method
                        // persists them unless the new state is SUCCESS or PAYERROR.
                        updateOrderAndDetail(order, wechatOrderQueryResp, logger);
                        /**
                         * 若查询到交易成功，则更新订单并加款；
                         * 若支付失败，则更新订单为FAIL
                         */
                        if ("SUCCESS".equals(wechatOrderQueryResp.getTrade_state())) {
                            // The order status must be set before the response is built, because
                            // convert2OrderQueryResponse reads the status from the order, not from
                            // the WeChat answer.
                            order.setOrderStatus("SUCCESS");
                            orderBiz.updateOrderAndAccount(order, order.getOrderDetail(), logger);

                            logger.info("更新【ORDER】表为SUCCESS，同时增加账户金额， 订单信息为：{}", order.toString());
                        } else if ("PAYERROR".equals(wechatOrderQueryResp.getTrade_state())) {
                            // WeChat's PAYERROR is stored as FAIL; other changed states such as
                            // NOTPAY keep the old order status.
                            order.setOrderStatus("FAIL");
                            orderBiz.updateOrderAndAccount(order, order.getOrderDetail(), logger);

                            logger.info("更新【ORDER】表为FAIL， 订单信息为：{}", order.toString());
                        }

                        //将订单重新构造成response
                        convert2OrderQueryResponse(order, orderQueryRequest, orderQueryResponse, wechatOrderQueryResp);

                        // Returning here skips the later local-data conversion, so the reply
                        // carries WeChat's fields.
                        return;
                    }
                    //将订单重新构造成response
                    convert2OrderQueryResponse(order, orderQueryRequest, orderQueryResponse, null);
                } else {
                    //将订单重新构造成response
                    convert2OrderQueryResponse(order, orderQueryRequest, orderQueryResponse, null);
                }

                // Every non-exception path in the try block has already built the response, and
                // this return keeps the final conversion from overwriting it.
                return;
            } catch (Exception e) {
                // The exception is swallowed: it is logged, a warning is recorded, and a null
                // order is passed on so the caller receives PAM000004.
                logger.info("执行订单查询异常:{}", e);
                warnDetailManage.addWarnToRedisList(order, MiddlewareOrderQueryTransImpl.class.getName(), "Exception", e.getMessage());
                //将订单重新构造成response
                convert2OrderQueryResponse(null, orderQueryRequest, orderQueryResponse, null);

                return;
            }
        }
        //将订单重新构造成response
        convert2OrderQueryResponse(order, orderQueryRequest, orderQueryResponse, null);
    }


    /**
     * 用微信订单查询结果更新订单及订单详情
     *
     * @param order
     * @param wechatOrderQueryResp
     * @param logger
     */
    public void updateOrderAndDetail(Order order, WechatOrderQueryResponse wechatOrderQueryResp, Logger logger) {
        //订单和订单详情的更新时间都是当前时间
        Date now = new Date();

        // Order and detail share one timestamp, so both modify times match.
        order.setModifyTime(now);
        // WeChat's transaction id overwrites the one on both the order and the detail.
        order.setTransactionId(wechatOrderQueryResp.getTransaction_id());

        //更新订单详情数据
        OrderDetail orderDetail = order.getOrderDetail();
        // orderDetail must already be attached, which pay does before calling this; the detail is
        // also re-keyed to the order's own number.
        orderDetail.setOrderNum(order.getOrderNum());
        orderDetail.setReturnCode(wechatOrderQueryResp.getReturn_code());
        orderDetail.setReturnMsg(wechatOrderQueryResp.getReturn_msg());
        orderDetail.setResultCode(wechatOrderQueryResp.getResult_code());
        orderDetail.setTradeState(wechatOrderQueryResp.getTrade_state());
        orderDetail.setTransactionId(wechatOrderQueryResp.getTransaction_id());
        orderDetail.setModifyTime(now);
        // WeChat's time_end is read as a 14-digit yyyyMMddHHmmss string; when it is blank, the
        // current time is used as the end time for both records.
        String timeEnd = wechatOrderQueryResp.getTime_end();
        if (StringUtil.isNotBlank(timeEnd)) {
            order.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
            orderDetail.setTimeEnd(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
        } else {
            order.setTimeEnd(now);
            orderDetail.setTimeEnd(now);
        }

    }


    /**
     * 将订单封装成订单查询返回报文
     *
     * @param order
     * @param orderQueryRequest
     * @param orderQueryResponse
     * @param wechatOrderQueryResp
     */
    public void convert2OrderQueryResponse(Order order,
                                           OuterOrderQueryRequest orderQueryRequest,
                                           OuterOrderQueryResponse orderQueryResponse,
                                           WechatOrderQueryResponse wechatOrderQueryResp) {

        /**
         * 情况1.有微信查询结果，以微信返回的数据为准
         */
        if (wechatOrderQueryResp != null) {
            // This case dereferences order, so it is only valid with a non-null order, which pay
            // always supplies alongside a WeChat result.
            String orderStatus = order.getOrderStatus();
            String orderFlag = order.getOrderFlag();
            String serviceType = order.getServiceType();

            // Return code and message come from WeChat, while appid, mch_id and nonce_str are
            // echoed from the caller's request.
            orderQueryResponse.setReturn_code(wechatOrderQueryResp.getReturn_code());
            orderQueryResponse.setReturn_msg(wechatOrderQueryResp.getReturn_msg());
            orderQueryResponse.setAppid(orderQueryRequest.getAppid());
            orderQueryResponse.setMch_id(orderQueryRequest.getMch_id());
            orderQueryResponse.setDevice_info(wechatOrderQueryResp.getDevice_info());
            orderQueryResponse.setNonce_str(orderQueryRequest.getNonce_str());
            //订单状态不是SUCCESS时返回错误码
            if (!"SUCCESS".equals(orderStatus)) {
                orderQueryResponse.setErr_code(wechatOrderQueryResp.getErr_code());
                orderQueryResponse.setErr_code_des(wechatOrderQueryResp.getErr_code_des());
            }
            orderQueryResponse.setOpenid(wechatOrderQueryResp.getOpenid());
            orderQueryResponse.setIs_subscribe(wechatOrderQueryResp.getIs_subscribe());
            orderQueryResponse.setTrade_type(serviceType);
            orderQueryResponse.setDetail(order.getOrderDetail().getDetail());
            // Any flag other than NORMAL, null included, replaces both result_code and
            // trade_state, so a flagged order reports its flag instead of its status.
            if (!"NORMAL".equals(orderFlag)) {
                orderQueryResponse.setResult_code(orderFlag);
                orderQueryResponse.setTrade_state(orderFlag);
            } else {
                orderQueryResponse.setResult_code(orderStatus);
                orderQueryResponse.setTrade_state(orderStatus);
            }
            orderQueryResponse.setTotal_fee(wechatOrderQueryResp.getTotal_fee());
            orderQueryResponse.setFee_type(wechatOrderQueryResp.getFee_type());

            orderQueryResponse.setBank_type(wechatOrderQueryResp.getBank_type());
            // transaction_id in the outer reply is the platform order number; WeChat's own id goes
            // in wechat_transaction_id.
            orderQueryResponse.setTransaction_id(order.getOrderNum());
            orderQueryResponse.setWechat_transaction_id(wechatOrderQueryResp.getTransaction_id());
            orderQueryResponse.setOut_trade_no(order.getOutTradeNo());
            orderQueryResponse.setAttach(wechatOrderQueryResp.getAttach());
            orderQueryResponse.setTime_end(wechatOrderQueryResp.getTime_end());
        }

        /**
         * 情况2.没有微信查询结果，只用本地订单数据
         */
        else if (order != null) {
            String orderFlag = order.getOrderFlag();
            String orderStatus = order.getOrderStatus();
            String serviceType = order.getServiceType();

            // Without a WeChat answer, every field comes from the stored order and detail, with
            // the same echo, error-code and flag rules as the first case.
            orderQueryResponse.setReturn_code(order.getOrderDetail().getReturnCode());
            orderQueryResponse.setReturn_msg(order.getOrderDetail().getReturnMsg());
            orderQueryResponse.setAppid(orderQueryRequest.getAppid());
            orderQueryResponse.setMch_id(orderQueryRequest.getMch_id());
            orderQueryResponse.setDevice_info(order.getOrderDetail().getDeviceInfo());
            orderQueryResponse.setNonce_str(orderQueryRequest.getNonce_str());
            //订单状态不是SUCCESS时返回错误码
            if (!"SUCCESS".equals(orderStatus)) {
                orderQueryResponse.setErr_code(order.getOrderDetail().getErrCode());
                orderQueryResponse.setErr_code_des(order.getOrderDetail().getErrCodeDes());
            }
            orderQueryResponse.setOpenid(order.getOrderDetail().getOpenid());
            orderQueryResponse.setIs_subscribe(order.getOrderDetail().getIsSubscribe());
            orderQueryResponse.setTrade_type(serviceType);
           
            if (!"NORMAL".equals(orderFlag)) {
                orderQueryResponse.setResult_code(orderFlag);
                orderQueryResponse.setTrade_state(orderFlag);
            } else {
                orderQueryResponse.setResult_code(orderStatus);
                orderQueryResponse.setTrade_state(orderStatus);
            }
            orderQueryResponse.setDetail(order.getOrderDetail().getDetail());
            // The order's total fee is turned into text with String.valueOf.
            orderQueryResponse.setTotal_fee(String.valueOf(order.getTotalFee()));

            orderQueryResponse.setFee_type(order.getOrderDetail().getFeeType());

            orderQueryResponse.setBank_type(order.getOrderDetail().getBankType());
            orderQueryResponse.setTransaction_id(order.getOrderNum());
            orderQueryResponse.setWechat_transaction_id(order.getOrderDetail().getTransactionId());
            orderQueryResponse.setOut_trade_no(order.getOutTradeNo());
            
            orderQueryResponse.setAttach(order.getOrderDetail().getAttach());
            //订单没有请求通道，是没有time_end的
            Date now = new Date();
            Date timeEnd = order.getTimeEnd();
            // An order never sent to a channel has no end time, so the reply reports the current
            // time in the same 14-digit format.
            if (timeEnd == null) {
                orderQueryResponse.setTime_end(DateUtil.parseDate(now, "yyyyMMddHHmmss"));
            } else {
                orderQueryResponse.setTime_end(DateUtil.parseDate(timeEnd, "yyyyMMddHHmmss"));
            }
        }
        /**
         * 情况3.没有订单（查询异常），返回PAM000004
         */
        else {
            // In pay, only the exception path passes a null order and a null WeChat result, so
            // this error is reached only there.
            orderQueryResponse.setReturn_code(ResultCode.PAM000004.val());
            orderQueryResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }
}
