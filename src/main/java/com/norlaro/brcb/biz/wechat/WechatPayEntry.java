/*
 * Exposes each WeChat Pay operation as a static method that creates a new service object, calls it
 * once with the given request value object and returns its result. No state is kept between calls,
 * and any exception from a service reaches the caller unchanged. Many operations come in pairs:
 * one method for the regular merchant service and an App variant that passes the same request type
 * to a separate App service class. Results are Strings, except for the two bill downloads that
 * call requestZip and return bytes.
 */
package com.norlaro.brcb.biz.wechat;

import com.norlaro.brcb.biz.customer.service.WechatCustomerConfigRequest;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppCloseOrderService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppCustomerConfigService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppCustomerQueryConfigService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppOrderQueryService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppRefundQueryService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppRefundService;
import com.norlaro.brcb.biz.wechat.common.service.WechatAppService;
import com.norlaro.brcb.biz.wechat.common.service.WechatCloseOrderService;
import com.norlaro.brcb.biz.wechat.common.service.WechatCustomerConfigService;
import com.norlaro.brcb.biz.wechat.common.service.WechatCustomerQueryConfigService;
import com.norlaro.brcb.biz.wechat.common.service.WechatDownloadBillAppService;
import com.norlaro.brcb.biz.wechat.common.service.WechatDownloadBillService;
import com.norlaro.brcb.biz.wechat.common.service.WechatMicroPayService;
import com.norlaro.brcb.biz.wechat.common.service.WechatOrderQueryService;
import com.norlaro.brcb.biz.wechat.common.service.WechatRefundQueryService;
import com.norlaro.brcb.biz.wechat.common.service.WechatRefundService;
import com.norlaro.brcb.biz.wechat.common.service.WechatReverseService;
import com.norlaro.brcb.biz.wechat.common.service.WechatScanedPayService;
import com.norlaro.brcb.biz.wechat.common.service.WechatUnifiedorderService;
import com.norlaro.brcb.biz.wechat.vo.app.WechatAppRequest;
import com.norlaro.brcb.biz.wechat.vo.closeorder.WechatCloseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.config.WechatCustomerQueryConfigRequest;
import com.norlaro.brcb.biz.wechat.vo.downloadbill.WechatDownloadBillRequest;
import com.norlaro.brcb.biz.wechat.vo.micro.WechatMicroRequest;
import com.norlaro.brcb.biz.wechat.vo.orderquery.WechatOrderQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.refund.WechatRefundRequest;
import com.norlaro.brcb.biz.wechat.vo.refundquery.WechatRefundQueryRequest;
import com.norlaro.brcb.biz.wechat.vo.reverse.WechatReverseOrderRequest;
import com.norlaro.brcb.biz.wechat.vo.scan.WechatScannedRequest;
import com.norlaro.brcb.biz.wechat.vo.unifiedorder.WechatUnifiedorderRequest;

/**
 * Has only static methods and no fields, so callers need no setup and no call order.
 */
public class WechatPayEntry {
    /**
     * Scan pay, unified order, micropay and reverse have only this regular form, with no App
     * counterpart.
     */
    public static String requestScanPayService(WechatScannedRequest wechatScannedRequest) throws Exception {
        return new WechatScanedPayService().request(wechatScannedRequest);
    }

    public static String requestUnifiedorderService(WechatUnifiedorderRequest unifiedorderRequest) throws Exception {
        return new WechatUnifiedorderService().request(unifiedorderRequest);
    }

    public static String requestMicroService(WechatMicroRequest wechatMicroRequest) throws Exception {
        return new WechatMicroPayService().request(wechatMicroRequest);
    }

    public static String requestOrderQueryService(WechatOrderQueryRequest wechatOrderQueryRequest) throws Exception {
        return new WechatOrderQueryService().request(wechatOrderQueryRequest);
    }

    public static String requestReverseService(WechatReverseOrderRequest wechatReverseOrderRequest) throws Exception {
        return new WechatReverseService().request(wechatReverseOrderRequest);
    }

    /**
     * Both close-order methods take the same WechatCloseOrderRequest; the caller picks the App or
     * regular service by picking the method.
     */
    public static String requestAppCloseOrderService(WechatCloseOrderRequest wechatCloseOrderRequest)throws Exception {
        return new WechatAppCloseOrderService().request(wechatCloseOrderRequest);
    }
    public static String requestCloseOrderService(WechatCloseOrderRequest wechatCloseOrderRequest)throws Exception {
        return new WechatCloseOrderService().request(wechatCloseOrderRequest);
    }

    public static String requestDownloadBillService(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
        return new WechatDownloadBillService().request(wechatDownloadBillRequest);
    }

    /**
     * Uses the same service class as requestDownloadBillService but calls requestZip, so it
     * returns bytes instead of a String.
     */
    public static byte[] requestDownloadGZipBillService(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
        return new WechatDownloadBillService().requestZip(wechatDownloadBillRequest);
    }

    /**
     * App counterpart of the bill download, built on WechatDownloadBillAppService for both the
     * String and the byte form.
     */
    public static String requestDownloadBillAppService(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
        return new WechatDownloadBillAppService().request(wechatDownloadBillRequest);
    }

    public static byte[] requestDownloadGZipBillAppService(WechatDownloadBillRequest wechatDownloadBillRequest) throws Exception {
        return new WechatDownloadBillAppService().requestZip(wechatDownloadBillRequest);
    }

    /**
     * Takes a WechatAppRequest, a type no other method here accepts, and has no regular-merchant
     * counterpart.
     */
    public static String requestAppService(WechatAppRequest wechatAppRequest) throws Exception {
        return new WechatAppService().request(wechatAppRequest);
    }


    /**
     * Reuses WechatOrderQueryRequest, the same type as the regular order query above.
     */
    public static String requestAppOrderQueryService(WechatOrderQueryRequest wechatOrderQueryRequest) throws Exception {
        return new WechatAppOrderQueryService().request(wechatOrderQueryRequest);
    }

    /**
     * The regular and App refund methods take the same WechatRefundRequest and differ only in the
     * service class they create.
     */
    public static String requestRefundService(WechatRefundRequest wechatRefundRequest) throws Exception {
        return new WechatRefundService().request(wechatRefundRequest);
    }

    public static String requestAppRefundService(WechatRefundRequest wechatRefundRequest) throws Exception {
        return new WechatAppRefundService().request(wechatRefundRequest);
    }


    /**
     * The refund-query pair likewise shares WechatRefundQueryRequest; only the service class
     * differs.
     */
    public static String requestRefundQueryService(WechatRefundQueryRequest refundQueryRequest)throws Exception, Exception {
        return new WechatRefundQueryService().request(refundQueryRequest);
    }

    public static String requestAppRefundQueryService(WechatRefundQueryRequest refundQueryRequest)throws Exception, Exception {
        return new WechatAppRefundQueryService().request(refundQueryRequest);
    }


    /**
     * The customer-config request type comes from the customer service package, while the
     * query-config type below comes from the wechat vo package.
     */
    public static String requestCustomerConfigService(WechatCustomerConfigRequest request)throws Exception, Exception {
        return new WechatCustomerConfigService().request(request);
    }

    public static String requestAppCustomerConfigService(WechatCustomerConfigRequest request)throws Exception, Exception {
        return new WechatAppCustomerConfigService().request(request);
    }

    /**
     * Query-config pair: same request type for both, each with its own service class.
     */
    public static String requestCustomerQueryConfigService(WechatCustomerQueryConfigRequest request)throws Exception, Exception {
        return new WechatCustomerQueryConfigService().request(request);
    }

    public static String requestAppCustomerQueryConfigService(WechatCustomerQueryConfigRequest request)throws Exception, Exception {
        return new WechatAppCustomerQueryConfigService().request(request);
    }
}
