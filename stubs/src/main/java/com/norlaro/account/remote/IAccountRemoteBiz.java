// Stand-in for the maker's com.norlaro.account library: the remote account system's interface.
package com.norlaro.account.remote;

import com.norlaro.account.exception.AccountException;
import com.norlaro.account.vo.AccountVo;

/**
 * 账户系统远程接口：按商户编号(ownerNum)和账户类型记账，金额单位为分
 */
public interface IAccountRemoteBiz {

	/** 开立商户某类型账户（已存在则不变） */
	void createAccount(String ownerNum, int accountType) throws AccountException;

	/** 入账：增加余额 */
	void receipt(AccountVo accountVo) throws AccountException;

	/** 冻结 orderNum 的金额；可用余额不足时抛 AccountException */
	void freezeAccount(AccountVo accountVo) throws AccountException;

	/** 解冻 orderNum 的冻结金额 */
	void unFreezeAccount(AccountVo accountVo) throws AccountException;

	/** 解冻 orderNum 的冻结金额并从余额中扣减（出款） */
	void unFreezeAndSubAccount(AccountVo accountVo) throws AccountException;
}
