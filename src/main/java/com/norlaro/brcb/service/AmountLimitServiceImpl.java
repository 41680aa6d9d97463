/*
 * Spring service for AmountLimit records that passes add, get, delete, update, record count and
 * page queries straight to the injected AmountLimitDaoImpl. It does no validation or
 * transformation, so every result and exception comes from the DAO.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AmountLimitDaoImpl;
import com.norlaro.brcb.entity.AmountLimit;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AmountLimitServiceImpl implements PageQueryInterface<AmountLimit>{
	@Resource
	private AmountLimitDaoImpl amountLimitDaoImpl;

	@Override
	public AmountLimit add(AmountLimit amountLimit) {
		return amountLimitDaoImpl.add(amountLimit);
	}

	@Override
	public AmountLimit getById(Long id) {
		return amountLimitDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return amountLimitDaoImpl.delById(id);
	}

	@Override
	public int update(AmountLimit amountLimit) {
		return amountLimitDaoImpl.update(amountLimit);
	}

	/**
	 * getRecordCount and queryListForPage take the same PageQueryParam type, so one parameter
	 * object can give both the total and the rows of the requested page.
	 */
	public int getRecordCount(PageQueryParam<AmountLimit> pageQueryParam) {
		return amountLimitDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<AmountLimit> queryListForPage(
			PageQueryParam<AmountLimit> pageQueryParam) {
		return amountLimitDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<AmountLimit> queryListByParam(AmountLimit queryParam) {
		return null;
	}

}
