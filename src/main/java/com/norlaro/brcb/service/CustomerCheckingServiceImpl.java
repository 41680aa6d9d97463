/*
 * CustomerChecking records are added, fetched, updated, deleted and counted through the injected
 * CustomerCheckingDaoImpl, and each call returns the DAO's result as is. countByCustomer adds a
 * count keyed by a customer number string.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CustomerCheckingDaoImpl;
import com.norlaro.brcb.entity.CustomerChecking;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商入账表
 *
 */
@Service
public class CustomerCheckingServiceImpl implements PageQueryInterface<CustomerChecking> {

	@Resource
	private CustomerCheckingDaoImpl customerCheckingDaoImpl;
	
	@Override
	public CustomerChecking add(CustomerChecking t) {
		return this.customerCheckingDaoImpl.add(t);
	}

	@Override
	public CustomerChecking getById(Long id) {
		return this.customerCheckingDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return this.customerCheckingDaoImpl.delById(id);
	}

	@Override
	public int update(CustomerChecking t) {
		return this.customerCheckingDaoImpl.update(t);
	}

	public int getRecordCount(
			PageQueryParam<CustomerChecking> pageQueryParam) {
		return this.customerCheckingDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<CustomerChecking> queryListForPage(
			PageQueryParam<CustomerChecking> pageQueryParam) {
		return null;
	}

	@Override
	public List<CustomerChecking> queryListByParam(
			CustomerChecking queryParam) {
		return null;
	}
	
	/**
	 * Returns an int count for the given customer number. The number is passed through unchecked,
	 * so a null or unknown value is handled only by the DAO query.
	 */
	public int countByCustomer(String customerNum){
		return this.customerCheckingDaoImpl.countByCustomer(customerNum);
	}

}
