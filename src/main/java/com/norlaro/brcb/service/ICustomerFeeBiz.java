package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.CustomerFee;

/**
 * 客户费率相关业务逻辑接口
 * 
 * @class_name ICustomerFeeBiz
 */
public interface ICustomerFeeBiz {

	// 添加客户费率信息
	public CustomerFee add(CustomerFee customerFee);
	
}
