/*
 * Spring service that passes settle cost records to the injected SettleCostDaoImpl for insert,
 * lookup by id or settle number, update and delete, and fetches daily settlement totals as
 * TotalSettleRecord rows. The delegating methods pass their argument straight through and return
 * the DAO result unchanged, so any null or validation handling lies in the DAO.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleCostDaoImpl;
import com.norlaro.brcb.entity.SettleCost;
import com.norlaro.brcb.entity.TotalSettleRecord;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleCostServiceImpl implements PageQueryInterface<SettleCost> {
	@Resource
	private SettleCostDaoImpl settleCostDao;

	@Override
	public SettleCost add(SettleCost settleCost) {
		// The cast narrows the DAO's return to SettleCost. A result of another runtime type would
		// fail here with ClassCastException.
		return (SettleCost) settleCostDao.add(settleCost);
	}

	@Override
	public SettleCost getById(Long id) {
		return (SettleCost) settleCostDao.getById(id);
	}

	public int delById(Long id) {
		return settleCostDao.delById(id);
	}

	@Override
	public int update(SettleCost settleCost) {
		return settleCostDao.update(settleCost);
	}

	public int getRecordCount(PageQueryParam<SettleCost> pageQueryParam) {
		return 0;
	}

	public List<SettleCost> queryListForPage(
			PageQueryParam<SettleCost> pageQueryParam) {
		return null;
	}

	@Override
	public List<SettleCost> queryListByParam(SettleCost queryParam) {
		return null;
	}

	
	public SettleCost getBySettleNum(String settleNum){
		return settleCostDao.getBySettleNum(settleNum);
	}
	
	/**
	 * 查询日结统计记录
	 * @param totalSettleRecord
	 * @return
	 */
	public List<TotalSettleRecord> getDayTotalSettle(TotalSettleRecord totalSettleRecord){
		return settleCostDao.getDayTotalSettle(totalSettleRecord);
	}

}
