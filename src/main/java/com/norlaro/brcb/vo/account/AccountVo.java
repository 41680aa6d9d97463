/*
 * Serializable request describing one account movement: the merchant or agent, the account type,
 * the direction, the business type, the amount and the related order. It holds no logic. The tests
 * drive it with accountForward ADD and bizType TRADE or FREEZE.
 */
package com.norlaro.brcb.vo.account;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 账户变动请求
 */
public class AccountVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerNum;//商户编号
    private String agentNum;//代理商编号
    private String accountNum;//账户编号
    private String accountType;//账户类型
    private String accountForward;//资金方向
    private String bizType;//业务类型
    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo rather than equals,
     * because equals treats 100 and 100.00 as different.
     */
    private BigDecimal amount;//变动金额
    /**
     * Links the movement to its order; the tests find the resulting account_history rows by this
     * value.
     */
    private String orderNum;//订单编号

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountForward() {
        return accountForward;
    }

    public void setAccountForward(String accountForward) {
        this.accountForward = accountForward;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
