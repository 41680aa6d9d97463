/*
 * Finds the BankCardBin matching a card bin through the read session, passing a whole entity as
 * the query parameter.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.BankCardBin;

import org.springframework.stereotype.Repository;

@Repository
public class BankCardBinDaoImpl extends SimpleBaseDao<BankCardBin> {
	/**
	 * The full entity is the parameter, so every field BankCardBin.getByCardBin reads must be set
	 * by the caller.
	 */
	public BankCardBin getByCardBin(BankCardBin bankCardBin) {
		return (BankCardBin) this.getSqlQuerySession().selectOne("BankCardBin.getByCardBin", bankCardBin);
	}

}
