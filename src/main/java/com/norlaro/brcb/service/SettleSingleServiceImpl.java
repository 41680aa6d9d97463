/*
 * Spring service for SettleSingle records that fronts the injected SettleSingleDaoImpl. It covers
 * CRUD by id, paged and example-based listing, lookups by order number or settle number, listing
 * by a free-form map, and a count by status. Each method makes exactly one DAO call and passes its
 * result back, so filtering and null handling belong to the DAO.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleSingleDaoImpl;
import com.norlaro.brcb.entity.SettleSingle;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleSingleServiceImpl implements PageQueryInterface<SettleSingle> {
	@Resource
	private SettleSingleDaoImpl settleSingleDaoImpl;

	@Override
	public SettleSingle add(SettleSingle t) {
		return settleSingleDaoImpl.add(t);
	}

	@Override
	public SettleSingle getById(Long id) {
		return settleSingleDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return settleSingleDaoImpl.delById(id);
	}

	@Override
	public int update(SettleSingle t) {
		return settleSingleDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<SettleSingle> pageQueryParam) {
		return settleSingleDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<SettleSingle> queryListForPage(PageQueryParam<SettleSingle> pageQueryParam) {
		return settleSingleDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<SettleSingle> queryListByParam(SettleSingle queryParam) {
		return settleSingleDaoImpl.queryListByParam(queryParam);
	}
	
	public SettleSingle findSettleSingleByOrderNum(String orderNum){
		return settleSingleDaoImpl.findSettleSingleByOrderNum(orderNum);
	}
	
	public SettleSingle findSettleSingleBySettleNum(String settleNum){
		return settleSingleDaoImpl.findSettleSingleBySettleNum(settleNum);
	}
	
	/**
	 * The Object-valued map is passed through untouched, so its keys must match what
	 * querySettleSingleListByMap reads.
	 */
	public List<SettleSingle> querySettleSingleListByMap(Map<String,Object> map){
		return settleSingleDaoImpl.querySettleSingleListByMap(map);
	}
	
	/**
	 * Takes a whole SettleSingle as the filter and returns the DAO's count as an int.
	 */
	public int getCountByStatus(SettleSingle settleSingle){
		return settleSingleDaoImpl.getCountByStatus(settleSingle);
	}
}
