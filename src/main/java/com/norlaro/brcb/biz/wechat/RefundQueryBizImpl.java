/*
 * Queries the status of a refund with WeChat Pay or Alipay and writes the outcome back to the
 * refund record, the refund-side order and detail rows, and the original paid order. The WeChat
 * path builds a WechatRefundQueryRequest from merchant settings chosen by the refund's order type
 * and sends it through wechatPayBiz. It then always passes whatever comes back, null included, to
 * the WeChat resultDispose, which performs the database updates. The Alipay path only sends the
 * query and returns the SDK response; recording that result is left to the separate Alipay
 * resultDispose overload. Refund-side rows are keyed by the refund number, and the original order
 * by its own order number.
 */
package com.norlaro.brcb.biz.wechat;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeFastpayRefundQueryRequest;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.vo.refundquery.AlipayRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.brcb.service.IRefundBiz;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.UUIDUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/**
 * No field is assigned after injection, so calls on this bean share no state of their own.
 */
@Service
public class RefundQueryBizImpl implements IRefundQueryBiz {

    @Resource
    private WechatConfig wechatConfig;

    /**
     * Sends the built WeChat queries: doRefundQuery serves WECHAT orders and doAppRefundQuery
     * serves WECHAT_APP orders.
     */
    @Resource
    private IWechatPayBiz wechatPayBiz;

    @Resource
    private IRefundBiz refundBiz;

    /**
     * Used only to write the original order's new orderFlag once a refund result is known.
     */
    @Resource
    private OrderServiceImpl orderService;

    @Resource
    private AlipayConfig alipayConfig;

    /**
     * Used only by the Alipay resultDispose, which saves the refund-order row and its
     * AlipayOrderDetail together through updateAlipayOrder.
     */
    @Resource
    private IOrderBiz orderBiz;

    /**
     * Only order types WECHAT and WECHAT_APP build a request; for any other type, or when the call
     * throws, the response stays null and resultDispose only logs it. The two branches differ only
     * in the key, APPID and MCHID taken from WechatConfig and in the wechatPayBiz method called.
     * Unlike the overload below, this one returns the raw response, so a PROCESSING refund yields
     * the response itself rather than null.
     */
    @Override
    public WechatRefundQueryResponse refundQueryRequest(String sub_mch_id,Refund rfund,Logger logger) {
        WechatRefundQueryRequest request=null;
        WechatRefundQueryResponse response= null;
        // equals is called on the literal, so a null order type falls through both branches
        // without an exception.
        if("WECHAT".equals(rfund.getOrderType())){
            // The sixth argument is null here, where the overload below passes the caller's
            // transaction_id; a fresh random UUID is generated for every request.
            request=new WechatRefundQueryRequest(WechatConfig.getKEY(),wechatConfig.getAPPID(),
                    null,wechatConfig.getMCHID(),sub_mch_id,null,
                    rfund.getOrderNum(),rfund.getRefundNum(),rfund.getTransactionId(),
                    UUIDUtil.randomUUID(),logger);
            // The exception is swallowed and only the request is logged, so to resultDispose a
            // failed call looks the same as an unknown order type: a null response.
            try {
                response=wechatPayBiz.doRefundQuery(rfund,request,logger);
            } catch (Exception e) {
                logger.info("执行微信退款查询异常 {}",request);
            }
        }else if("WECHAT_APP".equals(rfund.getOrderType())){
            request=new WechatRefundQueryRequest(
                    WechatConfig.getWECHAT_APP_KEY(),wechatConfig.getWECHAT_APP_APPID(),
                    null,wechatConfig.getWECHAT_APP_MCHID(),sub_mch_id,null,
                    rfund.getOrderNum(),rfund.getRefundNum(),rfund.getTransactionId(),
                    UUIDUtil.randomUUID(),logger);
            try {
                response=wechatPayBiz.doAppRefundQuery(rfund,request,logger);
            } catch (Exception e) {
                logger.info("执行微信退款查询异常 {}",request);
            }
        }
        // Runs the database updates; its result is only logged, not returned.
        WechatRefundQueryResponse resultDispose = resultDispose(response, rfund,logger);
        logger.info("拼接的参数 {}",resultDispose);
        return response;
    }

    /**
     * Same flow as the overload above, but it passes transaction_id as the sixth request argument
     * and returns resultDispose's result, which is null while the refund is still PROCESSING.
     */
    @Override
    public WechatRefundQueryResponse refundQueryRequest(String sub_mch_id,String transaction_id,Refund rfund,Logger logger) {
        WechatRefundQueryRequest request=null;
        WechatRefundQueryResponse response= null;
        if("WECHAT".equals(rfund.getOrderType())){
            request=new WechatRefundQueryRequest(
                    WechatConfig.getKEY(),wechatConfig.getAPPID(),
                    null,wechatConfig.getMCHID(),sub_mch_id,transaction_id,
                    rfund.getOrderNum(),rfund.getRefundNum(),rfund.getTransactionId(),
                    UUIDUtil.randomUUID(),logger);
            try {
                response=wechatPayBiz.doRefundQuery(rfund,request,logger);
            } catch (Exception e) {
                logger.info("执行微信退款查询异常 {}",request);
            }
        }else if("WECHAT_APP".equals(rfund.getOrderType())){
            request=new WechatRefundQueryRequest(
                    WechatConfig.getWECHAT_APP_KEY(),wechatConfig.getWECHAT_APP_APPID(),
                    null,wechatConfig.getWECHAT_APP_MCHID(),sub_mch_id,transaction_id,
                    rfund.getOrderNum(),rfund.getRefundNum(),rfund.getTransactionId(),
                    UUIDUtil.randomUUID(),logger);
            try {
                response=wechatPayBiz.doAppRefundQuery(rfund,request,logger);
            } catch (Exception e) {
                logger.info("执行微信退款查询异常 {}",request);
            }
        }
        WechatRefundQueryResponse resultDispose = resultDispose(response, rfund,logger);
        logger.info("拼接的参数 {}",resultDispose);
        return resultDispose;
    }

    /**
     * Returns the SDK response, or null when execute throws AlipayApiException; other runtime
     * exceptions propagate, and no record is updated here.
     */
    @Override
    public AlipayTradeFastpayRefundQueryResponse alipayRefundQuery(Refund rf, Logger logger) {
        AlipayTradeFastpayRefundQueryRequest request=new AlipayTradeFastpayRefundQueryRequest();
        //设置请求参数
        AlipayRefundQueryRequest queryRequest=new AlipayRefundQueryRequest();
        // Each identifier is copied only when neither null nor empty, otherwise that request field
        // is left unset.
        if(StringUtils.isNotEmpty(rf.getOrderNum())) {
            queryRequest.setOut_trade_no(rf.getOrderNum()); //商户订单号
        }
        if (StringUtils.isNotEmpty(rf.getTransactionId())){
            queryRequest.setTrade_no(rf.getTransactionId());//支付宝交易号
        }
        if(StringUtils.isNotEmpty(rf.getRefundNum())) {
            queryRequest.setOut_request_no(rf.getRefundNum());
        }
        request.setBizContent(JSONUtil.toJSONString(queryRequest));//填充业务参数

        String serverUrl=alipayConfig.getSERVER_URL();
        String appid= alipayConfig.getAPP_ID();
        String privateKey=alipayConfig.getPRIVATE_KEY();
        String format=alipayConfig.getFORMAT();
        String charset=alipayConfig.getCHARSET();
        String alipayPublicKey=alipayConfig.getALIPAY_PUBLIC_KEY();
        String signType=alipayConfig.getSIGN_TYPE();

        // A new client is created for every query from the seven AlipayConfig values read above.
        AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset, alipayPublicKey, signType);
        AlipayTradeFastpayRefundQueryResponse response=null;
        try {
            response=(AlipayTradeFastpayRefundQueryResponse)alipayClient.execute(request);
        } catch (AlipayApiException e) {
            logger.info("调用退款查询异常 {}",e);
        }

        return response;
    }

    /**
     * Writes only when the response is non-null and both return_code and result_code are SUCCESS;
     * otherwise it logs and returns the response unchanged. A refund_status_0 of SUCCESS marks the
     * refund SUCCESS and the original order REFUND. PROCESSING returns null with nothing written.
     * Any other value, null included, marks the refund rows FAIL and the original order
     * REFUNDFAIL.
     */
    @Override
    public WechatRefundQueryResponse resultDispose(WechatRefundQueryResponse response,Refund rfund,Logger logger) {
        logger.info("更新微信退款查询返回结果resultDispose,返回{}",response);
        // Refund, refund-side order and order detail are all keyed by the refund number, so these
        // updates touch the refund's rows, not the paid order.
        Refund ref=new Refund();
        ref.setRefundNum(rfund.getRefundNum());
        Order refundOrder=new Order();
        refundOrder.setOrderNum(rfund.getRefundNum());
        OrderDetail orderDetail=new OrderDetail();
        orderDetail.setOrderNum(rfund.getRefundNum());

        //原订单
        Order order=new Order();
        // The original paid order is keyed by its own number and only ever gets a new orderFlag.
        order.setOrderNum(rfund.getOrderNum());

        if(response != null && "SUCCESS".equals(response.getReturn_code()) && "SUCCESS".equals(response.getResult_code())) {
            if ("SUCCESS".equals(response.getRefund_status_0())) {
                ref.setRefundStatus("SUCCESS");
                ref.setRefundRecvAccount(response.getRefund_recv_accout_0());
                ref.setRefundEndTime(new Date());

                //修改订单表状态
                refundOrder.setOrderStatus("SUCCESS");
                refundOrder.setOrderFlag("NORMAL");
                //修改订单详情表状态
                orderDetail.setTradeState("SUCCESS");

                logger.info("修改订单表 {},订单详情表 {},退款表 {}",
                        new Object[]{refundOrder, orderDetail, ref});

                // The refund rows are updated before the original order, so if this call throws,
                // the original order's flag is left unchanged.
                refundBiz.updateRefundAndOrderByOrderNum(ref, refundOrder, orderDetail);
                order.setOrderFlag("REFUND");
                logger.info("退款成功更新原订单orderFlag {}",order);
                orderService.update(order);

            } else {
                // Still processing: return before any record is changed.
                if ("PROCESSING".equals(response.getRefund_status_0())) {
                    return null;
                }
                // Example: both codes SUCCESS with refund_status_0 null reaches this point and is
                // recorded as FAIL.
                ref.setRefundStatus("FAIL");
                ref.setRefundEndTime(new Date());

                //修改订单表状态
                refundOrder.setOrderStatus("FAIL");
                refundOrder.setOrderFlag("REFUNDFAIL");
                //修改订单详情表状态
                orderDetail.setTradeState("FAIL");

                logger.info("修改订单表 {},订单详情表 {},退款表 {}",
                        new Object[]{refundOrder,orderDetail,ref});

                refundBiz.updateRefundAndOrderByOrderNum(ref, refundOrder, orderDetail);
                order.setOrderFlag("REFUNDFAIL");
                logger.info("退款成功更新原订单orderFlag {}",order);
                orderService.update(order);

            }
        } else {
            logger.info("退款订单查询异常----------------------"+response);
        }


        return response;
    }

    /**
     * Decides on isSuccess alone, with no pending state: any response that is not successful marks
     * the refund FAIL and the original order REFUNDFAIL. response must be non-null, since toString
     * is called on it first. Unlike the WeChat overload, the refund is saved by updateByRefund and
     * the refund-order row with its detail by updateAlipayOrder, and the original order's flag is
     * written last.
     */
    @Override
    public AlipayTradeFastpayRefundQueryResponse resultDispose(AlipayTradeFastpayRefundQueryResponse response, Refund rfund,Logger logger) {
        Refund ref=new Refund();
        ref.setRefundNum(rfund.getRefundNum());
        //        修改订单表状态
        Order refundOrder=new Order();
        refundOrder.setOrderNum(rfund.getRefundNum());

        //原订单
        Order order=new Order();
        order.setOrderNum(rfund.getOrderNum());

        AlipayOrderDetail orderDetail=new AlipayOrderDetail();
        orderDetail.setOrderNum(rfund.getRefundNum());


        // The toString check only tests for emptiness; the outcome rests on isSuccess.
        if (StringUtils.isNotEmpty(response.toString()) && response.isSuccess()) {
            ref.setRefundStatus("SUCCESS");
            ref.setRefundEndTime(new Date());

            //修改订单表状态
            refundOrder.setOrderStatus("SUCCESS");
            refundOrder.setOrderFlag("NORMAL");
            //修改订单详情表状态
            orderDetail.setTradeStatus("SUCCESS");

            logger.info("修改订单表 {},订单详情表 {},退款表 {}",
                    new Object[]{refundOrder, orderDetail, ref});

            refundBiz.updateByRefund(ref);
            orderBiz.updateAlipayOrder(refundOrder, orderDetail);
            order.setOrderFlag("REFUND");
            logger.info("退款成功更新原订单orderFlag {}",order);
            orderService.update(order);

        } else {
            ref.setRefundStatus("FAIL");
            ref.setRefundEndTime(new Date());

            //修改订单表状态
            refundOrder.setOrderStatus("FAIL");
            refundOrder.setOrderFlag("REFUNDFAIL");
            //修改订单详情表状态
            orderDetail.setTradeStatus("FAIL");

            logger.info("修改订单表 {},订单详情表 {},退款表 {}",
                    new Object[]{refundOrder, orderDetail, ref});

            refundBiz.updateByRefund(ref);
            orderBiz.updateAlipayOrder(refundOrder, orderDetail);
            order.setOrderFlag("REFUNDFAIL");
            logger.info("退款成功更新原订单orderFlag {}",order);
            orderService.update(order);

        }
        return response;
    }
}
