package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.brcb.entity.Refund;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 退款相关业务逻辑接口
 * 
 * @class_name IRefundBiz
 */
public interface IRefundBiz {

	// 创建退款单
	public Refund add(Refund refund);

	//修改退款单
	public void update(Refund refund);
	
    //根据退款单修改
	public void updateByRefund(Refund refund);
	
	// 退款单列表
	public List<Refund> queryRefunds(Refund refund, boolean isPage, int pageNum, int pageSize);
	
	// 根据退款单和订单修改数据
	public void updateRefundAndOrderByOrderNum(Refund refund, Order order, OrderDetail orderDetail);
	
	// 根据条件获取退款单列表
	public List<Refund> queryListByParam(Refund refund);
	
	// 创建退款并更新订单
	public void createRefundAndOrder(Refund refund, Order order, OrderDetail orderDetail, Logger refundLogger);

	// 创建退款并更新订单(支付宝)
	public void createRefundAndAlipayOrder(Refund refund, Order order, AlipayOrderDetail alipayOrderDetail, Logger logger);
	
	// 获取此前退款信息
	public Map<String, Object> getPreviousRefundInfo(BigDecimal amount, String orderNum);
	
}
