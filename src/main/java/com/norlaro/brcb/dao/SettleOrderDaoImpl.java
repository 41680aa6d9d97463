/*
 * Updates settle orders by settle number through getSqlSession and lists them under a limit given
 * in a string map through the read session.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleOrder;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：SettleOrderDaoImpl </p>
 * 类描述：结算订单表数据库基本操作交互类</p>
 */
@Repository
public class SettleOrderDaoImpl  extends SimpleBaseDao<SettleOrder> {
	
	/**
	 * Only the settle number is passed, so the new values come from the statement; returns the
	 * update count.
	 */
	public int updateSettleOrderBySettleNum(String settleNum){
		return this.getSqlSession().update("SettleOrder.updateSettleOrderBySettleNum", settleNum);
	}
	
	/**
	 * All values in the map are strings, including any limit or offset that
	 * SettleOrder.queryListForLimit reads.
	 */
	public List<SettleOrder> queryListForLimit(Map<String, String> param){
		return this.getSqlQuerySession().selectList("SettleOrder.queryListForLimit", param);
	}
	
}
