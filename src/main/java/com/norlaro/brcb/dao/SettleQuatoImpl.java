/*
 * Looks up one SettleQuato by a number through the read session; other operations come from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleQuato;

import org.springframework.stereotype.Repository;

@Repository
public class SettleQuatoImpl extends SimpleBaseDao<SettleQuato> {
	
	/**
	 * The parameter Num goes straight into SettleQuato.findSettleQuatoByNum, and the single result
	 * is cast to SettleQuato.
	 */
	public SettleQuato findSettleQuatoByNum(String Num){
		return (SettleQuato) this.getSqlQuerySession().selectOne("SettleQuato.findSettleQuatoByNum", Num);
	}

}
