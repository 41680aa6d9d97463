/*
 * Manages the temporary table of in-payment orders used for reconciliation. It empties the table,
 * fills it from an entity or a string map, and reads it back as a filtered list or as a single
 * order by order number. Writes go through getSqlSession and reads go through getSqlQuerySession.
 */
package com.norlaro.brcb.dao.checkorder;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.checkorder.CheckOrderTemp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 支付过程中的订单数据
 */
@Repository
public class CheckOrderTempDaoImpl extends SimpleBaseDao<CheckOrderTemp>{

	//清空临时表
	public int clearCheckOrderTemp(){
		return getSqlSession().delete("CheckOrderTemp.clearTable", "");
	}
	//插入数据
	public int insCheckOrderTemp(CheckOrderTemp ent){
		return getSqlSession().delete("CheckOrderTemp.insPayOrder", ent);
	}
	
	//插入数据
	public int insCheckOrderTemp(HashMap<String,String> map){
		return getSqlSession().delete("CheckOrderTemp.insTempOrder", map);
	}
	//查询数据
	public List<CheckOrderTemp> queryCheckOrderTempList(Map<String,String> map){
		return this.getSqlQuerySession().selectList("CheckOrderTemp.queryCheckOrderTempList",map);
	}
	
	public CheckOrderTemp getByOrderNum(String oederNum){
		return this.getSqlQuerySession().selectOne("CheckOrderTemp.getByOrderNum",oederNum);
	}
}
