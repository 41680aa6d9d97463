/*
 * Reads one bank card record by its owner and updates records by owner number. The lookup builds a
 * parameter map on the read session; the update passes the entity to getSqlSession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.BankCardInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BankCardInfoDaoImpl  extends SimpleBaseDao<BankCardInfo> {
	
	/**
	 * The customer number is stored under the key ownerNum, not customerNum: getByOwner("C1", "2")
	 * sends {ownerNum=C1, ownerType=2}.
	 */
	public BankCardInfo getByOwner(String customerNum, String ownerType) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("ownerNum", customerNum);
		param.put("ownerType", ownerType);
		return (BankCardInfo) this.getSqlQuerySession().selectOne("BankCardInfo.getByOwner", param);
	}

	/**
	 * Runs BankCardInfo.updateByOwnNum, whose id differs from this method's name, and returns the
	 * session's update count.
	 */
	public int UpdateByOwnerNum(BankCardInfo bankCardInfo) {
		return this.getSqlSession().update("BankCardInfo.updateByOwnNum", bankCardInfo);
	}
	    
}
