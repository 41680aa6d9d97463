/*
 * Declares the WeChat payment operations an implementation must supply: unified order, micro pay,
 * app pay, order query, reverse, close, refund, refund query, bill download, and merchant
 * configuration with its query. Most operations come in pairs, a plain form and an App form taking
 * the same request type, with matching response types. Every method takes a Logger for per-call
 * logging and may throw any Exception.
 */
package com.norlaro.brcb.biz.wechat;

import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigRequest;
import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigResponse;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppRequest;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppResponse;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderResponse;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigRequest;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigResponse;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillResponse;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroRequest;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroResponse;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundResponse;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryResponse;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderResponse;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderResponse;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Refund;

import org.slf4j.Logger;

public interface IWechatPayBiz {
    /**
     * Operations on an existing payment take the Order entity together with the request object and
     * return the matching response type.
     */
    public WechatUnifiedorderResponse doUnifiedorder(Order order, WechatUnifiedorderRequest req, Logger log)
            throws Exception;
    public WechatMicroResponse doMicroPay(Order order, WechatMicroRequest req, Logger log) throws Exception;
    public WechatOrderQueryResponse doOrderQuery(Order order, WechatOrderQueryRequest req, Logger log) throws Exception;
    public WechatReverseOrderResponse doReverse(Order order, WechatReverseOrderRequest req, Logger log) throws Exception;
    public WechatCloseOrderResponse doCloseOrder(Order order, WechatCloseOrderRequest req, Logger log) throws Exception;
    public WechatCloseOrderResponse doAppCloseOrder(Order order, WechatCloseOrderRequest req, Logger log) throws Exception;
    /**
     * Bill download overload that also takes an Order and returns a response object, unlike the
     * String-returning form that follows.
     */
    public WechatDownloadBillResponse doDownloadBill(Order order, WechatDownloadBillRequest req, Logger log) throws Exception;
    public String doDownloadBill(WechatDownloadBillRequest req, Logger log) throws Exception;
    /**
     * Returns the bill as raw bytes rather than text, the name pointing to a GZip-compressed body;
     * an App counterpart is declared below.
     */
    public byte[] doDownloadGZipBill(WechatDownloadBillRequest req, Logger log) throws Exception;
    public String doDownloadBillApp(WechatDownloadBillRequest req, Logger log) throws Exception;
    public byte[] doDownloadGZipBillApp(WechatDownloadBillRequest req, Logger log) throws Exception;
    /**
     * App payment entry, with its own request and response types rather than the unified order
     * ones.
     */
    public WechatAppResponse doApp(Order order, WechatAppRequest req, Logger log) throws Exception;
    public WechatOrderQueryResponse doAppOrderQuery(Order order, WechatOrderQueryRequest req, Logger log) throws Exception;
    public WechatRefundResponse doRefund(Order order, WechatRefundRequest req, Logger log) throws Exception;
    public WechatRefundResponse doAppRefund(Order order, WechatRefundRequest req, Logger log) throws Exception;
    /**
     * Refund queries take the Refund entity instead of an Order.
     */
    public WechatRefundQueryResponse doRefundQuery(Refund refund, WechatRefundQueryRequest req, Logger log) throws Exception;
    public WechatRefundQueryResponse doAppRefundQuery(Refund refund, WechatRefundQueryRequest req, Logger log) throws Exception;

    /**
     * Merchant configuration calls take no Order, and their request and response types come from
     * the customer service package rather than the wechat VO packages.
     */
    public WechatCustomerConfigResponse doCustomerConfig(WechatCustomerConfigRequest req, Logger log) throws Exception;
    public WechatCustomerConfigResponse doAppCustomerConfig(WechatCustomerConfigRequest req, Logger log) throws Exception;

    /**
     * Configuration queries pair with the configuration calls above, again as a plain and an App
     * form.
     */
    public WechatCustomerQueryConfigResponse doCustomerQueryConfig(WechatCustomerQueryConfigRequest req, Logger log) throws Exception;
    public WechatCustomerQueryConfigResponse doAppCustomerQueryConfig(WechatCustomerQueryConfigRequest req, Logger log) throws Exception;


}
