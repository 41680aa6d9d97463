/*
 * Runs one WeChat payment as a fixed sequence: prepare a new order and detail, let the subclass
 * fill in and save them, then let it pay. beforePayPrepare writes the order into two instance
 * fields, which every call on the same instance shares. doTransToWechatPay therefore runs that
 * step under a lock on this, copies both objects to locals and clears the fields before the slower
 * steps run outside the lock. The order passed to pay may be null, and pay must handle that.
 */
package com.norlaro.brcb.biz.middleware.trans;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.middleware.IMiddlewareTrans;
import com.norlaro.brcb.biz.outer.vo.CustomerValueVO;
import com.norlaro.brcb.biz.outer.vo.base.OuterRequestBase;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.OrderDetail;

import java.util.Date;

import org.slf4j.Logger;

/**
 * 通用的中间处理类
 *
 */
public abstract class MiddlewareTransImpl implements IMiddlewareTrans {

	//订单，由beforePayPrepare初始化
	private Order order;
	//订单详情，由beforePayPrepare初始化
	private OrderDetail orderDetail;

	/**
	 * Each call builds a new order with version 0 and every status INIT, and a detail with fee
	 * type CNY; both share one order number made with prefix "O". It writes the shared fields, so
	 * callers must hold the lock taken in doTransToWechatPay.
	 */
	public void beforePayPrepare(CustomerValueVO customerValueVO, OuterResponseBase responseBase, Logger log) {
		log.info(">>>>>>>>>>>>>>>>>>> 微信支付前准备");
		Date now = new Date();
		/** 生成订单号 */
		String orderNum = BRCBUtil.getOrderNum("O");
		/** 创建记录 */
		//ORDER - 创建
		order = new Order();
		//version - 1
		order.setVersion(0);
		//order_num - 1
		order.setOrderNum(orderNum);
		//customer_num - 2
		order.setCustomerNum(customerValueVO.getCustomer().getCustomerNum());
		//agent_num - 3
		order.setAgentNum(customerValueVO.getAgent().getAgentNum());
		//expand_num - 4
		order.setExpandNum(customerValueVO.getAgent().getExpandNum());
		//order_status - 5
		order.setOrderStatus("INIT");
		//accounting_status - 6
		order.setAccountingStatus("INIT");
		//settle_status - 7
		order.setSettleStatus("INIT");
		//create_time - 8
		order.setCreateTime(now);
		//ORDER_DETAIL - 创建
		orderDetail = new OrderDetail();
		//order_num - 1
		orderDetail.setOrderNum(orderNum);
		//sub_mch_id - 2
		orderDetail.setSubMchId(customerValueVO.getMchId());
		//fee_type - 3
		orderDetail.setFeeType("CNY");
		//create_time - 4
		orderDetail.setCreateTime(now);
	}

	/**
	 * 创建order，orderDetail
	 * @param order
	 * @param orderDetail
	 * @param outerRequestBase
	 * @param log
	 * @return
	 */
	abstract Order createOrderAndDetail(Order order, OrderDetail orderDetail, OuterRequestBase outerRequestBase, Logger log);

	/**
	 * 微信支付
	 * @param order
	 * @param customerValueVO
	 * @param outerRequestBase
	 * @param responseBase
	 * @param log
	 */
	abstract void pay(Order order, CustomerValueVO customerValueVO, OuterRequestBase outerRequestBase, OuterResponseBase responseBase, Logger log);

	@Override
	public void doTransToWechatPay(OuterRequestBase outerRequestBase, CustomerValueVO customerValueVO, OuterResponseBase responseBase, Logger log) {
		/** 准备工作:初始化订单信息等 */
		Order preparedOrder;
		OrderDetail preparedOrderDetail;
		// The lock keeps a concurrent call from overwriting the fields between preparation and the
		// copy to locals.
		synchronized (this) {
			beforePayPrepare(customerValueVO, responseBase, log);
			preparedOrder = this.order;
			preparedOrderDetail = this.orderDetail;
			// Clearing the fields keeps a later call from picking up this call's objects.
			this.order = null;
			this.orderDetail = null;
		}
		/** 【创建】订单、订单详情 */
		Order order = createOrderAndDetail(preparedOrder, preparedOrderDetail, outerRequestBase, log);
		/** 【调用】微信支付 */
		pay(order, customerValueVO, outerRequestBase, responseBase, log);
	}

	/**
	 * The body is empty, so this call has no effect.
	 */
	@Override
	public void doCustomPay(Order order, OrderDetail orderDetail, CustomerValueVO customerValueVO, OuterResponseBase outerResponseBase, Logger log) {

	}
}
