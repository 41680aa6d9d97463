/*
 * Closes an unpaid WeChat order on request. pay finds the order by transaction_id (the platform
 * order number) or by out_trade_no, always within the caller's agent, and rejects orders that
 * cannot be closed. It then looks up the customer's channel for the order's type to get the
 * sub-merchant and asks WeChat to close the order, using standard or APP credentials depending on
 * the order type. Only a reply whose return_code and result_code are both SUCCESS marks the order
 * CLOSED; the WeChat codes are passed back to the caller either way. createOrderAndDetail returns
 * the order untouched, because closing creates no records.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderRequest;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderResponse;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class MiddlewareCloseOrderTransImpl extends MiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;
    @Resource
    private IWechatPayBiz wechatPayBiz;
    @Resource
    private WechatConfig wechatConfig;



    @Resource
    private IChannelFeeBiz channelFeeBiz;

    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    public Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase req, Logger log) {
        // A close request creates nothing, so the order passed in is returned as is.
        return order;
    }

    @Override
    public void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase reqBase, OuterResponseBase resp, Logger log) {
        // Both casts assume the close-order request and response types.
        OuterCloseOrderRequest closeOrderRequest = (OuterCloseOrderRequest)reqBase;
        OuterCloseOrderResponse closeOrderResponse = (OuterCloseOrderResponse)resp;
        Order orderParam=new Order();
        String transaction_id=closeOrderRequest.getTransaction_id();
        String out_trade_no=closeOrderRequest.getOut_trade_no();
        // A non-blank transaction_id takes precedence over out_trade_no. Either way the lookup is
        // limited to the caller's agent, which requires customerValueVO.getCustomer() to be
        // non-null.
        if(StringUtil.isNotBlank(transaction_id)){
            orderParam.setOrderNum(transaction_id);
        }else {
            orderParam.setOutTradeNo(out_trade_no);
            orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        }
        orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        log.info("查询订单的参数为{} ",orderParam);
        List<Order> ordersList = orderBiz.queryOrders(orderParam,false,0,0);
        // 未查到订单时返回订单不存在
        if (ordersList == null || ordersList.size()==0) {
            closeOrderResponse.setReturn_code(ResultCode.BIZ000001.val());
            if(StringUtil.isNotBlank(transaction_id)){
                closeOrderResponse.setReturn_msg("transaction_id="+transaction_id+"的"+"订单不存在");
            }else {
                closeOrderResponse.setReturn_msg("out_trade_no="+out_trade_no+"的"+"订单不存在");
            }
            return;
        }else if(ordersList != null && (ordersList.size()!=0)){

            // 取查询到的第一笔订单及其明细
            order=ordersList.get(0);
            OrderDetail orderDetail = orderBiz.getOrderDetailByOrderNum(order.getOrderNum());
            order.setOrderDetail(orderDetail);
            String orderStatus=order.getOrderStatus();
            String serviceType=order.getServiceType();
            String orderFlag=order.getOrderFlag();
            String tradeType=order.getTradeType();
            String orderType=order.getOrderType();
            // The checks run in this order, the first failure wins and each answers e_999999:
            // micropay orders (service type WECHAT_MICRO), trades that are not PAY, orders already
            // flagged CLOSED, then paid orders with status SUCCESS. For example, a CLOSED order
            // whose trade type is not PAY gets the not-supported message, not the already-closed
            // one.
            if("WECHAT_MICRO".equals(serviceType)){
                log.info("刷卡支付不支持关单");
                closeOrderResponse.setReturn_code(ResultCode.e_999999.val());
                closeOrderResponse.setReturn_msg("刷卡支付不支持关单");
                return;
            }
            if (!"PAY".equals(tradeType)) {
                log.info("订单类型为{},不支持关单",tradeType);
                closeOrderResponse.setReturn_code(ResultCode.e_999999.val());
                closeOrderResponse.setReturn_msg("该笔订单不支持关单");
                return;
            }
            if ("CLOSED".equals(orderFlag)) {
                log.info("订单已关闭，无法重复关闭");
                closeOrderResponse.setReturn_code(ResultCode.e_999999.val());
                closeOrderResponse.setReturn_msg("订单已关闭，无法重复关闭");
                return;
            }
            if ("PAY".equals(tradeType)&&"SUCCESS".equals(orderStatus)) {
                log.info("订单已支付，不能发起关单");
                closeOrderResponse.setReturn_code(ResultCode.e_999999.val());
                closeOrderResponse.setReturn_msg("订单已支付，不能发起关单");
                return;
            }

            // 查询商户交易通道
            ChannelFee queryParam=new ChannelFee();
            queryParam.setOwnNum(order.getCustomerNum());
            queryParam.setOwnType("CUSTOMER");
            queryParam.setChannelNum(orderType);
            List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryParam);
            if (channelFeeList.size()==0){
                //说明该商户的通道不存在
                closeOrderResponse.setReturn_code(ResultCode.BIZ000001.val());
                closeOrderResponse.setReturn_msg("商户"+order.getCustomerNum()+"通道"+orderType+"未配置");
                return;
            }
            ChannelFee channelFee=channelFeeList.get(0);
            String subMchId = channelFee.getMchId();

            try {
                WechatCloseOrderResponse wechatCloseOrderResp = null;
                WechatCloseOrderRequest wechatCloseOrderRequest=null;

                // The order type picks the credentials. WECHAT uses the standard key, appid and
                // mch_id with doCloseOrder, and WECHAT_APP uses the APP settings with
                // doAppCloseOrder. Any other type leaves the response null, which ends as 关单失败
                // just below.
                if("WECHAT".equals(order.getOrderType())) {
                    // 请求微信关单
                    wechatCloseOrderRequest=new WechatCloseOrderRequest(WechatConfig.getKEY(), wechatConfig.getAPPID(),
                            order.getOrderDetail().getSubAppid(),
                            wechatConfig.getMCHID(), subMchId,
                            order.getOrderDetail().getTransactionId(), order.getOrderNum(), closeOrderRequest.getNonce_str(), log);
                    wechatCloseOrderResp = wechatPayBiz.doCloseOrder(order, wechatCloseOrderRequest, log);
                } else if("WECHAT_APP".equals(order.getOrderType())){
                    wechatCloseOrderRequest = new WechatCloseOrderRequest(WechatConfig.getWECHAT_APP_KEY(),
                            wechatConfig.getWECHAT_APP_APPID(),
                            order.getOrderDetail().getSubAppid(),
                            wechatConfig.getWECHAT_APP_MCHID(), subMchId,
                            order.getOrderDetail().getTransactionId(), order.getOrderNum(), closeOrderRequest.getNonce_str(), log);
                    wechatCloseOrderResp = wechatPayBiz.doAppCloseOrder(order, wechatCloseOrderRequest, log);
                }
                if(wechatCloseOrderResp==null) {
                    //business exception
                    log.info("关闭订单微信未返回数据");
                    closeOrderResponse.setReturn_code(ResultCode.e_999999.val());
                    closeOrderResponse.setReturn_msg("关单失败！");
                    return;
                }

                // 微信返回后，做状态更新--订单状态&订单明细信息 更新
                String return_code = wechatCloseOrderResp.getReturn_code();// SUCCESS 、FAIL
                String result_code = wechatCloseOrderResp.getResult_code();// SUCCESS 、FAIL
                // Only a double SUCCESS flags the order CLOSED and saves it. Any other outcome
                // leaves the stored order unchanged but is still passed to the caller. orderDetail
                // here is the same object that was attached to the order above.
                if("SUCCESS".equals(return_code) && "SUCCESS".equals(result_code)) {
                    log.info("关单成功，订单号：{}", order.getOrderNum());
                    // 更新为关闭状态
                    order.setOrderFlag("CLOSED");
                    order.setModifyTime(new Date());
                    orderBiz.updateOrder(order, orderDetail);
                }

                // mch_id is answered with the customer number and transaction_id with the platform
                // order number; result_msg is filled from err_code_des only when result_code is
                // not SUCCESS.
                closeOrderResponse.setReturn_code(return_code);
                closeOrderResponse.setReturn_msg(wechatCloseOrderResp.getReturn_msg());
                closeOrderResponse.setAppid(order.getOrderDetail().getSubAppid());
                closeOrderResponse.setMch_id(order.getCustomerNum());
                closeOrderResponse.setNonce_str(order.getOrderDetail().getNonceStr());
                closeOrderResponse.setResult_code(result_code);
                if(!"SUCCESS".equals(result_code)) {
                    closeOrderResponse.setResult_msg(wechatCloseOrderResp.getErr_code_des());
                }
                closeOrderResponse.setTransaction_id(order.getOrderNum());
                closeOrderResponse.setOut_trade_no(order.getOutTradeNo());
            } catch (Exception e) {
                // Any exception from building the request, the WeChat call or the update records a
                // warning and sets the return code and message to SYS000001.
                log.info("执行关闭订单异常:{}", e);
                //增加警告信息
                warnDetailManage.addWarnToRedisList(order, MiddlewareCloseOrderTransImpl.class.getName(), "Exception", e.getMessage());
                // 转换信息返回给外系统 微信侧失败
                closeOrderResponse.setReturn_code(ResultCode.SYS000001.val());
                closeOrderResponse.setReturn_msg(ResultCode.SYS000001.error());
            }
        }
    }
}
