/*
 * Holds the request and response data of one payment order in a single mutable object: the local
 * order number and outside identifiers, amounts, buyer and store details, timing values,
 * notification addresses, signing fields and the gateway's return codes. Nothing here converts or
 * validates anything; each setter stores its argument and each getter returns it unchanged. The
 * amounts use mixed types, one Integer and several strings, so code comparing them has to convert
 * one side first.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/** 支付宝订单详情实体类 */
public class AlipayOrderDetail extends AbstractBase {
    private Long id;
    private String orderNum;//订单编号
    /**
     * outTradeNo and tradeNo are two separate strings next to orderNum; this class does not copy
     * or compare them, so all three must be set on their own.
     */
    private String outTradeNo;//商户订单号
    private String tradeNo;//支付宝交易号
    private String subMchId;//子商户号
    private String tradeType;//交易类型
    private String tradeStatus;//交易状态
    /**
     * The only numeric amount; as an Integer its largest value is 2147483647, and it cannot be
     * compared with the string amounts directly. If it counts cents and buyerPayAmount is "10.50",
     * new BigDecimal("10.50").movePointRight(2).intValueExact() gives 1050, which can then be
     * matched against totalAmount.
     */
    private Integer totalAmount;//订单金额(分)
    /**
     * These amount strings are kept exactly as given; parse them with new BigDecimal to keep exact
     * decimals, and check for null first, since the constructor throws NullPointerException on
     * null.
     */
    private String buyerPayAmount;//买家实付金额(元)
    private String receiptAmount;//实收金额(元)
    private String invoiceAmount;//开票金额(元)
    /**
     * The getter and setter keep the ponitAmount spelling, so the JavaBeans property name is
     * ponitAmount and any mapping keyed on property names must use it as written.
     */
    private String ponitAmount;//积分支付金额(元)
    /**
     * cardBalance is a String like the other returned amounts, so no rounding or scale is applied
     * when it is stored.
     */
    private String cardBalance;//储值卡余额
    private String buyerId;//买家支付宝用户号
    private String buyerLogonId;//买家支付宝账号
    private String subject;//订单标题
    private String body;//订单描述
    /**
     * goodsDetail and fundBillList are single strings, so any list they carry is stored in
     * serialized form and is not parsed here.
     */
    private String goodsDetail;//商品明细
    private String fundBillList;//资金渠道
    /**
     * authCode and qrCode are stored as given; the class neither builds nor checks either value.
     */
    private String authCode;//付款码
    private String scene;//支付场景
    private String qrCode;//二维码
    private String operatorId;//操作员编号
    private String storeId;//门店编号
    private String storeName;//门店名称
    private String alipayStoreId;//支付宝店铺编号
    private String terminalId;//终端编号
    /**
     * limitPay is free text passed through unchanged; no allowed set is enforced here.
     */
    private String limitPay;//限制支付方式
    /**
     * timeoutExpress is a String while timeStart and timeExpire are Date, and nothing here derives
     * any of the three from the others.
     */
    private String timeoutExpress;//超时时间
    /**
     * Both Date setters keep the caller's object, so later changes to that Date show through the
     * getters.
     */
    private Date timeStart;//交易起始时间
    private Date timeExpire;//交易结束时间
    /**
     * Held as text, unlike timeStart and timeExpire, so turning it into a date is left to callers.
     */
    private String gmtPayment;//付款时间
    /**
     * notifyUrl and callbackUrl are stored as plain strings without parsing or format checks.
     */
    private String notifyUrl;//通知地址
    private String callbackUrl;//回调地址
    /**
     * nonceStr and sign are stored as given; this class neither creates nor verifies the
     * signature.
     */
    private String nonceStr;//随机字符串
    private String sign;//签名
    /**
     * code/msg and subCode/subMsg are two independent pairs of strings; nothing here links them,
     * so a reader must check both levels to judge an outcome.
     */
    private String code;//网关返回码
    private String msg;//网关返回描述
    private String subCode;//业务返回码
    private String subMsg;//业务返回描述
    /**
     * Set only through the setters; the class never stamps these times itself.
     */
    private Date createTime;//创建时间
    private Date modifyTime;//修改时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(String buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getPonitAmount() {
        return ponitAmount;
    }

    public void setPonitAmount(String ponitAmount) {
        this.ponitAmount = ponitAmount;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getFundBillList() {
        return fundBillList;
    }

    public void setFundBillList(String fundBillList) {
        this.fundBillList = fundBillList;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAlipayStoreId() {
        return alipayStoreId;
    }

    public void setAlipayStoreId(String alipayStoreId) {
        this.alipayStoreId = alipayStoreId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public String getTimeoutExpress() {
        return timeoutExpress;
    }

    public void setTimeoutExpress(String timeoutExpress) {
        this.timeoutExpress = timeoutExpress;
    }

    public Date getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public Date getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(Date timeExpire) {
        this.timeExpire = timeExpire;
    }

    public String getGmtPayment() {
        return gmtPayment;
    }

    public void setGmtPayment(String gmtPayment) {
        this.gmtPayment = gmtPayment;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
