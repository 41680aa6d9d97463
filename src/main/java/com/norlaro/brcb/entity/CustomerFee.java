/*
 * Carries one merchant fee configuration: the merchant and channel it applies to, the settle mode,
 * and the fee type with its rate, floating rate, fixed fee and upper and lower limits. It also
 * holds a capping flag, soft-delete and time fields, and two loosely typed maps for settlement and
 * transaction fees. Besides plain getters and setters it offers toMap, which flattens the scalar
 * fields into a new HashMap keyed by field name. The two fee maps are left out of that copy.
 */
package com.norlaro.brcb.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CustomerFee extends AbstractBase {

    /**
     * 序列ID
     */
    private Long id;
    /**
     * 乐观锁
     */
    private Integer version;
    /**
     * 商户手续费配置编号
     */
    private String customerFeeNum;
    /**
     * 渠道手续费配置编号
     */
    private String channelFeeNum;
    /**
     * 渠道编号
     */
    private String channelNum;
    /**
     * 商户编号
     */
    private String customerNum;
    /**
     * 结算模式
     */
    private String settleMode;
    /**
     * 费率类型 R:费率 C:封顶
     */
    private String feeType;
    /**
     * 费率
     */
    private BigDecimal rate;
    /**
     * 浮动费率
     */
    private BigDecimal floatRate;
    /**
     * 固定费用
     */
    private BigDecimal fixedFee;
    /**
     * 上限费用
     */
    private BigDecimal upperFee;
    /**
     * 下限费用
     */
    private BigDecimal lowerFee;
    /**
     * 是否开启费率封顶 是:Y 否:N
     */
    private String isCapped;
    /**
     * 是否删除
     */
    private Integer deleted;
    /**
     * 删除时间
     */
    private Date deletedTime;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改时间
     */
    private Date modifyTime;

    /**
     * 结算手续费
     */
    private Map<String, Object> settleFee;

    /**
     * 交易手续费
     */
    private Map<String, Object> transFee;


    /**
     * Returns the stored map itself, not a copy, so edits made through the returned map change
     * this object's settlement fees.
     */
    public Map<String, Object> getSettleFee() {
        return settleFee;
    }

    /**
     * Keeps the caller's map reference. Keys and value types are not checked, so readers must know
     * the expected layout.
     */
    public void setSettleFee(Map<String, Object> settleFee) {
        this.settleFee = settleFee;
    }

    public Map<String, Object> getTransFee() {
        return transFee;
    }

    public void setTransFee(Map<String, Object> transFee) {
        this.transFee = transFee;
    }

    /**
     * Behaves the same as the implicit default constructor: it runs AbstractBase's no-arg
     * constructor and leaves every field declared here null.
     */
    public CustomerFee() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getCustomerFeeNum() {
        return customerFeeNum;
    }

    public void setCustomerFeeNum(String customerFeeNum) {
        this.customerFeeNum = customerFeeNum;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    /**
     * Any string is accepted. The R and C codes in the field comment are not enforced, and nothing
     * here chooses a formula based on them.
     */
    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getFloatRate() {
        return floatRate;
    }

    public void setFloatRate(BigDecimal floatRate) {
        this.floatRate = floatRate;
    }

    public BigDecimal getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(BigDecimal fixedFee) {
        this.fixedFee = fixedFee;
    }

    /**
     * Upper and lower limits are stored independently. Nothing checks that lowerFee is at most
     * upperFee, or that either is set when isCapped is Y.
     */
    public BigDecimal getUpperFee() {
        return upperFee;
    }

    public void setUpperFee(BigDecimal upperFee) {
        this.upperFee = upperFee;
    }

    public BigDecimal getLowerFee() {
        return lowerFee;
    }

    public void setLowerFee(BigDecimal lowerFee) {
        this.lowerFee = lowerFee;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Date getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(Date deletedTime) {
        this.deletedTime = deletedTime;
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

    public String getIsCapped() {
        return isCapped;
    }

    public void setIsCapped(String isCapped) {
        this.isCapped = isCapped;
    }

    public String getChannelFeeNum() {
        return channelFeeNum;
    }

    public void setChannelFeeNum(String channelFeeNum) {
        this.channelFeeNum = channelFeeNum;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }


    /**
     * Builds a fresh HashMap on each call holding the 18 scalar fields, keyed by their field
     * names; settleFee and transFee are not included. Null fields still produce entries with a
     * null value, so containsKey is true for every key. The values are the same BigDecimal and
     * Date objects the entity holds. Example: with only customerNum set, the map has 18 entries,
     * 17 of them null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("version", version);
        map.put("customerFeeNum", customerFeeNum);
        map.put("channelFeeNum", channelFeeNum);
        map.put("channelNum", channelNum);
        map.put("customerNum", customerNum);
        map.put("settleMode", settleMode);
        map.put("feeType", feeType);
        map.put("rate", rate);
        map.put("floatRate", floatRate);
        map.put("fixedFee", fixedFee);
        map.put("upperFee", upperFee);
        map.put("lowerFee", lowerFee);
        map.put("isCapped", isCapped);
        map.put("deleted", deleted);
        // The key is deletedTime, following this class's field name rather than the deleteTime
        // used by Cost and ExpandProfit.
        map.put("deletedTime", deletedTime);
        map.put("createTime", createTime);
        map.put("modifyTime", modifyTime);
        return map;
    }

}
