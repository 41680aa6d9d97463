/*
 * Customer records are added, fetched, updated, deleted, counted and paged through the injected
 * CustomerDaoImpl, with results passed back unchanged. getByCustomerNum returns a single Customer
 * for a customer number string. checkRepeat hands a candidate Customer to the DAO and returns the
 * int it computes. add and update do not call checkRepeat themselves.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.CustomerDaoImpl;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 渠道商
 *
 */
@Service
public class CustomerServiceImpl implements PageQueryInterface<Customer>{


	@Resource
	private CustomerDaoImpl customerDaoImpl;
	
	@Override
	public Customer add(Customer t) {
		return this.customerDaoImpl.add(t);
	}


	@Override
	public Customer getById(Long id) {
		return this.customerDaoImpl.getById(id);
	}


	public int delById(Long id) {
		return this.customerDaoImpl.delById(id);
	}

	@Override
	public int update(Customer t) {
		return this.customerDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<Customer> pageQueryParam) {
		return this.customerDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Customer> queryListForPage(PageQueryParam<Customer> pageQueryParam) {
		return this.customerDaoImpl.queryListForPage(pageQueryParam);
	}

	@Override
	public List<Customer> queryListByParam(Customer queryParam) {
		return null;
	}
	
	public Customer getByCustomerNum(String customerNum){
		return this.customerDaoImpl.getByCustomerNum(customerNum);
	}
	/**
	 * 校验重复
	 * @param param
	 * @return int    返回类型
	 *
	 */
	public int checkRepeat(Customer param){
		// Returns the DAO's int unchanged. Any threshold the caller compares it against has to be
		// applied at the call site.
		return this.customerDaoImpl.checkRepeat(param);
	}



}
