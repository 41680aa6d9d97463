package com.norlaro.brcb.service;

import com.norlaro.brcb.customer.enter.AlipayCustomerModify;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.vo.risk.AlipayCustomerRiskSendRequest;

import java.util.Map;

/**
 * 支付宝商户相关业务逻辑接口
 * 
 * @class_name IAlipayCustomerBiz
 */
public interface IAlipayCustomerBiz {
	// 进件
	Map<String, Object> alipayCustomerEnter(Customer customer);
	
	// 更新
	Map<String, Object> alipayCustomerModify(AlipayCustomerModify alipayCustomerModify);
	
	// 风控结果查询
	boolean customerRiskQuery(Customer customer,Map<String, Object> map);
	
	// 补充风控资料
	Map<String, Object> alipayCustomerRiskSend(AlipayCustomerRiskSendRequest alipayCustomerRiskSendRequest);
 }
