/*
 * Whether trading is allowed or paused, coded Y or N by getValue with a Chinese label from
 * getText; resolve a code by scanning values().
 */
package com.norlaro.brcb.customer.enums;

public enum DealStatusEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "可交易";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "暂停交易";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
