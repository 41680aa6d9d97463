/*
 * Handles the WeChat APP payment flow in two steps that share one Order. createOrderAndDetail
 * computes and records the customer's fee (Cost). It then copies the caller's request onto the
 * Order and OrderDetail, takes the sub-merchant from the customer's WECHAT_APP channel, fills
 * start and expiry times and persists both records. It returns null on any failure. pay builds a
 * WechatAppRequest from the request, the configuration and that order, calls wechatPayBiz.doApp,
 * stores the prepay result through updateOrderAndDetail and maps it back to the caller through
 * convert2ScannedResponse. pay answers BIZ000026 for a null order and PAM000004 when the WeChat
 * call or the steps after it throw.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.app.OuterAppRequest;
import com.norlaro.brcb.biz.outer.vo.app.OuterAppResponse;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppRequest;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppResponse;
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

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class MiddlewareAppTransImpl extends MiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;

    @Resource
    private IWechatPayBiz wechatPayBiz;

    @Resource
    private WechatConfig wechatConfig;


    @Resource
    private CustomerFeeCommon customerFeeCommon;

    @Resource
    private CostServiceImpl costServiceImpl;


    @Resource
    private IChannelFeeBiz channelFeeBiz;

    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase reqBase, Logger log) {
        // Captured once so both start-time fallbacks below share one instant, which the default
        // expiry then builds on.
        Date now = new Date();
        // The cast assumes the caller passes an OuterAppRequest; any other request type throws
        // ClassCastException here.
        OuterAppRequest appRequest = (OuterAppRequest)reqBase;
        String customerNum = order.getCustomerNum();
        String agentNum = order.getAgentNum();
        String orderType = "WECHAT_APP";
        // total_fee arrives as a string; Integer.valueOf throws NumberFormatException for
        // non-numeric text, and this method does not catch it.
        Integer amount = Integer.valueOf(appRequest.getTotal_fee());
        String expandNum = order.getExpandNum();
        // The fee lookup is keyed by customer, agent, channel type WECHAT_APP, amount and expand
        // number; on success the response object is used as a Cost.
        ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum, orderType, amount, log, expandNum);

        // 返回信息异常或者code不为成功返回异常
        if (!ResultCode.s_000000.val().equals(entity.getCode())) {
            log.error("计算分润费用出错:信息{} ", entity.getErrorMsg());
            return null;
        }

        // The Cost is given this order's number and a creation time before it is inserted. An
        // insert failure is logged, recorded through warnDetailManage and ends with null, so no
        // order is created.
        try {
            Cost cost = (Cost) entity.getResponseObj();
            cost.setOrderNum(order.getOrderNum());
            cost.setCreateTime(new Date());
            costServiceImpl.add(cost);
            log.info("插入【COST】表，信息为： {}",cost.toString());
        } catch (Exception e) {
            log.error("插入分润表出错:信息{}", e);
            //增加警告信息
            warnDetailManage.addWarnToRedisList(order, MiddlewareAppTransImpl.class.getName(),"Exception", e.getMessage());
            return null;
        }

        // 把外部请求参数塞到order和orderDetail中
        order.setServiceType(appRequest.getService_type());

        // The order type is fixed to WECHAT_APP; the close-order flow later branches on this value
        // to choose the APP credentials.
        order.setOrderType("WECHAT_APP");
        order.setOutTradeNo(appRequest.getOut_trade_no());
        order.setTotalFee(Integer.valueOf(appRequest.getTotal_fee()));
        order.setTradeType("PAY");// PAY 代表消费类型
        order.setOrderFlag("NORMAL");

        orderDetail.setTradeType("APP");
        orderDetail.setTotalFee(Integer.valueOf(appRequest.getTotal_fee()));
        orderDetail.setOutTradeNo(appRequest.getOut_trade_no());

        orderDetail.setDeviceInfo(appRequest.getDevice_info());
        orderDetail.setNonceStr(appRequest.getNonce_str());
        orderDetail.setSign(appRequest.getSign());
        orderDetail.setBody(appRequest.getBody());
        orderDetail.setDetail(appRequest.getDetail());
        orderDetail.setAttach(appRequest.getAttach());
        orderDetail.setSpbillCreateIp(appRequest.getSpbill_create_ip());
        orderDetail.setGoodsTag(appRequest.getGoods_tag());
        orderDetail.setNotifyUrl(appRequest.getNotify_url());
        orderDetail.setProductId(appRequest.getProduct_id());
        orderDetail.setLimitPay(appRequest.getLimit_pay());
        // The caller's appid and openid become the sub-account values, while the detail's own
        // appid and mch_id come from the service configuration.
        orderDetail.setSubAppid(appRequest.getAppid());
        orderDetail.setSubOpenid(appRequest.getOpenid());
        orderDetail.setAppid(wechatConfig.getAPPID());
        orderDetail.setMchId(wechatConfig.getMCHID());
        // The channel query asks for the customer's own channel of type WECHAT_APP. An empty
        // result means the customer has no APP channel, so null is returned and no order is
        // written.
        ChannelFee queryChannelFee=new ChannelFee();
        queryChannelFee.setOwnNum(customerNum);
        queryChannelFee.setOwnType("CUSTOMER");
        queryChannelFee.setChannelNum(orderType);

        List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
        if(channelFeeList.size()==0){
            log.info("商户{}的App交易通道不可用",customerNum);
            return null;
        }

        // Only the first matching channel is used. Its mchId becomes the sub-merchant on both
        // records, and pay later reads it back from the order's detail.
        ChannelFee channelFee=channelFeeList.get(0);
        String subMchId = channelFee.getMchId();
        orderDetail.setSubMchId(subMchId);
        order.setSubMchId(subMchId);

        // time_start must match yyyyMMddHHmmss (14 digits); a blank value or any parse exception
        // falls back to the current time instead of rejecting the request.
        if (StringUtil.isNoneBlank(appRequest.getTime_start())) {
            try {
                Date startTime = DateUtil.parseDate(appRequest.getTime_start(), "yyyyMMddHHmmss");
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

        // Expiry is parsed the same way. When it is blank or unparseable it defaults to ten
        // minutes after the start time chosen above, e.g. a start of 12:00:00 gives 12:10:00, so
        // the start must be set first.
        if (StringUtil.isNoneBlank(appRequest.getTime_expire())) {
            try {
                Date expireTime = DateUtil.parseDate(appRequest.getTime_expire(), "yyyyMMddHHmmss");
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

        // Both records are persisted only after every field is set. The same Order instance that
        // was passed in is returned, now filled.
        orderBiz.createOrder(order, orderDetail, log);

        return order;
    }

    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase reqBase, OuterResponseBase resp, Logger log) {
        // Both casts assume the APP request and response types.
        OuterAppRequest appRequest = (OuterAppRequest)reqBase;
        OuterAppResponse appResponse = (OuterAppResponse)resp;
        // createOrderAndDetail returns null on each of its failures; a null order is answered with
        // BIZ000026, and WeChat is not called.
        if(order==null){
            appResponse.setReturn_code(ResultCode.BIZ000026.val());
            appResponse.setReturn_msg(ResultCode.BIZ000026.error());
            return;
        }
        // 请求微信前，组装请求参数
        String apiKey = WechatConfig.getWECHAT_APP_KEY();
        String appid = wechatConfig.getWECHAT_APP_APPID();
        String sub_appid = appRequest.getAppid();
        String mch_id =  wechatConfig.getWECHAT_APP_MCHID();
        String sub_mch_id = order.getOrderDetail().getSubMchId();
        String device_info = appRequest.getDevice_info();
        String nonce_str = appRequest.getNonce_str();
        String sign_type = null;
        String body = appRequest.getBody();
        String detail = appRequest.getDetail();
        String attach = appRequest.getAttach();
        // The platform's own order number, not the caller's out_trade_no, is sent to WeChat as
        // out_trade_no; the caller's value is echoed back in convert2ScannedResponse.
        String out_trade_no = order.getOrderNum();
        String fee_type = appRequest.getFee_type();
        // total_fee is parsed again from the request string rather than read from the order.
        int total_fee = Integer.valueOf(appRequest.getTotal_fee());
        String spbill_create_ip = appRequest.getSpbill_create_ip();
        // Times are forwarded as the caller's raw strings, so the defaults computed in
        // createOrderAndDetail are not sent when these are blank.
        String time_start = appRequest.getTime_start();
        String time_expire = appRequest.getTime_expire();
        String goods_tag = appRequest.getGoods_tag();
        // notify_url comes from the configuration; the caller's notify_url is only stored on the
        // order detail.
        String notify_url = wechatConfig.getWECHAT_NOTIFYURL();
        String trade_type = appRequest.getTrade_type();
        String limit_pay = appRequest.getLimit_pay();

        // 组装微信下单请求参数VO
        WechatAppRequest wechatAppRequest = new WechatAppRequest(apiKey,log,appid,sub_appid,mch_id,sub_mch_id,device_info,nonce_str,sign_type,body,detail,attach,
                out_trade_no,fee_type,total_fee,spbill_create_ip,time_start,time_expire,goods_tag,notify_url,trade_type,limit_pay);
        try {
            // The WeChat response is stored before it is mapped. Any exception from doApp, the
            // update or the mapping lands in the catch, which records a warning and maps a null
            // response, giving PAM000004.
            WechatAppResponse wechatAppResponse = wechatPayBiz.doApp(order,wechatAppRequest, log);
            // 微信返回后，做状态更新--订单状态&订单明细信息 更新
            updateOrderAndDetail(order, wechatAppResponse,log);

            // 转换信息返回给外系统
            convert2ScannedResponse(order,appRequest,appResponse, wechatAppResponse);
        } catch (Exception e) {
            log.info("执行微信APP统一下单异常:{}", e);
            //增加警告信息
            warnDetailManage.addWarnToRedisList(order, MiddlewareAppTransImpl.class.getName(), "Exception", e.getMessage());
            // 转换信息返回给外系统 微信侧失败
            convert2ScannedResponse(order, appRequest, appResponse, null);
        }
    }

    /**
     * 描述：更新 【order】表和【order_detail】表
     * @param order
     * @param wechatAppResponse
     */
    public void updateOrderAndDetail(Order order, WechatAppResponse wechatAppResponse,Logger log) {
        Date now = new Date();
        OrderDetail orderDetail = order.getOrderDetail();

        // The version is raised by one and the status set to USERPAYING for any response that
        // arrives, whatever its return_code or result_code; the WeChat codes and prepay_id are
        // kept on the detail.
        order.setVersion(order.getVersion()+1);
        order.setOrderStatus("USERPAYING");
        order.setModifyTime(now);

        orderDetail.setOrderNum(order.getOrderNum());
        orderDetail.setReturnCode(wechatAppResponse.getReturn_code());
        orderDetail.setReturnMsg(wechatAppResponse.getReturn_msg());
        orderDetail.setResultCode(wechatAppResponse.getResult_code());
        orderDetail.setPrepayId(wechatAppResponse.getPrepay_id());
        orderDetail.setModifyTime(now);

        // The order and its detail are written together through orderBiz after both have been
        // modified.
        orderBiz.updateOrder(order, orderDetail);
        log.info("更新【ORDER】表，信息为：{} ",order.toString());
        log.info("更新【ORDER_DETAIL】表，信息为：{} ",orderDetail.toString());
    }

    /**
     * 描述：将微信返回结果转换为外系统响应，无返回时置为失败
     *
     * @param order
     * @param appRequest
     * @param appResponse
     */
    public void convert2ScannedResponse(Order order, OuterAppRequest appRequest, OuterAppResponse appResponse,WechatAppResponse wechatAppResponse) {
        // With a response, the codes and prepay_id come from WeChat and the identifying fields
        // echo the request. transaction_id carries the platform order number and trade_type
        // carries the request's service_type.
        if(wechatAppResponse!=null) {
            appResponse.setReturn_code(wechatAppResponse.getReturn_code());
            appResponse.setReturn_msg(wechatAppResponse.getReturn_msg());
            appResponse.setAppid(appRequest.getAppid());
            appResponse.setMch_id(appRequest.getMch_id());
            appResponse.setDevice_info(appRequest.getDevice_info());
            appResponse.setNonce_str(appRequest.getNonce_str());
            appResponse.setTrade_type(appRequest.getService_type());
            appResponse.setResult_code(wechatAppResponse.getResult_code());
            appResponse.setErr_code(wechatAppResponse.getErr_code());
            appResponse.setErr_code_des(wechatAppResponse.getErr_code_des());
            appResponse.setOut_trade_no(order.getOutTradeNo());
            appResponse.setTransaction_id(order.getOrderNum());
            appResponse.setPrepay_id(wechatAppResponse.getPrepay_id());
        }else {
            // No WeChat response, which is what the exception path in pay passes, maps to
            // PAM000004.
            appResponse.setReturn_code(ResultCode.PAM000004.val());
            appResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }

}
