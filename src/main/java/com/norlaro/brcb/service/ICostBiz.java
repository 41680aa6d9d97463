package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.Cost;

/**
 * 系统成本相关接口
 * 
 * @class_name ICostBiz
 */
public interface ICostBiz {

	// 获取订单成本信息
	public Cost getCostsByOrderNum(String orderNum);
	
	// 添加成本记录
	public Cost add(Cost cost);
	
	// 修改成本
	public boolean update(Cost cost);
}
