package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.SettleRecord;

import org.springframework.stereotype.Repository;

/**
 * 
 * 类名称：SettleRecordDaoImpl </p>
 * 类描述：结算记录表数据库基本操作交互类</p>
 */
@Repository
public class SettleRecordDaoImpl  extends SimpleBaseDao<SettleRecord> {

}
