/*
 * SettleBatch records are created, read, updated, deleted, counted, paged and filtered by
 * forwarding each call to the injected SettleBatchDaoImpl and returning its result unchanged.
 * Extra operations find one batch by settle number and run a dedicated update keyed by a settle
 * batch number string. They also list batches by a Map of criteria and count batches for a given
 * SettleBatch parameter.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleBatchDaoImpl;
import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 结算批次表
 * 
 */
@Service
public class SettleBatchServiceImpl implements PageQueryInterface<SettleBatch> {

	@Resource
	private SettleBatchDaoImpl settleBatchDaoImpl;

	@Override
	public SettleBatch add(SettleBatch t) {
		return this.settleBatchDaoImpl.add(t);
	}

	@Override
	public SettleBatch getById(Long id) {
		return this.settleBatchDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.settleBatchDaoImpl.delById(id);
	}

	@Override
	public int update(SettleBatch t) {
		return this.settleBatchDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<SettleBatch> pageQueryParam) {
		return this.settleBatchDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<SettleBatch> queryListForPage(PageQueryParam<SettleBatch> pageQueryParam) {
		return this.settleBatchDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<SettleBatch> queryListByParam(SettleBatch settleBatch) {
		return this.settleBatchDaoImpl.queryListByParam(settleBatch);
	}
	
	
	public SettleBatch findSettleBatchBySettleNum(String settleNum){
		return this.settleBatchDaoImpl.findSettleBatchBySettleNum(settleNum);
	}
	
	/**
	 * Takes only the settle batch number string and returns the DAO's int result unchanged.
	 */
	public int updateSettleBatchFailBySettleBatchNum(String settleBatchNum){
		return this.settleBatchDaoImpl.updateSettleBatchFailBySettleBatchNum(settleBatchNum);
	}
	
	/**
	 * The map's keys are not checked here, so they must match the names the DAO query reads. An
	 * empty map is passed through as is.
	 */
	public List<SettleBatch> querySettleBatchListByMap(Map<String, Object> map){
		return this.settleBatchDaoImpl.querySettleBatchListByMap(map);
	}
	
	/**
	 * Passes the whole SettleBatch to the DAO, so the caller sets the fields the count query reads
	 * before calling.
	 */
	public int getCountByStatus(SettleBatch o){
		return this.settleBatchDaoImpl.getCountByStatus(o);
	}

}
