/*
 * Order records and their settlement-related queries are served by forwarding each call to the
 * injected OrderDaoImpl and returning what it gives back. Besides the id-based and paging
 * operations, it offers lookups by order number. It has summary queries returning SettleTotalFee,
 * CheckOrderSummary or CheckExport rows for a given Order or CheckOrderSummary parameter. It also
 * has several updates keyed on settlement numbers or on a Map. The service adds no logic of its
 * own, so any ordering between these calls is left to the caller.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.OrderDaoImpl;
import com.norlaro.brcb.entity.CheckExport;
import com.norlaro.brcb.entity.CheckOrderSummary;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.SettleTotalFee;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 交易流水表
 *
 */
@Service
public class OrderServiceImpl implements PageQueryInterface<Order> {

	@Resource
	private OrderDaoImpl orderDaoImpl;
	
	@Override
	public Order add(Order order) {
		return this.orderDaoImpl.add(order);
	}

	public int delById(Long id) {
		return this.orderDaoImpl.delById(id);
	}

	@Override
	public Order getById(Long id) {
		return this.orderDaoImpl.getById(id);
	}

	public int getRecordCount(PageQueryParam<Order> pageQueryParam) {
		return this.orderDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Order> queryListForPage(PageQueryParam<Order> pageQueryParam) {
		return this.orderDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public int update(Order order) {
		return this.orderDaoImpl.update(order);
	}
	
	/**
	 * Takes a loose Map rather than an Order. The key names must match those the DAO statement
	 * reads, and nothing here checks them.
	 */
	public int updateByVersion(Map<String,Object> map){
		return this.orderDaoImpl.updateByVersion(map);
	}
	
	public Order getOrderByOrderNum(String orderNum){
		return this.orderDaoImpl.getOrderByOrderNum(orderNum);
	}
	
	/**
	 * A second lookup by the same order number string as getOrderByOrderNum, routed to a different
	 * DAO method.
	 */
	public Order getOrderByOrderNumToMain(String orderNum){
		return this.orderDaoImpl.getOrderByOrderNumToMain(orderNum);
	}
	
	public List<SettleTotalFee> getTotalFeeByCustomer(Order order){
		return this.orderDaoImpl.getTotalFeeByCustomer(order);
	}
	
	public List<SettleTotalFee> getTotalFeeByAgentNum(Order order){
		return this.orderDaoImpl.getTotalFeeByAgentNum(order);
	}
	
	/**
	 * The DAO's result comes back as a String, not a number, so callers convert it themselves.
	 */
	public String getCheckAmount(Order order){
		return this.orderDaoImpl.getCheckAmount(order);
	}
	
	public int updOrderSettle(Order order){
		return this.orderDaoImpl.updOrderSettle(order);
	}
	
	public List<CheckExport> getOrderAndDetail(Order order){
		return this.orderDaoImpl.getOrderAndDetail(order);
	}
	
	public List<CheckOrderSummary> getTotalByAgentNum(Order order){
		return this.orderDaoImpl.getTotalByAgentNum(order);
	}

	@Override
	public List<Order> queryListByParam(Order order) {
		return this.orderDaoImpl.queryListByParam(order);
	}
	
	/**
	 * Returns void, so callers get no count of affected orders back. The same holds for
	 * updateOrderBySettleBatchNum below.
	 */
	public void updateOrderBySettleNum(String settleNum){
		this.orderDaoImpl.updateOrderBySettleNum(settleNum);
	}
	
	public void updateOrderBySettleBatchNum(String settleBatchNum){
		this.orderDaoImpl.updateOrderBySettleBatchNum(settleBatchNum);
	}
	
	public List<CheckExport> getOrderAndAlipayDetail(Order order){
		return this.orderDaoImpl.getOrderAndAlipayDetail(order);
	}
	
	/**
	 * Unlike updateOrderBySettleNum, this takes a whole Order and returns the DAO's int result.
	 */
	public int updateBySettleNum(Order order){
		return this.orderDaoImpl.updateBySettleNum(order);
	}
	
	/**
	 * getT1Profit and getT0Profit take a CheckOrderSummary rather than an Order as their
	 * parameter, and they differ only in which DAO method they call.
	 */
	public List<CheckOrderSummary> getT1Profit(CheckOrderSummary order){
		return this.orderDaoImpl.getT1Profit(order);
	}
	public List<CheckOrderSummary> getT0Profit(CheckOrderSummary order){
		return this.orderDaoImpl.getT0Profit(order);
	}
	
	public Order getLastOrderByOrderNum(String orderNum){
		return this.orderDaoImpl.getLastOrderByOrderNum(orderNum);
	}

}
