/*
 * Closes an unpaid Alipay payment order for a customer. No order is created for a close, so
 * createOrderAndDetail returns null and all work happens in pay. pay finds the stored order by
 * platform order number or merchant out_trade_no under the customer's agent, refuses orders that
 * are not PAY, are already CLOSED or are already SUCCESS, then sends an Alipay trade close. A
 * successful close marks the stored order CLOSED; Alipay failures and SDK exceptions become a code
 * and message on the outer close response.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.reverse.AlipayReverseRequest;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.outer.alipay.vo.close.OuterCloseResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.outer.vo.orderClose.OuterCloseOrderRequest;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * <p>关闭交易</p>
 *
 */
@Component
public class AlipayMiddlewareCloseTransImpl extends AlipayMiddlewareTransImpl {

    @Resource
    private IOrderBiz orderBiz;
    @Resource
    private AlipayConfig alipayConfig;
    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        // Nothing is created for a close; the order to close is looked up inside pay, so the order
        // passed in here is not used.
        return null;
    }

    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        OuterCloseOrderRequest closeRequest = (OuterCloseOrderRequest) request;
        OuterCloseResponse closeResponse = (OuterCloseResponse) response;
        Order orderParam = new Order();
        // transaction_id takes precedence: when both it and out_trade_no are sent, only
        // transaction_id is matched, as the order number.
        if (StringUtil.isNotBlank(closeRequest.getTransaction_id())) {
            orderParam.setOrderNum(closeRequest.getTransaction_id());
        } else {
            orderParam.setOutTradeNo(closeRequest.getOut_trade_no());
        }
        // Limits the lookup to orders under the calling customer's agent number, so an order
        // number under another agent gives 订单不存在.
        orderParam.setAgentNum(customerValueVO.getCustomer().getAgentNum());
        List<Order> ordersList = orderBiz.queryOrders(orderParam, false, 0, 0);
        if (ordersList == null || ordersList.size() == 0) {
            closeResponse.setReturn_code(ResultCode.BIZ000001.val());
            closeResponse.setReturn_msg("订单不存在");
            return;
        }
        // Replaces the order argument with the first matching row; every later step uses this
        // stored order.
        order = ordersList.get(0);
        // 只有未支付、未关闭的支付订单可以关单
        if (!"PAY".equals(order.getTradeType()) || "CLOSED".equals(order.getOrderFlag()) || "SUCCESS".equals(order.getOrderStatus())) {
            closeResponse.setReturn_code(ResultCode.e_999999.val());
            closeResponse.setReturn_msg("该笔订单不支持关单");
            return;
        }
        // 关单的 biz_content 与撤销相同：out_trade_no、trade_no
        AlipayReverseRequest alipayCloseRequest = new AlipayReverseRequest();
        // The platform order number, not the merchant's out_trade_no, is sent as Alipay's
        // out_trade_no, matching what the service-window pay sends when it creates the trade.
        alipayCloseRequest.setOut_trade_no(order.getOrderNum());
        alipayCloseRequest.setTrade_no(orderBiz.getAlipayOrderDetailByOrderNum(order.getOrderNum()).getTradeNo());
        AlipayTradeCloseRequest alipayRequest = new AlipayTradeCloseRequest();
        alipayRequest.setBizContent(JSONUtil.toJSONString(alipayCloseRequest));
        try {
            AlipayClient alipayClient = new DefaultAlipayClient(alipayConfig.getSERVER_URL(), alipayConfig.getAPP_ID(),
                    alipayConfig.getPRIVATE_KEY(), alipayConfig.getFORMAT(), alipayConfig.getCHARSET(),
                    alipayConfig.getALIPAY_PUBLIC_KEY(), alipayConfig.getSIGN_TYPE());
            AlipayTradeCloseResponse alipayResponse = alipayClient.execute(alipayRequest);
            log.info("支付宝关单响应 {}", JSONUtil.toJSONString(alipayResponse));
            if (alipayResponse.isSuccess()) {
                Order flagOrder = new Order();
                flagOrder.setOrderNum(order.getOrderNum());
                // Only the order flag and modify time are updated; order status stays as it was,
                // and a later close attempt is refused by the CLOSED check above.
                flagOrder.setOrderFlag("CLOSED");
                flagOrder.setModifyTime(new Date());
                orderBiz.update(flagOrder);
            } else {
                // On an Alipay failure the return code becomes Alipay's sub_code and the message
                // its sub_msg; on success only the message, Alipay's msg, is set here.
                closeResponse.setReturn_code(alipayResponse.getSubCode());
            }
            closeResponse.setReturn_msg(alipayResponse.isSuccess() ? alipayResponse.getMsg() : alipayResponse.getSubMsg());
            closeResponse.setTransaction_id(order.getOrderNum());
            closeResponse.setAlipay_transaction_id(alipayResponse.getTradeNo());
            closeResponse.setNonce_str(closeRequest.getNonce_str());
        } catch (AlipayApiException e) {
            log.info("执行关闭订单异常:{}", e);
            // SDK exceptions are recorded as a warning against the order and answered with the
            // generic SYS000001 code and message, and the stored order is left unchanged.
            warnDetailManage.addWarnToRedisList(order, AlipayMiddlewareCloseTransImpl.class.getName(), "AlipayApiException", e.getMessage());
            closeResponse.setReturn_code(ResultCode.SYS000001.val());
            closeResponse.setReturn_msg(ResultCode.SYS000001.error());
        }
    }
}
