/*
 * ExpandProfit records are added, fetched, updated, deleted, counted, paged and listed by
 * forwarding each call to the injected ExpandProfitDaoImpl and returning its result unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.ExpandProfitDaoImpl;
import com.norlaro.brcb.entity.ExpandProfit;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商收益流水表
 *
 */
@Service
public class ExpandProfitServiceImpl implements PageQueryInterface<ExpandProfit> {

	@Resource
	private ExpandProfitDaoImpl expandProfitDaoImpl;
	
	@Override
	public ExpandProfit add(ExpandProfit t) {
		return this.expandProfitDaoImpl.add(t);
	}

	@Override
	public ExpandProfit getById(Long id) {
		return this.expandProfitDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.expandProfitDaoImpl.delById(id);
	}

	@Override
	public int update(ExpandProfit t) {
		return this.expandProfitDaoImpl.update(t);
	}

	public int getRecordCount(
			PageQueryParam<ExpandProfit> pageQueryParam) {
		return this.expandProfitDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<ExpandProfit> queryListForPage(
			PageQueryParam<ExpandProfit> pageQueryParam) {
		return this.expandProfitDaoImpl.queryListForPage(pageQueryParam);
	}
	
	/**
	 * Behaves the same as queryListByParam. Both call the DAO's queryList with the given
	 * ExpandProfit, so either name returns the same list for the same argument.
	 */
	public List<ExpandProfit> querylistExpandProfit(ExpandProfit expandProfit){
		return this.expandProfitDaoImpl.queryList(expandProfit);
	}

	@Override
	public List<ExpandProfit> queryListByParam(ExpandProfit expandProfit) {
		return this.expandProfitDaoImpl.queryList(expandProfit);
	}

}
