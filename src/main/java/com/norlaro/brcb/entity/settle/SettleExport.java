/*
 * Carries one fund-split settlement row: request date and serial number, payer and payee account
 * details, currency, amount and fee settings. Single-character codes for customer type, payer
 * account type, currency, fee type and the welfare flag are char fields. In a new instance they
 * hold the null character (char value 0), not the digit '0', so each must be set before export.
 * Amount and fee are BigDecimal, and toString prints every field.
 */
package com.norlaro.brcb.entity.settle;

import com.norlaro.brcb.entity.AbstractBase;

import java.math.BigDecimal;

/**
 * 结算，对公单笔资金清分
 */
public class SettleExport extends AbstractBase {

    /**
     * Fixed serial version; changing it breaks deserialization of objects stored earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 请求系统日期
     */
    private String reqsysdate;

    /**
     * 系统流水号：系统的每次请求都要生成交易id
     */
    private String reqsysserialno;

    /**
     * 0-对公1-对私
     */
    private char custtype;


    /**
     * 付款人账户类型 0-银行卡  1-北京银行备付金账户
     * 付款人类型为北京银行时指代付款人账户的账户类型
     */
    private char payeracctype;

    /**
     * 付款人账号.可空
     */
    private String payeracc;

    /**
     * 付款人姓名
     */
    private String payername;

    /**
     * 收款方银行行号.可空，与收款方账号同时非空
     */
    private String payeeaccbank;

    /**
     * 收款方银行名称.可空，与收款方帐号同时非空
     */
    private String payeeaccbankname;

    /**
     * 收款方：监管账户或者并做清分的那个备付金账号
     */
    private String payeeacc;

    /**
     * 收款方姓名.可空，与收款方帐号同时非空,账户名称需要与账账户信息中查询的一致
     */
    private String payeename;

    /**
     * 货币类型 0=人民币
     */
    private char currency;

    /**
     * 金额
     */
    private BigDecimal amount;

    /**
     * 手续费类型 0-固定金额 1-按比例
     */
    private char feecaltype;

    /**
     * 手续费具体值
     */
    private BigDecimal feeamount;

    /**
     * 是否为社保卡直接到账 0-否 1-是
     */
    private char welfareflag;

    /**
     * 实际交易入账账户,必填
     * 当付款方为对公用户时，填对应的对私个人账户，实际收款入账,其余情况为空
     */
    private String realpayeracc;


    public String getReqsysdate() {
        return reqsysdate;
    }

    public void setReqsysdate(String reqsysdate) {
        this.reqsysdate = reqsysdate;
    }

    public String getReqsysserialno() {
        return reqsysserialno;
    }

    public void setReqsysserialno(String reqsysserialno) {
        this.reqsysserialno = reqsysserialno;
    }

    /**
     * Returns a char code; compare it with the char '0' (numeric value 48), not the int 0, which
     * only matches the unset null character.
     */
    public char getCusttype() {
        return custtype;
    }

    public void setCusttype(char custtype) {
        this.custtype = custtype;
    }

    /**
     * Same char-code rule as custtype: '0' and '1' are characters, and an unset field reads as
     * char value 0.
     */
    public char getPayeracctype() {
        return payeracctype;
    }

    public void setPayeracctype(char payeracctype) {
        this.payeracctype = payeracctype;
    }

    public String getPayeracc() {
        return payeracc;
    }

    public void setPayeracc(String payeracc) {
        this.payeracc = payeracc;
    }

    public String getPayername() {
        return payername;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    /**
     * The setter does not enforce the pairing with the payee account described on the field; each
     * payee field is set on its own.
     */
    public String getPayeeaccbank() {
        return payeeaccbank;
    }

    public void setPayeeaccbank(String payeeaccbank) {
        this.payeeaccbank = payeeaccbank;
    }

    public String getPayeeaccbankname() {
        return payeeaccbankname;
    }

    public void setPayeeaccbankname(String payeeaccbankname) {
        this.payeeaccbankname = payeeaccbankname;
    }

    public String getPayeeacc() {
        return payeeacc;
    }

    public void setPayeeacc(String payeeacc) {
        this.payeeacc = payeeacc;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    /**
     * The currency code is a char, so renminbi is '0'; an unset field is the null character, not
     * '0'.
     */
    public char getCurrency() {
        return currency;
    }

    public void setCurrency(char currency) {
        this.currency = currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Stored as given, keeping its scale, so 10 and 10.00 are both accepted and are not equal
     * under equals.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public char getFeecaltype() {
        return feecaltype;
    }

    /**
     * This code only says how feeamount is to be read; by the field's description, type '1' with
     * feeamount 0.006 on an amount of 1000 means a fee of 6. No such calculation happens in this
     * class.
     */
    public void setFeecaltype(char feecaltype) {
        this.feecaltype = feecaltype;
    }

    public BigDecimal getFeeamount() {
        return feeamount;
    }

    public void setFeeamount(BigDecimal feeamount) {
        this.feeamount = feeamount;
    }

    public char getWelfareflag() {
        return welfareflag;
    }

    public void setWelfareflag(char welfareflag) {
        this.welfareflag = welfareflag;
    }

    /**
     * Plain holder with no check that it is filled only for a corporate payer.
     */
    public String getRealpayeracc() {
        return realpayeracc;
    }

    public void setRealpayeracc(String realpayeracc) {
        this.realpayeracc = realpayeracc;
    }

    @Override
    public String toString() {
        // Char fields print as characters, so an unset code shows up as an invisible null
        // character rather than 0.
        return "SettleExport [reqsysdate=" + reqsysdate + ", reqsysserialno=" + reqsysserialno + ", custtype="
                + custtype + ", payeracctype=" + payeracctype + ", payeracc=" + payeracc + ", payername=" + payername
                + ", payeeaccbank=" + payeeaccbank + ", payeeaccbankname=" + payeeaccbankname + ", payeeacc=" + payeeacc
                + ", payeename=" + payeename + ", currency=" + currency + ", amount=" + amount + ", feecaltype="
                + feecaltype + ", feeamount=" + feeamount + ", welfareflag=" + welfareflag + ", realpayeracc="
                + realpayeracc + "]";
    }

}
