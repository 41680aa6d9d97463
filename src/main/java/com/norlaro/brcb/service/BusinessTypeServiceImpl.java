/*
 * Spring service for BusinessType records that forwards add, get, delete, update, count, lookup by
 * business type id and filtered list queries to the injected BusinessTypeDaoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.BusinessTypeDaoImpl;
import com.norlaro.brcb.entity.BusinessType;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BusinessTypeServiceImpl implements PageQueryInterface<BusinessType> {
	@Resource
	private BusinessTypeDaoImpl businessDaoImpl;


	@Override
	public BusinessType add(BusinessType t) {
		return businessDaoImpl.add(t);
	}

	@Override
	public BusinessType getById(Long id) {
		return businessDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return businessDaoImpl.delById(id);
	}

	@Override
	public int update(BusinessType t) {
		return businessDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<BusinessType> pageQueryParam) {
		return businessDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<BusinessType> queryListForPage(PageQueryParam<BusinessType> pageQueryParam) {
		return null;
	}

	/**
	 * Looks up by the string business type id, which is separate from the numeric database id that
	 * getById uses.
	 */
	public BusinessType getByBusinessId(String businessTypeId){
		return businessDaoImpl.getByBusinessId(businessTypeId);
	}
	/**
	 * Satisfies PageQueryInterface by calling the DAO's queryList with the given sample, so
	 * filtering follows whichever fields the DAO query reads.
	 */
	@Override
	public List<BusinessType> queryListByParam(BusinessType queryParam) {
		return businessDaoImpl.queryList(queryParam);
	}

}
