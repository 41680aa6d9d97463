/*
 * Payment channels whose getValue codes do not follow the constant names. OFFLINE yields WECHAT
 * and APP yields WECHAT_APP, the same codes AccountTypeEnum uses, so look these constants up by
 * getValue, not valueOf.
 */
package com.norlaro.brcb.customer.enums;

public enum ChannelEnum {

	OFFLINE{
		
		@Override
		public String getValue() {
			return "WECHAT";
		}
		public String getText() {
			return "微信线下支付";
		}
	},
	
	APP{
		@Override
		public String getValue() {
			return "WECHAT_APP";
		}
		
		public String getText() {
			return "微信APP支付";
		}
	},
	
	ALIPAY{
		@Override
		public String getValue() {
			return "ALIPAY";
		}
		
		public String getText() {
			return "支付宝支付";
		}
	};
	
	public abstract String getValue();
	public abstract String getText();
	
}
