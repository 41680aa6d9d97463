/*
 * Holds the WeChat-channel detail for one platform order, linked by orderNum. It carries the
 * request parameters sent to the channel and the values that come back, such as the prepay id,
 * code URL and transaction id. It also keeps the return and result codes, plus creation and
 * modification times. The field names follow, in camelCase, the parameter names of WeChat Pay's
 * order interface. Each field is private, with a plain getter and setter and no validation.
 */
package com.norlaro.brcb.entity;

import java.util.Date;

/**
 * 微信订单详情实体类
 */
public class OrderDetail extends AbstractBase {
    private Long id;
    /**
     * This links back to Order.orderNum by value only. The class holds no Order reference, and
     * nothing here keeps the two numbers equal.
     */
    private String orderNum;//平台订单编号
    private String appid;//公众账号ID
    private String mchId;//商户号
    private String subAppid;//子商户公众账号ID
    /**
     * subMchId here and Order.subMchId are separate copies that this class does not keep in step.
     */
    private String subMchId;//子商户号
    private String deviceInfo;//设备号
    /**
     * nonceStr and sign are stored as given; this class neither generates the nonce nor computes
     * or checks the signature.
     */
    private String nonceStr;//随机字符串
    private String sign;//签名
    private String body;//商品描述
    private String detail;//商品详情
    private String attach;//附加数据
    private String outTradeNo;//商户订单号
    private String feeType;//货币类型
    /**
     * This is an Integer in fen, as in Order.totalFee, with the same upper limit of 2,147,483,647.
     * For example, 0.01 yuan is stored as 1. This class does not keep it in sync with the order's
     * amount.
     */
    private Integer totalFee;//订单金额(分)
    private String spbillCreateIp;//终端IP
    /**
     * timeStart, timeExpire and timeEnd are independent Date fields, and their order is not
     * checked.
     */
    private Date timeStart;//交易起始时间
    private Date timeExpire;//交易结束时间
    private Date timeEnd;//支付完成时间
    private String goodsTag;//订单优惠标记
    /**
     * notifyUrl and callbackUrl are plain strings; no URL parsing or format check happens here.
     */
    private String notifyUrl;//通知地址
    private String callbackUrl;//前端回调地址
    /**
     * This and Order.tradeType are separate fields that nothing in this class synchronises.
     */
    private String tradeType;//交易类型
    private String productId;//商品ID
    private String limitPay;//指定支付方式
    private String openid;//用户标识
    private String subOpenid;//子商户用户标识
    /**
     * This is a String rather than a boolean, so any text is accepted.
     */
    private String isSubscribe;//是否关注公众账号
    private String authCode;//授权码
    private String bankType;//付款银行
    private String prepayId;//预支付交易会话标识
    private String codeUrl;//二维码链接
    private String transactionId;//微信支付订单号
    /**
     * This is separate from Order.orderStatus; a change to one does not update the other.
     */
    private String tradeState;//交易状态
    /**
     * returnCode and resultCode are stored side by side, and nothing here derives one from the
     * other or from errCode.
     */
    private String returnCode;//返回状态码
    private String returnMsg;//返回信息
    private String resultCode;//业务结果
    private String errCode;//错误代码
    private String errCodeDes;//错误代码描述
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * Unboxing a null result to int throws a NullPointerException.
     */
    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }

    /**
     * This returns the stored Date itself, so changes made through it affect this detail record.
     */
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

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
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

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSubOpenid() {
        return subOpenid;
    }

    public void setSubOpenid(String subOpenid) {
        this.subOpenid = subOpenid;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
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

    /**
     * This stores the reference as given; a later change to the caller's Date is seen here.
     */
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
