/*
 * Handles the unified-order flow for WeChat payments in two steps: createOrderAndDetail, then pay.
 * createOrderAndDetail computes and stores the fee-sharing cost record. It fills the order and its
 * detail from the incoming request and resolves the customer's sub-merchant id from its WeChat
 * channel-fee entry before persisting both. Any failure there returns null, and pay turns a null
 * order into a BIZ000026 response. pay either sends the request upstream through wechatPayBiz or
 * simulates a random outcome, then maps the result onto the caller's response via
 * convert2ScannedResponse.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.unifiedorder.OuterUnifiedorderRequest;
import com.norlaro.brcb.biz.outer.vo.unifiedorder.OuterUnifiedorderResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 统一下单实现类
 */
@Component
public class MiddlewareUnifiedorderTransImpl extends MiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;
    @Resource
    private IWechatPayBiz wechatPayBiz;
    /**
     * Supplies the service-provider appid, merchant id and notify URL; these fill the outer appid
     * and mch_id of both the stored detail and the upstream request.
     */
    @Resource
    private WechatConfig wechatConfig;
    @Resource
    private CustomerFeeCommon customerFeeCommon;
    @Resource
    private CostServiceImpl costServiceImpl;
    /**
     * Resolves the customer's WeChat channel entry, whose mchId becomes the sub-merchant id on the
     * order and on the upstream request.
     */
    @Resource
    private IChannelFeeBiz channelFeeBiz;
    /**
     * Receives a warning entry whenever cost insertion or the pay step throws, so failures are
     * recorded even though the method only returns null or an error code.
     */
    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase request, Logger log) {
        Date now = new Date();

        OuterUnifiedorderRequest orderRequest = (OuterUnifiedorderRequest) request;

        String customerNum = order.getCustomerNum();
        String agentNum = order.getAgentNum();
        String orderType = "WECHAT";
        // total_fee arrives as a string; a non-numeric value throws NumberFormatException here,
        // outside any try block, so it propagates to the caller.
        Integer amount = Integer.valueOf(orderRequest.getTotal_fee());
        String expandNum = order.getExpandNum();
        ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum, orderType, amount, log, expandNum);
        // Only the success code s_000000 counts; any other code aborts before anything is written.
        if (!ResultCode.s_000000.val().equals(entity.getCode())) {
            log.error("计算分润费用出错:信息{} ", entity.getErrorMsg());
            return null;
        }

        try {
            Cost cost = (Cost) entity.getResponseObj();
            cost.setOrderNum(order.getOrderNum());
            cost.setCreateTime(new Date());
            // The cost row is tied to the order by its order number and stored before the order
            // itself exists.
            costServiceImpl.add(cost);
            log.info("插入【COST】表，信息为： {}", cost.toString());
        } catch (Exception e) {
            log.error("插入分润表出错:信息{}", e);
            warnDetailManage.addWarnToRedisList(order, MiddlewareUnifiedorderTransImpl.class.getName(), "Exception", e.getMessage());
            return null;
        }

        order.setServiceType(orderRequest.getService_type());
        order.setOutTradeNo(orderRequest.getOut_trade_no());
        order.setTotalFee(Integer.valueOf(orderRequest.getTotal_fee()));
        order.setOrderType("WECHAT");
        order.setTradeType("PAY");
        order.setOrderFlag("NORMAL");

        // The detail's trade type is fixed to JSAPI regardless of the request's trade_type; the
        // order records the request's service_type instead.
        orderDetail.setTradeType("JSAPI");
        orderDetail.setTotalFee(Integer.valueOf(orderRequest.getTotal_fee()));
        orderDetail.setOutTradeNo(orderRequest.getOut_trade_no());
        orderDetail.setDeviceInfo(orderRequest.getDevice_info());
        orderDetail.setNonceStr(orderRequest.getNonce_str());
        orderDetail.setSign(orderRequest.getSign());
        orderDetail.setBody(orderRequest.getBody());
        orderDetail.setDetail(orderRequest.getDetail());
        orderDetail.setAttach(orderRequest.getAttach());
        orderDetail.setSpbillCreateIp(orderRequest.getSpbill_create_ip());
        orderDetail.setGoodsTag(orderRequest.getGoods_tag());
        orderDetail.setNotifyUrl(orderRequest.getNotify_url());
        orderDetail.setProductId(orderRequest.getProduct_id());
        orderDetail.setLimitPay(orderRequest.getLimit_pay());
        // The caller's appid and openid become the sub-appid and sub-openid, while the outer appid
        // and mch id come from configuration.
        orderDetail.setSubAppid(orderRequest.getAppid());
        orderDetail.setSubOpenid(orderRequest.getOpenid());
        orderDetail.setAppid(wechatConfig.getAPPID());
        orderDetail.setMchId(wechatConfig.getMCHID());

        // A blank or unparseable time_start falls back to the current time, so the start time is
        // always set on both records.
        if (StringUtil.isNoneBlank(orderRequest.getTime_start())) {
            try {
                Date startTime = DateUtil.parseDate(orderRequest.getTime_start(), "yyyyMMddHHmmss");
                order.setTimeStart(startTime);
                orderDetail.setTimeStart(startTime);
            } catch (Exception e) {
                order.setTimeStart(now);
                orderDetail.setTimeStart(now);
            }

        } else {
            order.setTimeStart(now);
            orderDetail.setTimeStart(now);
        }

        // time_expire falls back to ten minutes after the start already chosen above. For example,
        // a start of 10:00 with no valid expiry gives 10:10. The start block must therefore run
        // first.
        if (StringUtil.isNoneBlank(orderRequest.getTime_expire())) {
            try {
                Date expireTime = DateUtil.parseDate(orderRequest.getTime_expire(), "yyyyMMddHHmmss");
                order.setTimeExpire(expireTime);
                orderDetail.setTimeExpire(expireTime);
            } catch (Exception e) {
                order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
                orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
            }
        } else {
            order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
            orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
        }


        // Looks up the channel by owner number, owner type CUSTOMER and channel WECHAT.
        ChannelFee queryChannelFee = new ChannelFee();
        queryChannelFee.setOwnNum(customerNum);
        queryChannelFee.setOwnType("CUSTOMER");
        queryChannelFee.setChannelNum("WECHAT");
        List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
        // The cost row has already been stored at this point; returning null here does not remove
        // it.
        if (channelFeeList.size() == 0) {
            log.info("商户{}的微信交易通道不可用", customerNum);
            return null;
        }
        // When several entries match, only the first one's mchId is used.
        ChannelFee channelFee = channelFeeList.get(0);
        String subMchId = channelFee.getMchId();
        orderDetail.setSubMchId(subMchId);
        order.setSubMchId(subMchId);

        // The order is persisted only after every field above is filled, including the
        // sub-merchant id.
        this.orderBiz.createOrder(order, orderDetail, log);
        return order;
    }

    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        OuterUnifiedorderRequest orderRequest = (OuterUnifiedorderRequest) request;
        OuterUnifiedorderResponse orderResponse = (OuterUnifiedorderResponse) response;

        if (order == null) {
            orderResponse.setReturn_code(ResultCode.BIZ000026.val());
            orderResponse.setReturn_msg(ResultCode.BIZ000026.error());
            return;
        }

        // Reads the sub-merchant id from the detail attached to the order, not from the request.
        String subMchId = order.getOrderDetail().getSubMchId();

        // The upstream out-trade number is this system's order number rather than the caller's
        // out_trade_no. The notify URL comes from configuration, so upstream callbacks reach this
        // system.
        WechatUnifiedorderRequest unifiedorderRequest = new WechatUnifiedorderRequest(this.wechatConfig.getAPPID(),
                orderRequest.getAppid(), this.wechatConfig.getMCHID(), subMchId, orderRequest.getDevice_info(),
                orderRequest.getNonce_str(), orderRequest.getBody(), orderRequest.getDetail(), orderRequest.getAttach(),
                order.getOrderNum(), orderRequest.getFee_type(), Integer.valueOf(orderRequest.getTotal_fee()).intValue(),
                orderRequest.getSpbill_create_ip(), orderRequest.getTime_start(), orderRequest.getTime_expire(),
                orderRequest.getGoods_tag(), this.wechatConfig.getWECHAT_NOTIFYURL(), orderRequest.getTrade_type(),
                orderRequest.getProduct_id(), orderRequest.getLimit_pay(),
                null, orderRequest.getOpenid());
        try {
            boolean is_true_trade = orderRequest.getIs_true_trade();
            WechatUnifiedorderResponse unifiedorder = null;
            if (is_true_trade) {
                // A real trade sends the request upstream, marks the order USERPAYING with the
                // returned prepay data, and then builds the caller's response.
                unifiedorder = this.wechatPayBiz.doUnifiedorder(order, unifiedorderRequest, log);

                updateOrderAndDetail(order, unifiedorder, log);
                convert2ScannedResponse(order, orderRequest, orderResponse, unifiedorder);
            } else {
                log.info("----------虚假交易----------");
                unifiedorder = new WechatUnifiedorderResponse();

                // simulated trade: succeeds or fails at random
                Random random = new Random();
                // An even draw from 0 to 99 (50 of the 100 values) takes the success branch, so
                // success and failure are equally likely.
                int nextInt = random.nextInt(100);
                int mod = nextInt % 2;
                if (mod == 0) {
                    log.info("----------虚假交易_成功----------");
                    unifiedorder.setReturn_code("SUCCESS");
                    unifiedorder.setReturn_msg("虚假交易_成功");
                    unifiedorder.setResult_code("SUCCESS");
                    // The success branch generates a prepay id and a ten-character code URL, and
                    // echoes the caller's appid, device info and nonce.
                    unifiedorder.setPrepay_id(BRCBUtil.getOrderNum("prepay_id="));
                    unifiedorder.setCode_url("weixin://" + BRCBUtil.getRandomStringByLength(10));
                    unifiedorder.setAppid(this.wechatConfig.getAPPID());
                    unifiedorder.setMch_id(this.wechatConfig.getMCHID());
                    unifiedorder.setSub_appid(orderRequest.getAppid());
                    unifiedorder.setSub_mch_id(subMchId);
                    unifiedorder.setDevice_info(orderRequest.getDevice_info());
                    unifiedorder.setNonce_str(orderRequest.getNonce_str());
                    unifiedorder.setTrade_type("JSAPI");
                } else {
                    log.info("----------虚假交易_失败----------");
                    // Even the failure branch reports return_code SUCCESS, because the
                    // communication succeeded; only result_code and err_code signal FAIL.
                    unifiedorder.setReturn_code("SUCCESS");
                    unifiedorder.setReturn_msg("虚假交易_失败");
                    unifiedorder.setResult_code("FAIL");
                    unifiedorder.setErr_code("FAIL");
                    unifiedorder.setErr_code_des("虚假交易_失败");
                }
                String result_code = unifiedorder.getResult_code();

                Date now = new Date();

                // The detail is reloaded from storage by order number rather than taken from the
                // order, and then overwritten with the simulated result.
                OrderDetail orderDetail = this.orderBiz.getOrderDetailByOrderNum(order.getOrderNum());

                order.setModifyTime(now);
                orderDetail.setReturnCode(unifiedorder.getReturn_code());
                orderDetail.setReturnMsg(unifiedorder.getReturn_msg());
                orderDetail.setResultCode(result_code);
                orderDetail.setErrCode(unifiedorder.getErr_code());
                orderDetail.setErrCodeDes(unifiedorder.getErr_code_des());
                orderDetail.setTradeType(unifiedorder.getTrade_type());
                // A transaction id with the wx prefix and bank type CFT are set in both branches,
                // including failure.
                orderDetail.setTransactionId(BRCBUtil.getOrderNum("wx"));
                orderDetail.setBankType("CFT");


                order.setTimeEnd(now);
                orderDetail.setTimeEnd(now);

                // The simulated result code, SUCCESS or FAIL, becomes the order status directly
                // and completes the order immediately. A real trade instead stays at USERPAYING.
                order.setOrderStatus(result_code);

                // Unlike the real path, this calls updateOrderAndAccount, so the simulated outcome
                // is settled together with its account effects.
                this.orderBiz.updateOrderAndAccount(order, orderDetail, log);
                convert2ScannedResponse(order, orderRequest, orderResponse, unifiedorder);
            }
        } catch (Exception e) {
            log.info("执行统一下单异常:{}", e);
            warnDetailManage.addWarnToRedisList(order, MiddlewareUnifiedorderTransImpl.class.getName(), "Exception", e.getMessage());
            // Passing null selects the PAM000004 branch of the response mapping.
            convert2ScannedResponse(order, orderRequest, orderResponse, null);
        }
    }

    /**
     * Marks the order USERPAYING and bumps its version by one, for example from 3 to 4. It copies
     * the upstream return and result codes, prepay id and code URL into the order's attached
     * detail, then saves both. It expects a non-null version and an attached detail.
     */
    public void updateOrderAndDetail(Order order, WechatUnifiedorderResponse unifiedorder, Logger log) {
        Date now = new Date();

        OrderDetail orderDetail = order.getOrderDetail();

        order.setVersion(Integer.valueOf(order.getVersion().intValue() + 1));
        order.setOrderStatus("USERPAYING");
        order.setModifyTime(now);

        // Sets the order number on the detail again before the update, keeping the saved detail
        // linked to its order.
        orderDetail.setOrderNum(order.getOrderNum());
        orderDetail.setReturnCode(unifiedorder.getReturn_code());
        orderDetail.setReturnMsg(unifiedorder.getReturn_msg());
        orderDetail.setResultCode(unifiedorder.getResult_code());
        orderDetail.setPrepayId(unifiedorder.getPrepay_id());
        orderDetail.setCodeUrl(unifiedorder.getCode_url());
        orderDetail.setModifyTime(now);

        this.orderBiz.updateOrder(order, orderDetail);

        log.info("更新【ORDER】表，信息为：{} ", order.toString());
        log.info("更新【ORDER_DETAIL】表，信息为：{} ", orderDetail.toString());
    }

    /**
     * Copies upstream codes, errors, prepay id and code URL into the caller's response. It echoes
     * appid, mch_id, device_info and nonce from the caller's own request, and reports trade_type
     * as the request's service_type. A null upstream result yields only the PAM000004 code and
     * message.
     */
    public void convert2ScannedResponse(Order order, OuterUnifiedorderRequest orderRequest, OuterUnifiedorderResponse orderResponse,
                                        WechatUnifiedorderResponse unifiedorder) {
        if (unifiedorder != null) {
            orderResponse.setReturn_code(unifiedorder.getReturn_code());
            orderResponse.setReturn_msg(unifiedorder.getReturn_msg());

            orderResponse.setAppid(orderRequest.getAppid());
            orderResponse.setMch_id(orderRequest.getMch_id());
            orderResponse.setDevice_info(orderRequest.getDevice_info());
            orderResponse.setNonce_str(orderRequest.getNonce_str());
            orderResponse.setTrade_type(orderRequest.getService_type());

            orderResponse.setResult_code(unifiedorder.getResult_code());
            orderResponse.setErr_code(unifiedorder.getErr_code());
            orderResponse.setErr_code_des(unifiedorder.getErr_code_des());
            // Reports both numbers: the caller's out_trade_no for matching, and this system's
            // order number, which was sent upstream.
            orderResponse.setOut_trade_no(order.getOutTradeNo());
            orderResponse.setOrder_num(order.getOrderNum());
            orderResponse.setPrepay_id(unifiedorder.getPrepay_id());
            orderResponse.setCode_url(unifiedorder.getCode_url());
        } else {
            orderResponse.setReturn_code(ResultCode.PAM000004.val());
            orderResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }
}
