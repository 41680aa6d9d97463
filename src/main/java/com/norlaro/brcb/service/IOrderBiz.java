package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;

import java.util.List;

import org.slf4j.Logger;

/**
 * 交易订单相关业务逻辑接口
 * 
 * @class_name IOrderBiz
 */
public interface IOrderBiz {

	// 获取交易订单列表
	public List<Order> queryOrders(Order order, boolean isPage, int pageNum, int pageSize);
	
	// 修改订单及订单详情
	public void updateOrder(Order order, OrderDetail orderDetail);
	
	// 根据订单和支付宝订单详情修改订单和支付宝订单详情状态
	public void updateAlipayOrder(Order order, AlipayOrderDetail alipayOrderDetail);
	
	// 修改订单
	public void update(Order order);

	// 修改订单详情
	public void updateOrderDetail(OrderDetail orderDetail);
	
	// 修改订单详情(支付宝)
	public void updateAlipayOrderDetail(AlipayOrderDetail alipayOrderDetail);

	// 创建订单
	public Order createOrder(Order order, OrderDetail orderDetail, Logger logger);
	
	// 创建支付宝订单
	public Order createAlipayOrder(Order order, AlipayOrderDetail alipayOrderDetail, Logger logger);
		
	// 根据订单编号查询订单信息
	public Order getOrderByOrderNum(String orderNum);
	
	// 根据订单编号查询订单详情
	public OrderDetail getOrderDetailByOrderNum(String orderNum);
	
	// 回调微信通知接口
	public boolean callbackWechatCustomer(Order order, OrderDetail orderDetail, String type, Logger logger);	
	
	// 回调支付宝通知接口
	public boolean callbackAlipayCustomer(Order order, AlipayOrderDetail alipayOrderDetail, String type, Logger logger);
	
	// 处理需要回调的订单
	public void callbackWechatCustomer(Logger logger);
	
	// 处理待确认的订单
	public void updateUnSureOrderStatus(Logger logger);
	
	// 更新订单及账户信息
	public void updateOrderAndAccount(Order order, OrderDetail orderDetailDetail, Logger logger);

	// 更新订单及账户信息（支付宝）
	public void updateAlipayOrderAndAccount(Order order, AlipayOrderDetail alipayOrderDetail, Logger logger);
	
	// 查询被扫待输入密码的订单 并更新结果
	public void rollQueryMicroNeedPassword(Logger logger);
	
	// 根据订单编号查询订单信息
	public Order queryOrderAndOrderDetailInfo(String orderNum, boolean isPrePay, Logger logger);

	// 根据订单编号查询支付宝订单详情
	public AlipayOrderDetail getAlipayOrderDetailByOrderNum(String orderNum);
	
	// 添加订单及订单详情（支付宝）
	public void addOrderAndAlipayOrderdetail(Order order, AlipayOrderDetail alipayOrderDetail);
	
	// 修改订单及订单详情（支付宝）
	public void updateOrderAndAlipayOrderDetail(Order order, AlipayOrderDetail alipayOrderDetail);
	
	// 风控校验
	void riskOrderValidation(Order order, Logger logger);
	
}
