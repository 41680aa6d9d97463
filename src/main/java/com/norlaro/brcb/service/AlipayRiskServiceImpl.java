/*
 * Spring service for AlipayRisk records that forwards add, get by id, delete, update and lookup by
 * customer number unchanged to the injected AlipayRiskDaoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AlipayRiskDaoImpl;
import com.norlaro.brcb.entity.AlipayRisk;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AlipayRiskServiceImpl implements PageQueryInterface<AlipayRisk> {
	@Resource
	private AlipayRiskDaoImpl alipayRiskDaoImpl;

	@Override
	public AlipayRisk add(AlipayRisk t) {
		return alipayRiskDaoImpl.add(t);
	}

	@Override
	public AlipayRisk getById(Long id) {
		return alipayRiskDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return alipayRiskDaoImpl.delById(id);
	}

	@Override
	public int update(AlipayRisk t) {
		return alipayRiskDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<AlipayRisk> pageQueryParam) {
		return 0;
	}

	public List<AlipayRisk> queryListForPage(PageQueryParam<AlipayRisk> pageQueryParam) {
		return null;
	}
	@Override
	public List<AlipayRisk> queryListByParam(AlipayRisk queryParam) {
		return null;
	}

	/**
	 * Returns a single record for the customer number, so what happens when no rows match, or
	 * several do, is up to the DAO.
	 */
	public AlipayRisk getByCustomerNum(String customerNum) {
		return alipayRiskDaoImpl.getByCustomerNum(customerNum);
	}


}
