/*
 * Fetches the detail row for one order number from the table its own header describes, through
 * getSqlQuerySession. Insert, update and other operations come from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AlipayOrderDetail;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：AlipayOrderDetailDaoImpl </p>
 * 类描述：支付宝扫码订单详情表数据库基本操作交互类</p>
 */
@Repository
public class AlipayOrderDetailDaoImpl extends SimpleBaseDao<AlipayOrderDetail> {
	
	/**
	 * 
	 * 方法名称：getOrderDetailByOrderNum</p>
	 * 方法描述：根据订单编号获取订单详情数据</p>
	 * @see com.norlaro.brcb.dao.AlipayOrderDetailDaoImpl
	 */
	public AlipayOrderDetail getOrderDetailByOrderNum(String orderNum) {
		// selectOne yields at most one object; the cast to AlipayOrderDetail throws
		// ClassCastException if the statement maps to another type.
		return (AlipayOrderDetail) this.getSqlQuerySession().selectOne("AlipayOrderDetail.getOrderDetailByOrderNum", orderNum);
	}
}
