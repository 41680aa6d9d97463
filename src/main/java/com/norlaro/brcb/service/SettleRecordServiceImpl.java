/*
 * Spring service that forwards settle record inserts, id lookups, updates, deletes and paged
 * queries to the injected SettleRecordDaoImpl, returning each DAO result unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleRecordDaoImpl;
import com.norlaro.brcb.entity.SettleRecord;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleRecordServiceImpl implements PageQueryInterface<SettleRecord> {
	@Resource
	private SettleRecordDaoImpl settleRecordDaoImpl;

	@Override
	public SettleRecord add(SettleRecord t) {
		return settleRecordDaoImpl.add(t);
	}

	@Override
	public SettleRecord getById(Long id) {
		return settleRecordDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return settleRecordDaoImpl.delById(id);
	}

	@Override
	public int update(SettleRecord t) {
		return settleRecordDaoImpl.update(t);
	}

	/**
	 * Forwards the paging parameter to the DAO's count query. queryListForPage takes the same
	 * parameter type to fetch the rows.
	 */
	public int getRecordCount(PageQueryParam<SettleRecord> pageQueryParam) {
		return settleRecordDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<SettleRecord> queryListForPage(
			PageQueryParam<SettleRecord> pageQueryParam) {
		return settleRecordDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<SettleRecord> queryListByParam(SettleRecord queryParam) {
		return null;
	}

}
