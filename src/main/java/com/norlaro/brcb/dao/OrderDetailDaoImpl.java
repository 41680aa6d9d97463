/*
 * Returns the order detail for one order number through the read session; other operations come
 * from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.OrderDetail;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：OrderDetailDaoImpl </p>
 * 类描述：订单详情表数据库操作交互类</p>
 */
@Repository
public class OrderDetailDaoImpl extends SimpleBaseDao<OrderDetail> {
	/**
	 * 
	 * 方法名称：getOrderDetailByOrderNum</p>
	 * 方法描述：根据订单编号返回订单详情</p>
	 * @see com.norlaro.brcb.dao.OrderDetailDaoImpl
	 */
	public OrderDetail getOrderDetailByOrderNum(String orderNum) {
		// The result is cast to OrderDetail; at most one row is returned for the given order
		// number.
		return (OrderDetail) this.getSqlQuerySession().selectOne("OrderDetail.getOrderDetailByOrderNum", orderNum);
	}
}
