/*
 * Looks up a T0 settlement file record by batch number and counts records for a given file, using
 * SettleT0File statements.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleT0File;

import org.springframework.stereotype.Repository;

/**
 * Description: DAO层

 */
@Repository
public class SettleT0FileDaoImpl extends SimpleBaseDao<SettleT0File> {

	public SettleT0File getByBatchNum(String batchNum) {
		return this.getSqlQuerySession().selectOne(
				"SettleT0File.getByBatchNum", batchNum);
	}

	/**
	 * Unlike getByBatchNum, this read goes through getSqlSession, and the statement it runs is
	 * named getRecordCount.
	 */
	public int getRecordCountToMain(SettleT0File settleT0File) {
		return getSqlSession().selectOne("SettleT0File.getRecordCount",
				settleT0File);
	}
}
