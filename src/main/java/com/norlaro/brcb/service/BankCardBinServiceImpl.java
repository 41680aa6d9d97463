/*
 * Spring service that looks up a BankCardBin by passing a probe BankCardBin to the injected
 * BankCardBinDaoImpl.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.dao.BankCardBinDaoImpl;
import com.norlaro.brcb.entity.BankCardBin;
import com.norlaro.common.page.PageQueryInterface;
import com.norlaro.common.page.PageQueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BankCardBinServiceImpl implements PageQueryInterface<BankCardBin> {
	/**
	 * Only getByCardBin reads this field.
	 */
	@Resource
	private BankCardBinDaoImpl bankCardBinDaoImpl;
	@Override
	public BankCardBin add(BankCardBin t) {
		return null;
	}

	public int delById(Long id) {
		return 0;
	}

	@Override
	public BankCardBin getById(Long id) {
		return null;
	}

	public int getRecordCount(PageQueryParam<BankCardBin> pageQueryParam) {
		return 0;
	}

	@Override
	public List<BankCardBin> queryListByParam(BankCardBin queryParam) {
		return null;
	}

	public List<BankCardBin> queryListForPage(
			PageQueryParam<BankCardBin> pageQueryParam) {
		return null;
	}

	@Override
	public int update(BankCardBin t) {
		return 0;
	}
	
	
	/**
	 * Takes an entity rather than a string, so the fields the caller sets are what the DAO query
	 * can match on. The object is passed unchanged and the result is returned as is.
	 */
	public BankCardBin getByCardBin(BankCardBin bankCardBin){
		return bankCardBinDaoImpl.getByCardBin(bankCardBin);
	}

}
