/*
 * Repository for AccountHistory that declares no methods of its own, so every operation comes from
 * SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.AccountHistory;

import org.springframework.stereotype.Repository;

@Repository
public class AccountHistoryDaoImpl  extends SimpleBaseDao<AccountHistory> {
    
}
