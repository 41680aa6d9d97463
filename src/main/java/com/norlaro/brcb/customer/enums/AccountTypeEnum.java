/*
 * Account kinds. Each constant overrides getValue and getText, returning a code equal to its own
 * name and a Chinese display label. Because each code matches its name, Enum.valueOf can resolve
 * any of these codes back to its constant.
 */
package com.norlaro.brcb.customer.enums;

public enum AccountTypeEnum {
	
	MAIN{
		@Override
		public String getValue() {
			return "MAIN";
		}
		@Override
		public String getText() {
			return "主账户";
		}
	},
	//支付宝账户子类   微信账户子类 微信APP账户子类
	ALIPAY{
		@Override
		public String getValue() {
			return "ALIPAY";
		}
		@Override
		public String getText() {
			return "支付宝账户";
		}
	},
	
	WECHAT{
		@Override
		public String getValue() {
			return "WECHAT";
		}
		@Override
		public String getText() {
			return "微信账户";
		}
	},
	
	WECHAT_APP{
		@Override
		public String getValue() {
			// ChannelEnum.APP returns this same code, and ChannelEnum.OFFLINE returns the WECHAT
			// constant's code.
			return "WECHAT_APP";
		}
		@Override
		public String getText() {
			return "微信账户";
		}
	},
	
	JD{
		@Override
		public String getValue() {
			return "JD";
		}
		@Override
		public String getText() {
			return "微信账户";
		}
	},
	//百度钱包账户子类
	BD_WALLET{
		@Override
		public String getValue() {
			return "BD_WALLET";
		}
		@Override
		public String getText() {
			return "微信账户";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
