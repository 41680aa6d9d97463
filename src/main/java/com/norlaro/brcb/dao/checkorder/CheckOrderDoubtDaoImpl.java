/*
 * Stores and removes doubtful reconciliation orders. One statement inserts a whole list in a
 * single call, and another deletes the rows matched by a sample doubt order.
 */
package com.norlaro.brcb.dao.checkorder;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.checkorder.CheckOrderDoubt;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 对账可疑订单
 */
@Repository
public class CheckOrderDoubtDaoImpl extends SimpleBaseDao<CheckOrderDoubt>{
	public int addListChackDoubtOrder(List<CheckOrderDoubt> list){
		return getSqlSession().insert("CheckOrderDoubt.insertList", list);
	}
	public int delCheckDoubtOrder(CheckOrderDoubt doubt){
		return getSqlSession().delete("CheckOrderDoubt.delByDoubtOrder", doubt);
	}
}
