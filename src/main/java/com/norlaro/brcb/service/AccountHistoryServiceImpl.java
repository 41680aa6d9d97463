/*
 * Spring service that forwards AccountHistory add, lookup, delete, update, count and page queries
 * unchanged to the injected AccountHistoryDaoImpl. It holds no state of its own, so every result
 * and every exception comes straight from the DAO. The count and the page query take the same
 * PageQueryParam type, so one parameter object can give both the total and the rows.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AccountHistoryDaoImpl;
import com.norlaro.brcb.entity.AccountHistory;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AccountHistoryServiceImpl implements PageQueryInterface<AccountHistory>{
	@Resource
	private AccountHistoryDaoImpl accountHistoryDaoImpl;

	@Override
	public AccountHistory add(AccountHistory t) {
		return accountHistoryDaoImpl.add(t);
	}
	@Override
	public AccountHistory getById(Long id) {
		return accountHistoryDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return accountHistoryDaoImpl.delById(id);
	}

	@Override
	public int update(AccountHistory t) {
		return accountHistoryDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<AccountHistory> pageQueryParam) {
		return accountHistoryDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<AccountHistory> queryListForPage(
			PageQueryParam<AccountHistory> pageQueryParam) {
		return accountHistoryDaoImpl.queryListForPage(pageQueryParam);
	}
	@Override
	public List<AccountHistory> queryListByParam(AccountHistory queryParam) {
		return null;
	}

}
