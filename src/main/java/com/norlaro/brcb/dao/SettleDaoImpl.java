/*
 * Lists Settle rows by owner and returns per-batch rows as CSVEntity lists, all through
 * getSqlQuerySession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Settle;
import com.norlaro.brcb.vo.settlefile.CSVEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：SettleDaoImpl </p>
 * 类描述：结算表数据库基本操作交互类</p>
 */
@Repository
public class SettleDaoImpl  extends SimpleBaseDao<Settle> {
	
	/**
	 * The Settle entity is a filter; only the owner fields SettleDaoImpl's statement reads need to
	 * be set.
	 */
	public List<Settle> getByOwner(Settle settle) {
		return this.getSqlQuerySession().selectList("Settle.getByOwner", settle);
	}
	
	/**
	 * 
	 * 方法名称：getExcelByBatchNum</p> 
	 * 方法描述：根据批次号查询该批次结算的订单详细数据</p>
	 * @see com.norlaro.brcb.dao.SettleDaoImpl
	 */
	public List<CSVEntity> getExcelByBatchNum(String batchNum){
		// Runs Settle.getCSVByBatchNum, whose id differs from this method's name, and returns one
		// CSVEntity per row for the batch.
		return this.getSqlQuerySession().selectList("Settle.getCSVByBatchNum", batchNum);
	}
	
	/**
	 * 
	 * 方法名称：getAlipayExcelByBatchNum</p>
	 * 方法描述：根据批次号查询该批次结算的支付宝订单详细数据</p>
	 * @see com.norlaro.brcb.dao.SettleDaoImpl
	 */
	public List<CSVEntity> getAlipayExcelByBatchNum(String batchNum) {
		// Same batch key and result type as getExcelByBatchNum, but the rows come from
		// Settle.getAlipayCSVByBatchNum.
		return this.getSqlQuerySession().selectList("Settle.getAlipayCSVByBatchNum", batchNum);
	}
}
