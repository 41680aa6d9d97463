/*
 * An opened flag coded Y or N by getValue, with a Chinese label from getText; valueOf cannot parse
 * these one-letter codes.
 */
package com.norlaro.brcb.customer.enums;

public enum ChannelOpenedEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "开通";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "未开通";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
