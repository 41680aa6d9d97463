/*
 * Spring service that exposes settle orders through the injected SettleOrderDaoImpl. It covers
 * CRUD by id, paged listing, listing by example or by a string map, and a bulk update keyed by
 * settle number. getRecordCount and queryListForPage take the same PageQueryParam type and hand it
 * to the DAO unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleOrderDaoImpl;
import com.norlaro.brcb.entity.SettleOrder;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleOrderServiceImp implements PageQueryInterface<SettleOrder> {
	@Resource
	private SettleOrderDaoImpl settleOrderDaoImpl;

	@Override
	public SettleOrder add(SettleOrder t) {
		return settleOrderDaoImpl.add(t);
	}

	@Override
	public SettleOrder getById(Long id) {
		return settleOrderDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return settleOrderDaoImpl.delById(id);
	}

	@Override
	public int update(SettleOrder t) {
		return settleOrderDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<SettleOrder> pageQueryParam) {
		return settleOrderDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<SettleOrder> queryListForPage(
			PageQueryParam<SettleOrder> pageQueryParam) {
		return settleOrderDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<SettleOrder> queryListByParam(SettleOrder queryParam) {
		return settleOrderDaoImpl.queryList(queryParam);
	}
	
	/**
	 * The map is passed to queryListForLimit as it stands, so the DAO decides which keys it reads.
	 */
	public List<SettleOrder> queryListByLimit(Map<String, String> map){
		return settleOrderDaoImpl.queryListForLimit(map);
	}
	
	/**
	 * Returns the DAO's int result unchanged for the given settle number.
	 */
	public int updateSettleOrderBySettleNum(String num) {
		return settleOrderDaoImpl.updateSettleOrderBySettleNum(num);
	}

}
