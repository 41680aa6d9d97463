/*
 * Spring service for ShareProfit records that looks one up by agent number and passes CRUD and
 * paged queries to the injected ShareProfitDaoImpl, returning its results unchanged.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.ShareProfitDaoImpl;
import com.norlaro.brcb.entity.ShareProfit;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ShareProfitServiceImpl implements PageQueryInterface<ShareProfit> {
	@Resource
	ShareProfitDaoImpl shareProfitDaoImpl;

	public ShareProfit getByAgentNum(String agentNum){
		return shareProfitDaoImpl.getByAgentNum(agentNum);
	}

	@Override
	public ShareProfit add(ShareProfit t) {
		// add and getById cast the DAO result to ShareProfit. Any other runtime type fails here
		// with ClassCastException.
		return (ShareProfit) shareProfitDaoImpl.add(t);
	}

	@Override
	public ShareProfit getById(Long id) {
		return (ShareProfit) shareProfitDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return shareProfitDaoImpl.delById(id);
	}

	@Override
	public int update(ShareProfit t) {
		return shareProfitDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<ShareProfit> pageQueryParam) {
		return shareProfitDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<ShareProfit> queryListForPage(
			PageQueryParam<ShareProfit> pageQueryParam) {
		return shareProfitDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<ShareProfit> queryListByParam(ShareProfit queryParam) {
		return null;
	}

}
