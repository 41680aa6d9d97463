package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.Customer;

import java.util.List;

/**
 * 客户相关业务逻辑接口
 * 
 * @class_name ICustomerBiz
 */
public interface ICustomerBiz {

	// 获取客户列表
	public List<Customer> queryCustomers(Customer customer, boolean isPage, int pageNum, int pageSize);
	
	// 根据客户编号获取客户信息
	public Customer queryCustomerByNum(String customerNum);
	
	// 添加客户
	public Customer add(Customer customer);
}
