/*
 * Reads and updates refunds. The update by refund number uses getSqlSession; the list query, the
 * single lookup by order number and the approved-refund query use getSqlQuerySession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Refund;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：RefundDaoImpl </p>
 * 类描述：退款表数据库操作类</p>
 */
@Repository
public class RefundDaoImpl  extends SimpleBaseDao<Refund> {
	
	/**
	 * 
	 * 方法名称：updateByRefundNum</p> 
	 * 方法描述：根据商户退款单流水号更新退款单记录</p>
	 * @see com.norlaro.brcb.dao.RefundDaoImpl
	 */
	public int updateByRefundNum(Refund refund) {
		// The Refund supplies both the refund number to match and the values to write; returns the
		// session's update count.
		return this.getSqlSession().update("Refund.updateByRefundNum", refund);
	}
	
	/**
	 * Returns every Refund matching the fields of the filter that Refund.queryListByParam reads.
	 */
	public List<Refund> queryListByParam(Refund param) {
		return this.getSqlQuerySession().selectList("Refund.queryListByParam", param);
	}
	
	/**
	 * 
	 * 方法名称：selectOneByOrderNum</p>
	 * 方法描述：根据订单编号查询退款订单</p>
	 * @see com.norlaro.brcb.dao.RefundDaoImpl
	 */
	public Refund selectOneByOrderNum(String orderNum) {
		// A single-row read cast to Refund, keyed on the order number rather than the refund
		// number.
		return (Refund) this.getSqlQuerySession().selectOne("Refund.selectOneByOrderNum", orderNum);
	}
	
	
	/**
	 * The map goes to the statement unchanged, so its keys must match those
	 * Refund.getApproveRefundByOrderNum reads; the result is a list, not a single refund.
	 */
	public List<Refund> getApproveRefundByOrderNum(Map<String,Object> mapObject ){
		
		return this.getSqlQuerySession().selectList("Refund.getApproveRefundByOrderNum", mapObject);
		
	}
}
