/*
 * Spring service for BankCardInfo records that forwards the PageQueryInterface operations, plus
 * lookup and update by owner, unchanged to the injected BankCardInfoDaoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.BankCardInfoDaoImpl;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BankCardInfoServiceImpl implements PageQueryInterface<BankCardInfo> {
	@Resource
	private BankCardInfoDaoImpl bankCardInfoDaoImpl;

	@Override
	public BankCardInfo add(BankCardInfo t) {
			return bankCardInfoDaoImpl.add(t);
	}

	@Override
	public BankCardInfo getById(Long id) {
		return bankCardInfoDaoImpl.getById(id);
	}

	public int delById(Long id) {
		return bankCardInfoDaoImpl.delById(id);
	}

	@Override
	public int update(BankCardInfo t) {
		return bankCardInfoDaoImpl.update(t);
	}

	public int getRecordCount(PageQueryParam<BankCardInfo> pageQueryParam) {
		return bankCardInfoDaoImpl.getRecordCount(pageQueryParam);
	}

	public List<BankCardInfo> queryListForPage(
			PageQueryParam<BankCardInfo> pageQueryParam) {
		return bankCardInfoDaoImpl.queryListForPage(pageQueryParam);
	}
	/**
	 * Finds a card by customer number and owner type together; both strings are passed unchecked
	 * and a single record comes back.
	 */
	public BankCardInfo getByOwner(String customerNum, String ownerType ){

		return bankCardInfoDaoImpl.getByOwner(customerNum,ownerType);
	}
	@Override
	public List<BankCardInfo> queryListByParam(BankCardInfo queryParam) {
		return null;
	}

	/**
	 * Passes the whole entity to the DAO's UpdateByOwnerNum rather than to update; the returned
	 * int is the DAO's result unchanged.
	 */
	public int UpdateByOwnerNum(BankCardInfo t){
		return bankCardInfoDaoImpl.UpdateByOwnerNum(t);

	}

}
