// Stand-in for the maker's com.norlaro.account library: account types by channel.
package com.norlaro.account.enums;

/**
 * 账户类型（按支付渠道）
 */
public enum AccountTypeEnum {

	WECHAT(1, "WECHAT"), // 微信账户
	ALIPAY(2, "ALIPAY"), // 支付宝账户
	WECHAT_APP(3, "WECHAT_APP"), // 微信APP账户
	JD(4, "JD"), // 京东账户
	BD_WALLET(5, "BD_WALLET"); // 百度钱包账户

	private int numCode;
	private String code;

	private AccountTypeEnum(int numCode, String code) {
		this.numCode = numCode;
		this.code = code;
	}

	/** 按渠道编码取账户类型，无匹配返回 null */
	public static AccountTypeEnum getEnum(String code) {
		for (AccountTypeEnum e : AccountTypeEnum.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}

	public int getNumCode() {
		return numCode;
	}
}
