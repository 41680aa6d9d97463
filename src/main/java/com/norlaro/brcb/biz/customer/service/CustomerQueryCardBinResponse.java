/*
 * Carries a card-prefix lookup result, the allied bank number and bank name, alongside the return
 * code and message fields of the shared outer response base.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

public class CustomerQueryCardBinResponse  extends OuterResponseBase{

	private static final long serialVersionUID = 1L; 
	 
	  private String alliedBankNo;//联行号
	  private String bankName;//银行名称
	  
	public String getAlliedBankNo() {
		return alliedBankNo;
	}
	public void setAlliedBankNo(String alliedBankNo) {
		this.alliedBankNo = alliedBankNo;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	  
	  

}
