/*
 * Reads settle batches and marks one failed. Unlike most DAOs here, the list queries, the
 * settle-number lookup and the update all use getSqlSession; only getCountByStatus uses
 * getSqlQuerySession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleBatch;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：SettleBatchDaoImpl </p>
 * 类描述：结算批次表数据库基本操作交互类</p>
 */
@Repository
public class SettleBatchDaoImpl  extends SimpleBaseDao<SettleBatch> {
	
	/**
	 * Runs on getSqlSession, not the read session, so it sees the same session as
	 * updateSettleBatchFailBySettleBatchNum.
	 */
	public List<SettleBatch> queryListByParam(SettleBatch queryParam){
		return this.getSqlSession().selectList("SettleBatch.queryListByParam", queryParam);
	}
	
	public SettleBatch findSettleBatchBySettleNum(String settleNum){
		return (SettleBatch) this.getSqlSession().selectOne("SettleBatch.findSettleBatchBySettleNum", settleNum);
	}
	
	/**
	 * Only the batch number is passed, so the failure status is written by the statement itself;
	 * returns the update count.
	 */
	public int updateSettleBatchFailBySettleBatchNum(String settleBatchNum){
		return this.getSqlSession().update("SettleBatch.updateSettleBatchFailBySettleBatchNum", settleBatchNum);
	}
	
	/**
	 * Map-keyed variant of queryListByParam, also on getSqlSession; keys must match those
	 * SettleBatch.querySettleBatchListByMap reads.
	 */
	public List<SettleBatch> querySettleBatchListByMap(Map<String,Object> paramsMap){
		return this.getSqlSession().selectList("SettleBatch.querySettleBatchListByMap", paramsMap);
	}
	
	/**
	 * The Integer result is unboxed to int, so a null result throws NullPointerException.
	 */
	public int getCountByStatus(SettleBatch queryParam){
		return (Integer) this.getSqlQuerySession().selectOne("SettleBatch.getCountByStatus", queryParam);
	}
}
