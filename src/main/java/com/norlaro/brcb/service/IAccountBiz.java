/*
 * Declares two account operations: updating an account from an AccountVo with a caller-supplied
 * logger, and adding an Account.
 */
package com.norlaro.brcb.service;

import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.vo.account.AccountVo;

import org.slf4j.Logger;

/**
 * 账户相关业务逻辑接口
 * 
 * @class_name IAccountBiz
 */
public interface IAccountBiz {

	public boolean updateAccount(AccountVo accountVo,Logger logger);

	public Account add(Account account);
}
