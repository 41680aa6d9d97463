package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.BankCardInfo;

/**
 * 银行卡信息相关业务逻辑接口
 * 
 * @class_name IBankCardInfoBiz
 */
public interface IBankCardInfoBiz {

	// 添加银行卡信息
	public BankCardInfo add(BankCardInfo bankCardInfo);
}
