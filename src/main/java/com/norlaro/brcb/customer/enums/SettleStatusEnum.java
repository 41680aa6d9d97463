/*
 * Whether settlement is allowed or paused, coded Y or N through getValue with a Chinese label
 * through getText, in the same shape as DealStatusEnum.
 */
package com.norlaro.brcb.customer.enums;

public enum SettleStatusEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "可结算";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "暂停结算";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
