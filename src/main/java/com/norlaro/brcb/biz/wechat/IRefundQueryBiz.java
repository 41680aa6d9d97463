package com.norlaro.brcb.biz.wechat;

import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.entity.Refund;

import org.slf4j.Logger;

/**
 * 退款查询
 */
public interface IRefundQueryBiz {

    /**
     * 微信退款查询
     * @param refundNo
     * @param refund
     * @return
     */
    WechatRefundQueryResponse refundQueryRequest(String refundNo, Refund refund, Logger logger);

    /**
     * 微信APP退款查询
     * @param appid
     * @param mchid
     * @param refund
     * @return
     */
    WechatRefundQueryResponse refundQueryRequest(String appid, String mchid, Refund refund, Logger logger);

    /**
     * 处理各类退款查询的结果
     * @param response
     * @param refundStatus
     * @return
     */
    WechatRefundQueryResponse resultDispose(WechatRefundQueryResponse response, Refund refundStatus, Logger logger);

    /**
     * 处理各类退款查询的结果
     * @param response
     * @param refundStatus
     * @return
     */
    AlipayTradeFastpayRefundQueryResponse resultDispose(AlipayTradeFastpayRefundQueryResponse response, Refund refundStatus, Logger logger);

    /**
     * 支付宝退款查询
     * @param refundStatus
     * @return
     */
    AlipayTradeFastpayRefundQueryResponse alipayRefundQuery(Refund refundStatus, Logger logger);

}
