/*
 * Spring service for Account records that forwards each call unchanged to the injected
 * AccountDaoImpl. Besides the PageQueryInterface operations, it offers lookups by account number
 * alone, or by account number and type together. It keeps no state and does no validation, so null
 * arguments and missing rows are handled entirely by the DAO.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.AccountDaoImpl;
import com.norlaro.brcb.entity.Account;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl implements PageQueryInterface<Account> {
	@Resource
	private AccountDaoImpl accountDaoImpl;

	@Override
	public Account add(Account t) {
		return accountDaoImpl.add(t);

	}

	@Override
	public Account getById(Long id) {
		return accountDaoImpl.getById(id);

	}

	public Account getByAccountNum(String accountNum) {
		return accountDaoImpl.getByAccountNum(accountNum);

	}

	/**
	 * The map goes straight through, so its keys must match what the DAO query reads; nothing here
	 * checks them.
	 */
	public Account getByAccountNumAndAccountType(Map<String, Object> map) {

		return accountDaoImpl.getByAccountNumAndAccountType(map);
	}

	public int delById(Long id) {
		return accountDaoImpl.delById(id);
	}

	@Override
	public int update(Account t) {
		return accountDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<Account> pageQueryParam) {
		return accountDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<Account> queryListForPage(PageQueryParam<Account> pageQueryParam) {
		return accountDaoImpl.queryListForPage(pageQueryParam);
	}

	/**
	 * Passes the entity to the DAO's updateById, a different DAO method from the one update calls;
	 * the returned count is the DAO's result unchanged.
	 */
	public int updateById(Account t) {
		return accountDaoImpl.updateById(t);
	}
	@Override
	public List<Account> queryListByParam(Account queryParam) {
		return null;
	}

}
