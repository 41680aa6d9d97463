/*
 * Lists channel accounting records for reconciliation through
 * CheckOrderInfo.queListCheckOrderByStatus. The statement receives the caller's string-valued map
 * as its parameters.
 */
package com.norlaro.brcb.dao.checkorder;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.checkorder.CheckOrderInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 渠道账务数据
 */
@Repository
public class CheckOrderInfoDaoImpl extends SimpleBaseDao<CheckOrderInfo>{

	public List<CheckOrderInfo> queListCheckOrderByStatus(Map<String,String> map){
		return this.getSqlQuerySession().selectList("CheckOrderInfo.queListCheckOrderByStatus",map);
	}
}
