/*
 * Deletes the failed reconciliation orders matched by the given CheckOrderFailure through
 * CheckOrderFailure.delByFailureOrder, and returns the int that the delete call reports.
 */
package com.norlaro.brcb.dao.checkorder;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.checkorder.CheckOrderFailure;

import org.springframework.stereotype.Repository;

/**
 * 对账失败订单
 */
@Repository
public class CheckOrderFailureDaoImpl extends SimpleBaseDao<CheckOrderFailure>{
	public int delCheckFailureOrder(CheckOrderFailure failure){
		return getSqlSession().delete("CheckOrderFailure.delByFailureOrder", failure);
	}
}
