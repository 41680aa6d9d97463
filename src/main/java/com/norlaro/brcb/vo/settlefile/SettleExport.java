/*
 * A serializable holder for one settlement export record. It keeps request date and serial, payer
 * and payee account details, currency, a fee calculation type and fee amount, posting text, and
 * several BigDecimal money values. Every accessor is a plain get or set with no conversion, so
 * unlike CSVEntity no scaling, prefixing or null substitution happens here. Callers fill it
 * through setters and read it through getters or toString.
 */
package com.norlaro.brcb.vo.settlefile;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No explicit constructor, so it has only the implicit no-argument one and every field starts as
 * null until set.
 */
public class SettleExport implements Serializable {

	private String reqsysdate;
	private String reqsysserialno;
	private String custtype;
	private String payeracctype;
	private String payeracc;
	private String voucherno;
	private String payername;
	private String payeeaccbank;
	private String payeeaccbankname;
	private String payeeacc;
	private String payeename;
	private String payeeaddr;
	private String currency;
	private String feecaltype;
	/**
	 * A BigDecimal like the other money fields; its accessors return it exactly as stored.
	 */
	private BigDecimal feeamount;
	private String welfareflag;
	private String postscript;
	private String summary;
	private String realpayeracc;
	/**
	 * amount, settleamount, tradefee and settlefee are all stored as given, and the getters hand
	 * them back unchanged.
	 */
	private BigDecimal amount;
	private BigDecimal settleamount;
	private BigDecimal tradefee;
	private BigDecimal settlefee;

	
	/**
	 * Returns the stored reference; BigDecimal is immutable, so a caller cannot change this
	 * object's value through it.
	 */
	public BigDecimal getSettleamount() {
		return settleamount;
	}

	public void setSettleamount(BigDecimal settleamount) {
		this.settleamount = settleamount;
	}

	public BigDecimal getTradefee() {
		return tradefee;
	}

	public void setTradefee(BigDecimal tradefee) {
		this.tradefee = tradefee;
	}

	public BigDecimal getSettlefee() {
		return settlefee;
	}

	public void setSettlefee(BigDecimal settlefee) {
		this.settlefee = settlefee;
	}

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

	public String getCusttype() {
		return custtype;
	}

	public void setCusttype(String custtype) {
		this.custtype = custtype;
	}

	public String getPayeracctype() {
		return payeracctype;
	}

	public void setPayeracctype(String payeracctype) {
		this.payeracctype = payeracctype;
	}

	public String getPayeracc() {
		return payeracc;
	}

	public void setPayeracc(String payeracc) {
		this.payeracc = payeracc;
	}

	public String getVoucherno() {
		return voucherno;
	}

	public void setVoucherno(String voucherno) {
		this.voucherno = voucherno;
	}

	public String getPayername() {
		return payername;
	}

	public void setPayername(String payername) {
		this.payername = payername;
	}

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

	public String getPayeeaddr() {
		return payeeaddr;
	}

	public void setPayeeaddr(String payeeaddr) {
		this.payeeaddr = payeeaddr;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getFeecaltype() {
		return feecaltype;
	}

	public void setFeecaltype(String feecaltype) {
		this.feecaltype = feecaltype;
	}

	public BigDecimal getFeeamount() {
		return feeamount;
	}

	public void setFeeamount(BigDecimal feeamount) {
		this.feeamount = feeamount;
	}

	public String getWelfareflag() {
		return welfareflag;

	}

	public void setWelfareflag(String welfareflag) {
		this.welfareflag = welfareflag;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRealpayeracc() {
		return realpayeracc;
	}

	public void setRealpayeracc(String realpayeracc) {
		this.realpayeracc = realpayeracc;
	}

	/**
	 * The text lists every field except settleamount, tradefee and settlefee, so those three do
	 * not appear in any log that relies on this method.
	 */
	@Override
	public String toString() {
		// Null fields print as the word null through string concatenation, for example
		// "payeename=null", and do not throw.
		return "SettleExport [reqsysdate=" + reqsysdate + ", reqsysserialno="
				+ reqsysserialno + ", custtype=" + custtype
				+ ", payeracctype=" + payeracctype + ", payeracc=" + payeracc
				+ ", voucherno=" + voucherno + ", payername=" + payername
				+ ", payeeaccbank=" + payeeaccbank + ", payeeaccbankname="
				+ payeeaccbankname + ", payeeacc=" + payeeacc + ", payeename="
				+ payeename + ", payeeaddr=" + payeeaddr + ", currency="
				+ currency + ", feecaltype=" + feecaltype + ", feeamount="
				+ feeamount + ", welfareflag=" + welfareflag + ", postscript="
				+ postscript + ", summary=" + summary + ", realpayeracc="
				+ realpayeracc + ", amount=" + amount + "]";
	}

}
