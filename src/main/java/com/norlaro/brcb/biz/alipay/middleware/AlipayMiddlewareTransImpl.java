/*
 * Defines the shared flow for Alipay middleware transactions, run by doTransToAlipayPay.
 * beforePayPrepare builds a fresh Order and AlipayOrderDetail in instance fields, both INIT and
 * sharing one order number. The subclass's createOrderAndDetail then fills and persists them, and
 * its pay writes the response from the returned order. Because these fields belong to a single
 * shared bean instance, the prepare and create steps run under synchronized(this), and pay runs
 * outside the lock on the returned order. The WeChat and custom-pay entry points have empty
 * bodies.
 */
package com.norlaro.brcb.biz.alipay.middleware;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.middleware.IMiddlewareTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.entity.AlipayOrderDetail;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;

import java.util.Date;

import org.slf4j.Logger;

public abstract class AlipayMiddlewareTransImpl implements IMiddlewareTrans {
	
	/**
	 * Both fields are replaced on every call and read only inside the synchronized block of
	 * doTransToAlipayPay.
	 */
	private Order order;
	private AlipayOrderDetail orderDetail;

	//数据准备- 支付宝
	public void beforePayPrepare(CustomerValueVO customerValueVO, OuterResponseBase response, Logger log) {
		log.info(">>>>>>>>>>>>>>>>>>> 支付宝支付前准备");
		Date now = new Date();
		// One generated number with prefix "O" keys both the order and its detail.
		String orderNum = BRCBUtil.getOrderNum("O");
		this.order = new Order();
		order.setVersion(0);
		order.setOrderNum(orderNum);
		order.setCustomerNum(customerValueVO.getCustomer().getCustomerNum());
		order.setAgentNum(customerValueVO.getAgent().getAgentNum());
		order.setExpandNum(customerValueVO.getAgent().getExpandNum());
		order.setOrderStatus("INIT");
		order.setAccountingStatus("INIT");
		order.setSettleStatus("INIT");
		order.setCreateTime(now);
		this.orderDetail = new AlipayOrderDetail();
		orderDetail.setOrderNum(orderNum);
		orderDetail.setCreateTime(now);
	}
	
	/**
	 * 创建订单和详情对象
	 */
	abstract Order createOrderAndDetail(Order order, AlipayOrderDetail orderDetail, OuterRequestBase ourequest, Logger log);
	abstract void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase ourequest, OuterResponseBase ouresponse, Logger log);
	/**
	 * This entry point has an empty body, so calls to it have no effect here.
	 */
	@Override
	public void doTransToWechatPay(OuterRequestBase request, CustomerValueVO customerValueVO, OuterResponseBase response,
			Logger log) {
		
	}

	@Override
	public void doCustomPay(Order order, OrderDetail orderDetail, CustomerValueVO customerValueVO,
			OuterResponseBase response, Logger log) {
		
	}

	public void doTransToAlipayPay(OuterRequestBase request, CustomerValueVO customerValueVO,
			OuterResponseBase response, Logger log) {
		Order resOrder;
		// The lock keeps a concurrent request from replacing the shared order fields between
		// preparing them and passing them to createOrderAndDetail.
		synchronized (this) {
			beforePayPrepare(customerValueVO, response, log);
			resOrder = createOrderAndDetail(order, orderDetail, request, log);
		}
		pay(resOrder, customerValueVO, request, response, log);
	}
	
	

}
