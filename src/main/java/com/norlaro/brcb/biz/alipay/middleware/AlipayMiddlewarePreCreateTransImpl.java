/*
 * Handles an Alipay precreate (QR-code) payment in two stages, overriding hooks of
 * AlipayMiddlewareTransImpl. createOrderAndDetail computes and stores the fee cost row and fills
 * the order and its Alipay detail from the caller's request. It then settles the start and expiry
 * times, copies the sub-merchant id from the customer's ALIPAY channel record and persists both
 * records. pay receives that order, or null when any step failed, and answers BIZ000026 for null.
 * Otherwise it builds the Alipay precreate call, sends it, records the outcome with
 * updateOrderAndDetail and maps the result onto the caller's response with
 * convert2ScannedResponse.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.norlaro.brcb.biz.alipay.common.AlipayConfig;
import com.norlaro.brcb.biz.alipay.common.SubMerchant;
import com.norlaro.brcb.biz.alipay.vo.scan.AlipayScannedRequest;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.CustomerFeeCommon;
import com.norlaro.brcb.biz.outer.alipay.vo.precreate.OuterPrecreateRequest;
import com.norlaro.brcb.biz.outer.alipay.vo.precreate.OuterPrecreateResponse;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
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
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class AlipayMiddlewarePreCreateTransImpl extends AlipayMiddlewareTransImpl {
    @Resource
    private CustomerFeeCommon customerFeeCommon;
    @Resource
    private CostServiceImpl costServiceImpl;
    @Resource
    private IOrderBiz orderBiz;
    @Resource
    private IChannelFeeBiz channelFeeBiz;
    @Resource
    private AlipayConfig alipayConfig;
    @Resource
    private WarnDetailManage warnDetailManage;

    @Override
    Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase request, Logger log) {
        Date now = new Date();
        OuterPrecreateRequest precreateRequest = (OuterPrecreateRequest)request;
        String customerNum = order.getCustomerNum();
        String agentNum = order.getAgentNum();
        String orderType = "ALIPAY";
        // total_fee is an amount in fen as a numeric string; a non-numeric value throws
        // NumberFormatException here, before any record is written.
        Integer amount = Integer.valueOf(precreateRequest.getTotal_fee()).intValue();
        String expandNum = order.getExpandNum();
        // The fee lookup uses the fixed order type ALIPAY; any result code other than s_000000
        // stops the flow with null, and pay turns that null into BIZ000026.
        ResponseEntity<Cost> entity = customerFeeCommon.getCustomerTransFee(customerNum, agentNum, orderType,
                amount, log,expandNum);
        if (!ResultCode.s_000000.val().equals(entity.getCode())){
            log.error("计算分润费用出错:信息{} ",entity.getErrorMsg());
            return null;
        }
        // The cost row is tied to the order by its order number; if the insert fails, a warning
        // naming this class is pushed to the Redis warning list and null is returned.
        try {
            Cost cost = entity.getResponseObj();
            cost.setOrderNum(order.getOrderNum());
            cost.setCreateTime(new Date());
            costServiceImpl.add(cost);
            log.info("插入【COST】表，信息为： {}",cost.toString());
        }catch (Exception e){
            log.error("插入分润表出错:信息{}",e);
            warnDetailManage.addWarnToRedisList(order,AlipayMiddlewarePreCreateTransImpl.class.getName(),"Exception",e.getMessage());
            return null;
        }
        order.setServiceType(precreateRequest.getService_type());
        order.setOutTradeNo(precreateRequest.getOut_trade_no());
        order.setTotalFee(Integer.valueOf(precreateRequest.getTotal_fee()));
        order.setOrderType("ALIPAY");
        order.setTradeType("PAY");
        order.setOrderFlag("NORMAL");

        orderDetail.setTotalAmount(Integer.valueOf(precreateRequest.getTotal_fee()));
        orderDetail.setOutTradeNo(precreateRequest.getOut_trade_no());
        orderDetail.setSubject(precreateRequest.getSubject());
        orderDetail.setTradeType("NATIVE");
        orderDetail.setTerminalId(precreateRequest.getDevice_info());
        orderDetail.setNonceStr(precreateRequest.getNonce_str());
        orderDetail.setSign(precreateRequest.getSign());
        orderDetail.setBody(precreateRequest.getBody());
        orderDetail.setNotifyUrl(precreateRequest.getNotify_url());
        // This value is overwritten further down with the whole number of minutes between start
        // and expiry.
        orderDetail.setTimeoutExpress(precreateRequest.getTime_expire());
        // time_start must use the yyyyMMddHHmmss pattern; a blank or unparseable value falls back
        // to the current time, so the start time is always set on both records.
        if(StringUtil.isNoneBlank(precreateRequest.getTime_start())){
            try{
                Date startTime = DateUtil.parseDate(precreateRequest.getTime_start(),"yyyyMMddHHmmss");
                order.setTimeStart(startTime);
                orderDetail.setTimeStart(startTime);
            }catch(Exception e){
                order.setTimeStart(now);
                orderDetail.setTimeStart(now);
            }
        }else{
            order.setTimeStart(now);
            orderDetail.setTimeStart(now);
        }
        // Expiry follows the same pattern; a blank or unparseable time_expire becomes ten minutes
        // after the start time just settled, which is why the start time must be resolved first.
        if(StringUtil.isNoneBlank(precreateRequest.getTime_expire())){
            try{
                Date expireTime = DateUtil.parseDate(precreateRequest.getTime_expire(),"yyyyMMddHHmmss");
                order.setTimeExpire(expireTime);
                orderDetail.setTimeExpire(expireTime);
            }catch(Exception e){
                order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
                orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
            }
        }else{
            order.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
            orderDetail.setTimeExpire(DateUtil.addMinutes(order.getTimeStart(), 10));
        }
        /**
         * 计算订单关闭时间（开始时间到到期时间的分钟数）
         */
        Date timeStart = order.getTimeStart();
        Date timeExpire = order.getTimeExpire();
        // The absolute difference keeps the count positive even if expiry precedes start, and
        // integer division truncates: 25 minutes gives 1,500,000 ms / 60,000 = 25, while 90
        // seconds gives 1.
        long time = Math.abs(timeExpire.getTime()-timeStart.getTime());
        int timeoutExpress = (int)(time/(60 * 1000));
        orderDetail.setTimeoutExpress(String.valueOf(timeoutExpress));
        /**
         * 查询商户的支付宝通道，取出特约商户号赋值
         */
        ChannelFee queryChannelFee = new ChannelFee();
        queryChannelFee.setOwnNum(customerNum);
        queryChannelFee.setOwnType("CUSTOMER");
        queryChannelFee.setChannelNum("ALIPAY");
        // Only the first matching channel record is used, and its mchId becomes the sub-merchant
        // id that pay later sends to Alipay; an empty result returns null without creating the
        // order.
        List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryChannelFee);
        if(channelFeeList.size() == 0){
            log.info("商户{}的支付宝交易通道不可用",customerNum);
            return null;
        }
        ChannelFee channelFee = channelFeeList.get(0);
        String subMchId = channelFee.getMchId();
        order.setSubMchId(subMchId);
        orderDetail.setSubMchId(subMchId);
        /*
         * 创建订单和创建支付宝订单详细信息
         */
        orderBiz.createAlipayOrder(order, orderDetail, log);
        log.info("++++++支付宝扫码支付创建订单和详情完成++++++");
        return order;
    }

    @Override
    void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase request, OuterResponseBase response, Logger log) {
        OuterPrecreateRequest precreateRequest = (OuterPrecreateRequest)request;
        OuterPrecreateResponse precreateResponse = (OuterPrecreateResponse)response;
        // A null order means createOrderAndDetail stopped early, so no request is sent to Alipay.
        if (order == null) {
            precreateResponse.setReturn_code(ResultCode.BIZ000026.val());
            precreateResponse.setReturn_msg(ResultCode.BIZ000026.error());
            return;
        }
        try{
            /**
             * 发送预下单请求，支付宝返回二维码信息(NATIVE)
             */
            AlipayTradePrecreateRequest alipayTradePrecreateRequest = new AlipayTradePrecreateRequest();
            AlipayScannedRequest alipayScannedRequest = new AlipayScannedRequest();
            if(StringUtils.isNotEmpty(order.getOutTradeNo())) {
                // Alipay receives the internal order number as its out_trade_no, and only when the
                // caller's out trade number is non-empty.
                alipayScannedRequest.setOut_trade_no(order.getOrderNum());//主订单号
            }
            if(StringUtils.isNotEmpty(String.valueOf(order.getTotalFee()))) {
                // The fee is converted from fen to yuan, for example 1234 becomes 12.34; dividing
                // an integer by 100 always gives a finite decimal, so BigDecimal.divide without a
                // rounding mode does not throw here.
                alipayScannedRequest.setTotal_amount(new BigDecimal(order.getTotalFee().intValue()).divide(new BigDecimal(100)).toString());//支付总金额，分转元
            }
            // This reads the detail through order.getAlipayOrderDetail(), so the order passed in
            // must already carry its detail.
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getSubject())) {
                alipayScannedRequest.setSubject(order.getAlipayOrderDetail().getSubject());//商品简单描述
            }
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getBody())) {
                alipayScannedRequest.setBody(order.getAlipayOrderDetail().getBody());//商品详细描述
            }
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getOperatorId())) {
                alipayScannedRequest.setOperator_id(order.getAlipayOrderDetail().getOperatorId());//操作员id
            }
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getStoreId())) {
                alipayScannedRequest.setStore_id(order.getAlipayOrderDetail().getStoreId());//门店编号
            }
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getTerminalId())) {
                alipayScannedRequest.setTerminal_id(order.getAlipayOrderDetail().getTerminalId());//设备号
            }
            // Alipay expects a duration with a unit, so a stored value of 25 becomes "25m"; an
            // empty value defaults to ten minutes.
            if(StringUtils.isNotEmpty(order.getAlipayOrderDetail().getTimeoutExpress())) {
                alipayScannedRequest.setTimeout_express(order.getAlipayOrderDetail().getTimeoutExpress()+"m");//该订单允许的最晚付款时间，逾期将关闭交易。
            }else{
                alipayScannedRequest.setTimeout_express("10m");
            }
            // Each of the three limit_pay values switches off a fixed list of Alipay channels; any
            // other value leaves every channel enabled.
            if(StringUtils.isNotEmpty(precreateRequest.getLimit_pay())){
                if("no_credit".equals(precreateRequest.getLimit_pay())){
                    alipayScannedRequest.setDisable_pay_channels("coupon,credit_group,promotion,voucher,point,mdiscount");
                }else if("only_pcredit".equals(precreateRequest.getLimit_pay())){
                    alipayScannedRequest.setDisable_pay_channels("coupon,creditCard,creditCardExpress,creditCardCartoon,promotion,voucher,point,mdiscount");
                }else if("no_pcredit".equals(precreateRequest.getLimit_pay())){
                    alipayScannedRequest.setDisable_pay_channels("coupon,pcredit,pcreditpayInstallment,promotion,voucher,point,mdiscount");
                }
            }
            // The sub-merchant block is added only when createOrderAndDetail found a mchId on the
            // channel record.
            if(StringUtils.isNotEmpty(order.getSubMchId())) {
                SubMerchant subMerchant = new SubMerchant();
                subMerchant.setMerchant_id(order.getSubMchId());
                alipayScannedRequest.setSub_merchant(subMerchant);//子商户信息
            }
            /**
             * 回调地址
             */
            if (StringUtils.isNotEmpty(alipayConfig.getALIPAY_NOTIFYURL())) {
                alipayTradePrecreateRequest.setNotifyUrl(alipayConfig.getALIPAY_NOTIFYURL());
            }
            // The request fields go to Alipay as a JSON bizContent string.
            alipayTradePrecreateRequest.setBizContent(JSONUtil.toJSONString(alipayScannedRequest));
            //接受服务器环境信息
            String serverUrl = alipayConfig.getSERVER_URL();
            String appid = alipayConfig.getAPP_ID();
            String privateKey = alipayConfig.getPRIVATE_KEY();
            String format = alipayConfig.getFORMAT();
            String charset = alipayConfig.getCHARSET();
            String alipayPublicKey = alipayConfig.getALIPAY_PUBLIC_KEY();
            String signType = alipayConfig.getSIGN_TYPE();
            // A new client is built on every call from the configured gateway URL, app id, signing
            // keys, format, charset and sign type.
            AlipayClient alipayClient = new DefaultAlipayClient(serverUrl, appid, privateKey, format, charset, alipayPublicKey, signType);
            log.info("++++++支付宝扫码支付，请求支付宝参数为{}",JSONUtil.toJSONString(alipayTradePrecreateRequest));
            AlipayTradePrecreateResponse alipayTradePrecreateResponse = alipayClient.execute(alipayTradePrecreateRequest);
            log.info("++++++支付宝扫码支付，返回数据{}",JSONUtil.toJSONString(alipayTradePrecreateResponse));
            /**
             * 更新订单信息
             */
            updateOrderAndDetail(order, alipayTradePrecreateResponse, log);
            /**
             * 整理返回数据,二维码链接取自alipayTradePrecreateResponse.getQrCode()
             */
            convert2ScannedResponse(precreateRequest, precreateResponse, alipayTradePrecreateResponse);
        }catch (Exception e) {
            log.error("扫码支付发生异常，信息为：",e);
            warnDetailManage.addWarnToRedisList(order,AlipayMiddlewarePreCreateTransImpl.class.getName(),"Exception",e.getMessage());
        }
    }

    /**
     * Records the Alipay precreate outcome on the order and its detail and saves both through
     * orderBiz.updateAlipayOrder.
     */
    public void updateOrderAndDetail(Order order,AlipayTradePrecreateResponse alipayTradePrecreateResponse,Logger log){
        Date now = new Date();
        AlipayOrderDetail orderDetail = order.getAlipayOrderDetail();
        // The version is raised by one before the update is saved.
        order.setVersion(order.getVersion() + 1);
        // The order is marked USERPAYING even when the Alipay response reports failure; the
        // detail's code fields hold the actual outcome.
        order.setOrderStatus("USERPAYING");//用户支付中
        order.setModifyTime(now);
        orderDetail.setOrderNum(order.getOrderNum());
        orderDetail.setCode(alipayTradePrecreateResponse.getCode());//调用返回码
        orderDetail.setMsg(alipayTradePrecreateResponse.getMsg());//调用返回码信息
        orderDetail.setSubCode(alipayTradePrecreateResponse.getSubCode());//调用返回码
        orderDetail.setSubMsg(alipayTradePrecreateResponse.getSubMsg());//调用返回码信息
        // The QR code link is what the customer scans; convert2ScannedResponse returns the same
        // value as code_url.
        orderDetail.setQrCode(alipayTradePrecreateResponse.getQrCode());//二维码链接
        orderDetail.setModifyTime(now);
        orderBiz.updateAlipayOrder(order, orderDetail);
        log.info("更新【ORDER】表，信息为：{} ",order.toString());
        log.info("更新【ALIPAY_ORDER_DETAIL】表，信息为：{} ",orderDetail.toString());
    }

    /**
     * Fills the caller-facing response from Alipay's reply, echoing mch_id, device_info and
     * nonce_str from the original request.
     */
    public void convert2ScannedResponse(OuterPrecreateRequest precreateRequest,OuterPrecreateResponse precreateResponse,AlipayTradePrecreateResponse alipayTradePrecreateResponse){
        if(alipayTradePrecreateResponse != null) {
            // On success both return_code and result_code are SUCCESS; otherwise both carry
            // Alipay's gateway code, and the sub code and message follow in err_code and
            // err_code_des.
            if(alipayTradePrecreateResponse.isSuccess()){
                precreateResponse.setReturn_code("SUCCESS");
                precreateResponse.setResult_code("SUCCESS");
            }else{
                precreateResponse.setReturn_code(alipayTradePrecreateResponse.getCode());
                precreateResponse.setResult_code(alipayTradePrecreateResponse.getCode());
            }

            precreateResponse.setReturn_msg(alipayTradePrecreateResponse.getMsg());
            precreateResponse.setErr_code(alipayTradePrecreateResponse.getSubCode());
            precreateResponse.setErr_code_des(alipayTradePrecreateResponse.getSubMsg());

            precreateResponse.setMch_id(precreateRequest.getMch_id());
            precreateResponse.setDevice_info(precreateRequest.getDevice_info());
            precreateResponse.setNonce_str(precreateRequest.getNonce_str());

            precreateResponse.setCode_url(alipayTradePrecreateResponse.getQrCode());
        }else {
            precreateResponse.setReturn_code(ResultCode.PAM000004.val());
            precreateResponse.setReturn_msg(ResultCode.PAM000004.error());
        }
    }
}
