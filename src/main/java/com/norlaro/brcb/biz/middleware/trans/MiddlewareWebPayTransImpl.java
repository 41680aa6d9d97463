/*
 * Handles a WeChat web (JSAPI) payment through the middleware. createOrderAndDetail first computes
 * and stores a fee cost record, then fills the order and its payment detail from the incoming
 * request and the WeChat config, looks up the customer's WeChat sub-merchant number and saves the
 * order; it returns null when any of these steps fails. pay turns that result into either an error
 * code or the order number. doCustomPay rebuilds a request from a stored detail, attaches the
 * detail to the order and calls wechatPay. wechatPay sends a unified order, writes the reply back
 * into the order and detail, and maps it into the response.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.webpay.OuterWebPayRequest;
import com.norlaro.brcb.biz.outer.vo.webpay.OuterWebPayResponse;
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

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class MiddlewareWebPayTransImpl extends MiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;

    @Resource
    private IWechatPayBiz wechatPayBiz;

    @Resource
    private WechatConfig wechatConfig;

    /**
     * Works out the per-transaction fee cost for a customer, agent and expand number.
     */
    @Resource
    private CustomerFeeCommon customerFeeCommon;

    @Resource
    private CostServiceImpl costServiceImpl;

    @Resource
    private IChannelFeeBiz channelFeeBiz;

    /**
     * Queues a warning for the order whenever a step here throws.
     */
    @Resource
    private WarnDetailManage warnDetailManage;

    /**
     * 创建订单和支付详情
     */
    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase request, Logger log) {

        Date now = new Date();
        OuterWebPayRequest webPayRequest = (OuterWebPayRequest) request;

        //计算分润费用
        String customerNum = order.getCustomerNum();
        String agentNum = order.getAgentNum();
        String orderType = "WECHAT";
        // Parses total_fee as an integer, so "100" becomes 100. A null or non-numeric value throws
        // NumberFormatException, which nothing in this method catches.
        Integer amount = Integer.valueOf(webPayRequest.getTotal_fee());
        String expandNum = order.getExpandNum();
        // The fee is looked up for the fixed channel "WECHAT". Any code other than s_000000
        // returns null before anything is written, and pay then reports BIZ000026.
        ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum, orderType, amount, log, expandNum);
        if (!ResultCode.s_000000.val().equals(entity.getCode())) {
            log.error("计算分润费用出错:信息为{}", entity.getErrorMsg());
            return null;
        }
        // The cost row is tied to the order number and inserted before the channel lookup below.
        // If that lookup later returns null, the row is already stored.
        try {
            Cost cost = entity.getResponseObj();
            cost.setOrderNum(order.getOrderNum());
            cost.setCreateTime(new Date());
            costServiceImpl.add(cost);
            log.info("插入【COST】表，信息为： {}", cost.toString());
        } catch (Exception e) {
            log.error("插入分润表出错:信息为{}", e);
            warnDetailManage.addWarnToRedisList(order,MiddlewareWebPayTransImpl.class.getName(),"Exception",e.getMessage());
            return null;
        }

        //订单表数据
        order.setServiceType(webPayRequest.getService_type());
        order.setOutTradeNo(webPayRequest.getOut_trade_no());
        order.setTotalFee(Integer.valueOf(webPayRequest.getTotal_fee()));
        order.setOrderType("WECHAT");
        order.setTradeType("PAY");
        order.setOrderFlag("NORMAL");

        //支付详情
        //数据初始化
        orderDetail.setTotalFee(Integer.valueOf(webPayRequest.getTotal_fee()));
        orderDetail.setOutTradeNo(webPayRequest.getOut_trade_no());
        orderDetail.setTradeType("JSAPI");
        orderDetail.setDeviceInfo(webPayRequest.getDevice_info());
        orderDetail.setNonceStr(webPayRequest.getNonce_str());
        orderDetail.setSign(webPayRequest.getSign());
        orderDetail.setBody(webPayRequest.getBody());
        orderDetail.setDetail(webPayRequest.getDetail());
        orderDetail.setAttach(webPayRequest.getAttach());
        orderDetail.setSpbillCreateIp(webPayRequest.getSpbill_create_ip());
        orderDetail.setGoodsTag(webPayRequest.getGoods_tag());
        orderDetail.setNotifyUrl(webPayRequest.getNotify_url());
        orderDetail.setCallbackUrl(webPayRequest.getCallback_url());
        orderDetail.setProductId(webPayRequest.getProduct_id());
        orderDetail.setLimitPay(webPayRequest.getLimit_pay());
        orderDetail.setAppid(wechatConfig.getAPPID());
        orderDetail.setMchId(wechatConfig.getMCHID());

        //获取子商户号
        ChannelFee queryChannelFee = new ChannelFee();
        queryChannelFee.setOwnNum(customerNum);
        queryChannelFee.setOwnType("CUSTOMER");
        queryChannelFee.setChannelNum("WECHAT");
        List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
        if (channelFeeList.size() == 0) {
            log.info("商户{}的微信线下交易通道不可用", customerNum);
            return null;
        }
        ChannelFee channelFee = channelFeeList.get(0);
        String subMchId = channelFee.getMchId();

        // The sub-merchant number goes on both records; wechatPay later reads it from the detail.
        orderDetail.setSubMchId(subMchId);
        order.setSubMchId(subMchId);

        orderBiz.createOrder(order, orderDetail, log);
        return order;
    }

    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        // The cast means callers must pass an OuterWebPayResponse.
        OuterWebPayResponse webPayResponse = (OuterWebPayResponse) response;
        // A null order means createOrderAndDetail stopped early, either on the fee, the cost
        // insert or the channel lookup.
        if (order == null) {
            webPayResponse.setReturn_code(ResultCode.BIZ000026.val());
            webPayResponse.setReturn_msg(ResultCode.BIZ000026.error());
            return;
        }
        // On success only the order number is returned here; no WeChat call is made on this path.
        webPayResponse.setOrder_num(order.getOrderNum());
    }

    @Override
    public void doCustomPay(Order order, OrderDetail detail, CustomerValueVO customerValueVO, OuterResponseBase response, Logger log) {
        // The request is built from the stored detail rather than the caller. Start and expire
        // times are formatted as yyyyMMddHHmmss strings, the same form wechatPay forwards.
        OuterWebPayRequest webPayRequest = new OuterWebPayRequest();
        webPayRequest.setAppid(wechatConfig.getAPPID());
        webPayRequest.setMch_id(wechatConfig.getMCHID());
        webPayRequest.setDevice_info(detail.getDeviceInfo());
        webPayRequest.setNonce_str(detail.getNonceStr());
        webPayRequest.setBody(detail.getBody());
        webPayRequest.setDetail(detail.getDetail());
        webPayRequest.setAttach(detail.getAttach());
        webPayRequest.setOut_trade_no(detail.getOutTradeNo());
        // The fee goes back to a string because wechatPay parses it again, so 100 becomes "100"
        // and then 100.
        webPayRequest.setTotal_fee(String.valueOf(detail.getTotalFee()));
        webPayRequest.setFee_type(detail.getFeeType());
        webPayRequest.setSpbill_create_ip(detail.getSpbillCreateIp());
        webPayRequest.setTime_start(DateUtil.format(detail.getTimeStart(), "yyyyMMddHHmmss"));
        webPayRequest.setTime_expire(DateUtil.format(detail.getTimeExpire(), "yyyyMMddHHmmss"));
        webPayRequest.setGoods_tag(detail.getGoodsTag());
        webPayRequest.setNotify_url(detail.getNotifyUrl());
        webPayRequest.setProduct_id(detail.getProductId());
        webPayRequest.setLimit_pay(detail.getLimitPay());
        webPayRequest.setOpenid(detail.getOpenid());
        // wechatPay reads sub_mch_id and openid through order.getOrderDetail(), so the detail must
        // be attached before that call.
        order.setOrderDetail(detail);

        wechatPay(order, customerValueVO, webPayRequest, response, log);
    }

    /**
     * 调用微信统一下单
     */
    public void wechatPay(Order order,
                          CustomerValueVO customerValueVO,
                          OuterRequestBase request,
                          OuterResponseBase response,
                          Logger log) {

        // Both casts require the web-pay request and response types.
        OuterWebPayRequest webPayRequest = (OuterWebPayRequest) request;
        OuterWebPayResponse webPayResponse = (OuterWebPayResponse) response;

        // The unified order sends the service appid and mch id from config alongside the
        // customer's appid and this sub-merchant. It uses the internal order number in place of
        // the merchant's out_trade_no, and the config's notify URL in place of the request's.
        // Trade type is fixed to JSAPI, openid comes from the detail, and the last argument is
        // null.
        String subMchId = order.getOrderDetail().getSubMchId();
        //组装微信统一下单请求对象
        WechatUnifiedorderRequest unifiedorderRequest = new WechatUnifiedorderRequest(
                wechatConfig.getAPPID(),
                customerValueVO.getCustomer().getAppid(),
                wechatConfig.getMCHID(),
                subMchId,
                webPayRequest.getDevice_info(),
                webPayRequest.getNonce_str(),
                webPayRequest.getBody(),
                webPayRequest.getDetail(),
                webPayRequest.getAttach(),
                order.getOrderNum(),
                webPayRequest.getFee_type(),
                Integer.valueOf(webPayRequest.getTotal_fee()),
                webPayRequest.getSpbill_create_ip(),
                webPayRequest.getTime_start(),
                webPayRequest.getTime_expire(),
                webPayRequest.getGoods_tag(),
                wechatConfig.getWECHAT_NOTIFYURL(),
                "JSAPI",
                webPayRequest.getProduct_id(),
                webPayRequest.getLimit_pay(),
                order.getOrderDetail().getOpenid(),
                null
        );

        //调用微信统一下单
        try {
            // The order is updated only after WeChat replies. If doUnifiedorder, the update or the
            // conversion throws, the catch sends PAM000004 back, even when WeChat already accepted
            // the order.
            WechatUnifiedorderResponse unifiedorder = wechatPayBiz.doUnifiedorder(order, unifiedorderRequest, log);
            //更新订单和订单支付详情信息
            this.updateOrderAndDetail(order, unifiedorder, log);
            //转换返回数据
            this.convert2ScannedResponse(webPayRequest, webPayResponse, unifiedorder);
        } catch (Exception e) {
            // The failure is logged at info level and also queued as a warning.
            log.info("执行公众号支付异常:{}", e);
            warnDetailManage.addWarnToRedisList(order,MiddlewareWebPayTransImpl.class.getName(),"Exception",e.getMessage());
            convert2ScannedResponse(webPayRequest, webPayResponse, null);
        }

    }

    /**
     * 根据微信统一下单返回值更新订单
     */
    public void updateOrderAndDetail(Order order, WechatUnifiedorderResponse unifiedorder, Logger log) {

        // One timestamp is shared, so the order and the detail get the same modify time.
        Date now = new Date();
        OrderDetail orderDetail = order.getOrderDetail();

        //修改订单表
        order.setVersion(order.getVersion() + 1);
        // The status is set to USERPAYING whatever return_code or result_code WeChat sent back.
        order.setOrderStatus("USERPAYING");
        order.setModifyTime(now);

        //修改订单支付详情表
        orderDetail.setOrderNum(order.getOrderNum());
        // WeChat's codes, message, code_url and prepay_id are copied into the detail so they are
        // stored with the order.
        orderDetail.setReturnCode(unifiedorder.getReturn_code());
        orderDetail.setReturnMsg(unifiedorder.getReturn_msg());
        orderDetail.setResultCode(unifiedorder.getResult_code());
        orderDetail.setCodeUrl(unifiedorder.getCode_url());
        orderDetail.setPrepayId(unifiedorder.getPrepay_id());
        orderDetail.setModifyTime(now);

        //更新订单和支付详情
        orderBiz.updateOrder(order, orderDetail);

        log.info("更新【ORDER】表，信息为{} ", order.toString());
        log.info("更新【ORDER_DETAIL】表，信息为{} ", orderDetail.toString());
    }

    /**
     * 组装返回报文
     */
    public void convert2ScannedResponse(OuterWebPayRequest webPayRequest, OuterWebPayResponse webPayResponse, WechatUnifiedorderResponse unifiedorder) {

        // A null reply means the unified order call path threw, as in wechatPay's catch.
        if (unifiedorder != null) {
            //业务字段
            webPayResponse.setReturn_code(unifiedorder.getReturn_code());
            webPayResponse.setReturn_msg(unifiedorder.getReturn_msg());
            // mch_id, device_info and nonce_str echo the request. trade_type takes the request's
            // service_type, and the rest comes from WeChat's reply.
            webPayResponse.setMch_id(webPayRequest.getMch_id());
            webPayResponse.setDevice_info(webPayRequest.getDevice_info());
            webPayResponse.setNonce_str(webPayRequest.getNonce_str());
            webPayResponse.setTrade_type(webPayRequest.getService_type());
            webPayResponse.setResult_code(unifiedorder.getResult_code());
            webPayResponse.setErr_code(unifiedorder.getErr_code());
            webPayResponse.setErr_code_des(unifiedorder.getErr_code_des());
            webPayResponse.setPrepay_id(unifiedorder.getPrepay_id());
            webPayResponse.setCode_url(unifiedorder.getCode_url());
        } else {
            //控制字段
            webPayResponse.setReturn_code(ResultCode.PAM000004.val());
            webPayResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }
}
