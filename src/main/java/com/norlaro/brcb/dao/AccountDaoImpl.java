/*
 * Looks up accounts by account number, or by number plus type, and updates an account by id. Each
 * method runs a named mapped statement; the lookups use getSqlQuerySession and the update uses
 * getSqlSession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Account;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class AccountDaoImpl  extends SimpleBaseDao<Account> {

    public Account getByAccountNum(String accountNum) {
        return (Account) this.getSqlQuerySession().selectOne("Account.getByAccountNum", accountNum);
    }

	/**
	 * The map goes to the statement unchanged, so its keys must match the names
	 * Account.getByAccountNumAndAccountType reads.
	 */
	public Account getByAccountNumAndAccountType(Map<String,Object> map) {
        return (Account) this.getSqlQuerySession().selectOne("Account.getByAccountNumAndAccountType", map);
    }

	public int updateById(Account account) {
		return this.getSqlSession().update("Account.updateById", account);
	}
    
}
