/*
 * OrderDetail records are added, fetched, updated, deleted, counted and paged through the injected
 * OrderDetailDaoImpl, with results returned unchanged. getOrderDetailByOrderNum fetches a single
 * detail by order number string, so a caller holding an order number can reach its detail without
 * knowing the detail's id.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.OrderDetailDaoImpl;
import com.norlaro.brcb.entity.OrderDetail;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 交易流水明细表
 *
 */
@Service
public class OrderDetailServiceImpl implements PageQueryInterface<OrderDetail> {

	@Resource
	private OrderDetailDaoImpl orderDetailDaoImpl;
	
	@Override
	public OrderDetail add(OrderDetail orderDetail) {
		return this.orderDetailDaoImpl.add(orderDetail);
	}

	@Override
	public OrderDetail getById(Long id) {
		return this.orderDetailDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.orderDetailDaoImpl.delById(id);
	}

	@Override
	public int update(OrderDetail orderDetail) {
		return this.orderDetailDaoImpl.update(orderDetail);
	}

	/**
	 * getRecordCount and queryListForPage take the same PageQueryParam type, so one parameter
	 * object can produce both the total and the current page.
	 */
	public int getRecordCount(
			PageQueryParam<OrderDetail> pageQueryParam) {
		return this.orderDetailDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<OrderDetail> queryListForPage(
			PageQueryParam<OrderDetail> pageQueryParam) {
		return this.orderDetailDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<OrderDetail> queryListByParam(OrderDetail queryParam) {
		return null;
	}
	
	public OrderDetail getOrderDetailByOrderNum(String orderNum){
		return this.orderDetailDaoImpl.getOrderDetailByOrderNum(orderNum);
	}
}
