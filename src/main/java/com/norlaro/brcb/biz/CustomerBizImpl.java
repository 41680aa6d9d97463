/*
 * Looks up customers as a filtered, optionally paged list or by customer number, and adds new
 * customers, all through the customer service.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.ICustomerBiz;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerBizImpl implements ICustomerBiz {
	
	@Resource
	private CustomerServiceImpl customerServiceImpl;

	/**
	 * Builds a PageQueryParam from the filter and paging settings, lets loadData fill it from the
	 * customer service, and returns the loaded page.
	 */
	public List<Customer> queryCustomers(Customer customer, boolean isPaging, int curPage, int pageSize) {
		PageQueryParam<Customer> pageQueryParam = new PageQueryParam<Customer>();
		pageQueryParam.setQueryParam(customer);
		pageQueryParam.setPageEnable(isPaging);
		pageQueryParam.setCurPage(curPage);
		pageQueryParam.setPageSize(pageSize);
		pageQueryParam.loadData(customerServiceImpl);
		List<Customer> customerList = pageQueryParam.getPageData();
		return customerList;
	}

	@Override
	public Customer queryCustomerByNum(String customerNum) {
		return customerServiceImpl.getByCustomerNum(customerNum);
	}

	public Customer add(Customer customer) {
		return customerServiceImpl.add(customer);
	}


}
