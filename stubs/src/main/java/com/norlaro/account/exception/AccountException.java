// Stand-in for the maker's com.norlaro.account library: the account system's error.
package com.norlaro.account.exception;

/**
 * 账户操作异常（如余额不足、账户不存在）
 */
public class AccountException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AccountException(String message) {
		super(message);
	}
}
