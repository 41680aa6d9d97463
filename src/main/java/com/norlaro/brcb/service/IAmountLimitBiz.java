package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.AmountLimit;

/**
 * 客户限额相关业务逻辑接口
 * 
 * @class_name IAmountLimitBiz
 */
public interface IAmountLimitBiz {

	// 根据客户编号查询限额
	public AmountLimit getAmountLimitByCustomerNum(String customerNum);

}
