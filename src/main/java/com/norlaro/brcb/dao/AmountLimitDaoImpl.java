package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AmountLimit;

import org.springframework.stereotype.Repository;

/**
 * 
  * 描述：交易限额的数据库操作层
 */
@Repository
public class AmountLimitDaoImpl  extends SimpleBaseDao<AmountLimit> {
	
}
