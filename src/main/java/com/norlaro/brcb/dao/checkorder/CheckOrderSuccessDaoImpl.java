/*
 * Stores and removes successfully reconciled orders in the same way as the doubtful-order DAO. One
 * statement inserts a whole list in a single call, and another deletes the rows matched by a
 * sample success order.
 */
package com.norlaro.brcb.dao.checkorder;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.checkorder.CheckOrderSuccess;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 对账成功订单
 */
@Repository
public class CheckOrderSuccessDaoImpl extends SimpleBaseDao<CheckOrderSuccess>{
	public int addListChackOrder(List<CheckOrderSuccess> list){
		return getSqlSession().insert("CheckOrderSuccess.insertList", list);
	}
	public int delCheckSuccessOrder(CheckOrderSuccess success){
		return getSqlSession().delete("CheckOrderSuccess.delBySuccessOrder", success);
	}
	
}
