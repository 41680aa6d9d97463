/*
 * Spring service for settlement records, backed by the injected SettleDaoImpl. It provides
 * single-record CRUD, paged listing and listing by owner. Two batch-number queries return
 * CSVEntity rows for export. Each method delegates one call to the DAO and returns its result
 * unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.SettleDaoImpl;
import com.norlaro.brcb.entity.Settle;
import com.norlaro.brcb.vo.settlefile.CSVEntity;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SettleServiceImpl implements PageQueryInterface<Settle> {
	@Resource
	private SettleDaoImpl settleDaoImpl;

	@Override
	public Settle add(Settle t) {
		return settleDaoImpl.add(t);
	}

	@Override
	public Settle getById(Long id) {
		return settleDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return settleDaoImpl.delById(id);
	}

	@Override
	public int update(Settle t) {
		return settleDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<Settle> pageQueryParam) {
		return settleDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Settle> queryListForPage(PageQueryParam<Settle> pageQueryParam) {
		return settleDaoImpl.queryListForPage(pageQueryParam);
	}
	
	/**
	 * Uses a Settle as the filter, and the DAO query decides which of its fields select the owner.
	 */
	public List<Settle> getByOwner(Settle queryParam){
		return settleDaoImpl.getByOwner(queryParam);
	};

	@Override
	public List<Settle> queryListByParam(Settle queryParam) {
		return null;
	}
	
	/**
	 * 导出基本账户结算批次
	 * @param batchNum
	 * @return 
	 */
	public List<CSVEntity> getExcelByBatchNum(String batchNum){
		// The batch number goes to the DAO as given, with no check here for null or blank input.
		return settleDaoImpl.getExcelByBatchNum(batchNum);
	}
	/**
	 * 导出支付宝结算批次
	 * @param batchNum
	 * @return 
	 */
	public List<CSVEntity> getAlipayExcelByBatchNum(String batchNum){
		return settleDaoImpl.getAlipayExcelByBatchNum(batchNum);
	}
}
