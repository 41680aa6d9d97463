/*
 * Carries the result of a customer information query as four maps: customer details, bank details,
 * fee details and material details. The fee map holds Object values, so it can carry nested or
 * non-string entries. Each setter keeps the caller's map reference itself, so later changes the
 * caller makes to that map show through in the response.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;

import java.util.Map;

/**
 * 对外返回信息封装类
 */
public class CustomerInfoResponse extends OuterResponseBase {
	private static final long serialVersionUID = 1L;
	private Map<String, String> customer;          // 商户信息
	private Map<String, String> bank;             // 银行信息
	/**
	 * Unlike the other three maps, this one is typed Map<String, Object>, so its values need a
	 * cast or type check when read.
	 */
	private Map<String, Object> fee;    // 费率信息
	private Map<String, String> material;    // 材料信息

	public Map<String, String> getCustomer() {
		return customer;
	}

	public void setCustomer(Map<String, String> customer_map) {
		this.customer = customer_map;
	}

	public Map<String, String> getBank() {
		return bank;
	}

	public void setBank(Map<String, String> bank_map) {
		this.bank = bank_map;
	}

	public Map<String, Object> getFee() {
		return fee;
	}

	public void setFee(Map<String, Object> fee_map) {
		this.fee = fee_map;
	}

	public Map<String, String> getMaterial() {
		return material;
	}

	public void setMaterial(Map<String, String> material_map) {
		this.material = material_map;
	}
	
}
