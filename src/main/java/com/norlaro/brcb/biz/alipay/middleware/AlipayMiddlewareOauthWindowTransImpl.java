/*
 * Creates an Alipay service-window payment in which the caller supplies the buyer id.
 * createOrderAndDetail computes and stores the customer's cost row and fills the order and its
 * detail from the request. It then takes the sub-merchant id from the customer's Alipay
 * channel-fee row and saves both records. pay builds an Alipay trade-create request from that
 * order and reports the outcome through the return code and message of the outer response object
 * instead of throwing. pay reads the detail that createOrderAndDetail attaches to the order, and
 * treats a null order as a failed creation step.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.common.SubMerchant;
import com.norlaro.brcb.biz.alipay.vo.window.AlipayServiceWindowRequest;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterOauthWindowRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.window.OuterOauthWindowResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Cost;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.service.CostServiceImpl;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.brcb.service.IOrderBiz;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 自行授权支付 服务窗
 */
@Component
public class AlipayMiddlewareOauthWindowTransImpl extends AlipayMiddlewareTransImpl {

    /**
     * Supplies the cost record for a customer, agent, order type and amount; any non-success code
     * stops order creation.
     */
    @Resource
    private CustomerFeeCommon customerFeeCommon;

    /**
     * Persists the cost record before the order itself is saved.
     */
    @Resource
    private CostServiceImpl costServiceImpl;

    /**
     * Saves the order and its Alipay detail together through createAlipayOrder.
     */
    @Resource
    private IOrderBiz orderBiz;

    /**
     * Looked up by customer number and the ALIPAY channel to find the sub-merchant id that is sent
     * to Alipay.
     */
    @Resource
    private IChannelFeeBiz channelFeeBiz;

    /**
     * Provides the gateway URL, app id, keys, format, charset, sign type and notify URL used to
     * build the client in pay.
     */
    @Resource
    private AlipayConfig alipayConfig;

    /**
     * Only its domain name is used here, to form the return URL for the payment page.
     */
    @Resource
    private WechatConfig wechatConfig;
    
    /**
     * Records a warning with the class name and message when the Alipay call throws.
     */
    @Resource
    private WarnDetailManage warnDetailManage;

    /**
     * 生成订单和支付详情表记录
     */
    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        // Returns null in three cases: the cost lookup fails, the cost insert throws, or no
        // channel row exists. The cost row is already stored before the channel check runs.
        // Otherwise the saved order is returned with its detail attached.
        Date now = new Date();
        OuterOauthWindowRequest authRequest = (OuterOauthWindowRequest) request;
        String customerNum = order.getCustomerNum();
        String agentNum = order.getAgentNum();
        String orderType = "ALIPAY";
        // total_fee is an integer count of cents, and pay divides it by 100. A blank or
        // non-numeric value makes Integer.valueOf throw, and that exception is not caught in this
        // method.
        Integer total_fee = Integer.valueOf(authRequest.getTotal_fee());
        String expNum = order.getExpandNum();
        // 获取客户分润成本
        ResponseEntity<Cost> resp = this.customerFeeCommon
            .getCustomerTransFee(customerNum, agentNum, orderType, total_fee, log, expNum);
        // Any code other than s_000000 aborts before anything is written.
        if (!ResultCode.s_000000.val().equals(resp.getCode())) {
            // 分润出错
            log.error("计算分润费用出错:信息{} ", resp.getErrorMsg());
            return null;
        }

        // 插入分润表
        try {
            Cost cost = resp.getResponseObj();
            // 添加订单号
            cost.setOrderNum(order.getOrderNum());
            cost.setCreateTime(new Date());
            this.costServiceImpl.add(cost);
            log.info("插入【COST】表，信息为： {}", cost.toString());
        } catch (Exception e) {
            log.error("插入分润表出错:信息{}", e);
            return null;
        }

        // 设置订单请求数据
        order.setServiceType(authRequest.getService_type());
        order.setOutTradeNo(authRequest.getOut_trade_no());
        order.setTotalFee(Integer.valueOf(authRequest.getTotal_fee()));
        order.setOrderType("ALIPAY");
        order.setTradeType("PAY");
        order.setOrderFlag("NORMAL");
        order.setOrderStatus("USERPAYING");

        //设置订单详情请求参数
        orderDetail.setTotalAmount(Integer.valueOf(authRequest.getTotal_fee()));
        orderDetail.setOutTradeNo(authRequest.getOut_trade_no());
        orderDetail.setSubject(authRequest.getSubject());
        orderDetail.setTradeType("JSAPI");
        orderDetail.setTerminalId(authRequest.getDevice_info());
        orderDetail.setNonceStr(authRequest.getNonce_str());
        orderDetail.setSign(authRequest.getSign());
        orderDetail.setBody(authRequest.getBody());
        orderDetail.setNotifyUrl(authRequest.getNotify_url());
        String userId = authRequest.getBuyer_id();
        orderDetail.setBuyerId(userId);
        //交易开始时间，默认当前时间
        String time_start = authRequest.getTime_start();
        // A blank or unparsable time_start falls back to the current time, so the order and the
        // detail always carry the same start.
        if (StringUtil.isNoneBlank(time_start)) {
            try {
                Date startTime = DateUtil.parseDate(time_start, "yyyyMMddHHmmss"); //交易开始时间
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
        //交易结束时间，默认十分钟后
        String time_expire = authRequest.getTime_expire();
        // A blank or unparsable time_expire becomes the resolved start plus 10 minutes, whether
        // that start was parsed or defaulted.
        if (StringUtil.isNoneBlank(time_expire)) {
            try {
                Date expireTime = DateUtil.parseDate(time_expire, "yyyyMMddHHmmss"); // 交易结束时间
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
        //计算过期时间
        Date timeStart = order.getTimeStart();
        Date timeExpire = order.getTimeExpire();
        // Math.abs keeps the timeout positive even if the expiry precedes the start. Integer
        // division truncates to whole minutes: 12:00:00 to 12:15:30 is 930000 ms, which gives
        // "15m".
        long time = Math.abs(timeExpire.getTime() - timeStart.getTime());
        int timeoutExpress = (int) (time / (1000 * 60));
        orderDetail.setTimeoutExpress(String.valueOf(timeoutExpress) + "m");
        //设置子商户号
        ChannelFee queryChannelFee = new ChannelFee();
        queryChannelFee.setOwnNum(customerNum);
        queryChannelFee.setOwnType("CUSTOMER");
        queryChannelFee.setChannelNum("ALIPAY");
        List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
        // An empty result means the customer has no Alipay channel and no order is saved. When
        // several rows match, only the first is used.
        if (channelFeeList.size() == 0) {
            log.info("商户{}的支付宝交易通道不可用", customerNum);
            return null;
        }
        ChannelFee channelFee = channelFeeList.get(0);
        String subMchId = channelFee.getMchId();
        order.setSubMchId(subMchId);
        orderDetail.setSubMchId(subMchId);
        // Saved only after every field, including the sub-merchant id, has been set.
        orderBiz.createAlipayOrder(order, orderDetail, log);
        log.info("++++++支付宝服务窗支付创建订单和详情完成++++++");
        //设置订单详情返回参数
        order.setAlipayOrderDetail(orderDetail);
        return order;
    }

    /**
     * 支付接口
     */
    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        // 部分参数
        OuterOauthWindowRequest oauthWindowRequest = (OuterOauthWindowRequest)request;
        OuterOauthWindowResponse oauthWindowResponse = (OuterOauthWindowResponse)response;
        // A null order means createOrderAndDetail returned early, so nothing is sent to Alipay.
        if (order == null) {
            oauthWindowResponse.setReturn_code(ResultCode.BIZ000026.val());
            oauthWindowResponse.setReturn_msg(ResultCode.BIZ000026.error());
            return;
        }

        AlipayOrderDetail orderDetail = order.getAlipayOrderDetail(); //订单详情

        String serverUrl = alipayConfig.getSERVER_URL();
        String appid = alipayConfig.getAPP_ID();
        String privateKey = alipayConfig.getPRIVATE_KEY();
        String format = alipayConfig.getFORMAT();
        String charset = alipayConfig.getCHARSET();
        String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
        String signType = alipayConfig.getSIGN_TYPE();
        String alipay_notifyurl = alipayConfig.getALIPAY_NOTIFYURL();  //回调地址
        // The return URL is the configured domain followed by /webpay_result.
        String callbackUrl = wechatConfig.getDOMAIN_NAME() + "/webpay_result";

        String out_trade_no = order.getOrderNum();
        String seller_id = null;
        // Converts cents to a yuan string with two decimals: 1234 becomes "12.34" and 5 becomes
        // "0.05".
        String total_amount = new BigDecimal(order.getTotalFee()).movePointLeft(2).toPlainString();
        String discountable_amount = null;
        String undiscountable_amount = null;
        String buyer_logon_id = null;
        String subject = orderDetail.getSubject();
        String body = orderDetail.getBody();
        String buyer_id = orderDetail.getBuyerId();
        String operator_id = null;
        String enable_pay_channels = null;
        String store_id = null;
        String disable_pay_channels = null;
        String terminal_id = null;
        String timeout_express = orderDetail.getTimeoutExpress();
        String alipay_store_id = null;
        String merchant_order_no = null;

        String limitPay = orderDetail.getLimitPay();
        // Each of the three known limitPay values maps to a fixed list of disabled channels. Any
        // other value, or an empty one, leaves disable_pay_channels null, so no channel is
        // excluded.
        if (StringUtil.isNotEmpty(limitPay)) {
            if ("no_credit".equals(limitPay)) {
                disable_pay_channels = "coupon,credit_group,promotion,voucher,point,mdiscount";
            } else if ("only_pcredit".equals(limitPay)) {
                disable_pay_channels = "coupon,creditCard,creditCardExpress,creditCardCartoon,promotion,voucher,point,mdiscount";
            } else if ("no_pcredit".equals(limitPay)) {
                disable_pay_channels = "coupon,pcredit,pcreditpayInstallment,promotion,voucher,point,mdiscount";
            }
        }
        SubMerchant sub_merchant = new SubMerchant();
        // The sub_merchant object is always sent, but its merchant_id is filled only when the
        // order has a non-blank sub-merchant id.
        if (StringUtil.isNotBlank(order.getSubMchId())) {
            sub_merchant.setMerchant_id(order.getSubMchId());
        }
        AlipayServiceWindowRequest alipayServiceWindowRequest = new AlipayServiceWindowRequest(out_trade_no, seller_id, total_amount, discountable_amount, undiscountable_amount, buyer_logon_id, subject, body, buyer_id, operator_id, enable_pay_channels, store_id, disable_pay_channels, terminal_id, timeout_express, alipay_store_id, sub_merchant, merchant_order_no);
        // A new client is built for each payment from the current configuration values.
        AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset, alipayPublicKey, signType);
        log.info("++++++支付宝-服务窗-自行授权，请求支付宝参数为:{}", JSONUtil.toJSONString(alipayServiceWindowRequest));
        AlipayTradeCreateRequest alipayTradeCreateRequest = new AlipayTradeCreateRequest();
        // The business content is the JSON form of the request object, so each of its null fields
        // is sent or omitted according to how JSONUtil serializes nulls.
        alipayTradeCreateRequest.setBizContent(JSONUtil.toJSONString(alipayServiceWindowRequest));
        alipayTradeCreateRequest.setNotifyUrl(alipay_notifyurl);
        alipayTradeCreateRequest.setReturnUrl(callbackUrl);
        try {
            AlipayTradeCreateResponse alipayTradeCreateResponse = alipayClient.execute(alipayTradeCreateRequest);

            log.info("++++++支付宝-服务窗-自行授权，支付宝返回数据为：{}", JSONUtil.toJSONString(alipayTradeCreateResponse));
            // A response that is not a success is reported as SYS000002, with Alipay's msg and
            // subMsg joined by a comma.
            if (alipayTradeCreateResponse.isSuccess()) {
                log.info("支付宝-服务窗-自行授权调用阿里成功！");
                oauthWindowResponse.setReturn_code("SUCCESS");
                oauthWindowResponse.setReturn_msg("OK");
                //设置返回参数
                oauthWindowResponse.setMch_id(order.getCustomerNum());
                oauthWindowResponse.setTrade_type(order.getServiceType());
                oauthWindowResponse.setTransaction_id(order.getOrderNum());
                oauthWindowResponse.setOut_trade_no(order.getOutTradeNo());
                oauthWindowResponse.setNonce_str(oauthWindowRequest.getNonce_str());
                Map<String, String> map = new HashMap<String, String>();
                // Alipay's trade number is returned twice, once as the JSON object {"tradeNo":
                // ...} in pay_json and once as a plain field.
                String tradeNo = alipayTradeCreateResponse.getTradeNo();
                map.put("tradeNo", tradeNo);
                oauthWindowResponse.setPay_json(JSONUtil.toJSONString(map));
                oauthWindowResponse.setTradeNo(tradeNo);
                log.info("支付宝-服务窗-自行授权落单返回数据：{}", JSONUtil.toJSONString(oauthWindowResponse));
            } else {
                log.info("支付宝-服务窗-自行授权调用阿里失败！");
                oauthWindowResponse.setReturn_code(ResultCode.SYS000002.val());
                oauthWindowResponse.setReturn_msg(alipayTradeCreateResponse.getMsg() + ", " + alipayTradeCreateResponse.getSubMsg());
            }
        } catch (AlipayApiException e) {
            // Only AlipayApiException is handled here; the response gets the generic SYS000002
            // message and a warning is recorded for the order.
            log.info("支付宝-服务窗-自行授权调用阿里异常！");
            oauthWindowResponse.setReturn_code(ResultCode.SYS000002.val());
            oauthWindowResponse.setReturn_msg(ResultCode.SYS000002.error());
            // 添加警告信息
            warnDetailManage.addWarnToRedisList(order, AlipayMiddlewareOauthWindowTransImpl.class.getName(),
                "AlipayApiException", e.getMessage());
        }
    }
}
