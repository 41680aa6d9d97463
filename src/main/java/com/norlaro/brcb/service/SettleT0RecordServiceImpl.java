/*
 * Spring service for SettleT0Record rows that forwards every call to the injected
 * SettleT0RecordDaoImpl. It covers add, update, get and delete by id, paged count and list, list
 * by example, list by an Object map, and a single lookup by settle batch number. Results pass back
 * unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleT0RecordDaoImpl;
import com.norlaro.brcb.entity.SettleT0Record;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleT0RecordServiceImpl implements PageQueryInterface<SettleT0Record>{
	@Resource
	private SettleT0RecordDaoImpl settleT0RecordDaoImpl;
	
	@Override
	public SettleT0Record add(SettleT0Record t) {
		return settleT0RecordDaoImpl.add(t);
	}

	@Override
	public int update(SettleT0Record t) {
		return settleT0RecordDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<SettleT0Record> pageQueryParam) {
		return settleT0RecordDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<SettleT0Record> queryListForPage(
			PageQueryParam<SettleT0Record> pageQueryParam) {
		return settleT0RecordDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<SettleT0Record> queryListByParam(SettleT0Record queryParam) {
		// Calls the DAO's queryList rather than queryListForPage, so the example record filters
		// without any page parameter.
		return settleT0RecordDaoImpl.queryList(queryParam);
	}

	@Override
	public SettleT0Record getById(Long id) {
		return (SettleT0Record) settleT0RecordDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return settleT0RecordDaoImpl.delById(id);
	}
	
	public List<SettleT0Record> querySettleT0RecordListByMap(Map<String,Object> map){
		return settleT0RecordDaoImpl.querySettleT0RecordListByMap(map);
	}
	
	/**
	 * Returns one SettleT0Record for the batch number, as the DAO resolves it.
	 */
	public SettleT0Record findSettleT0RecordBySettleBatchNum(String settleBatchNum){
		return settleT0RecordDaoImpl.findSettleT0RecordBySettleBatchNum(settleBatchNum);
	}

}
