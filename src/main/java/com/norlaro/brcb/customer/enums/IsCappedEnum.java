/*
 * A capped flag coded Y or N by getValue, with a Chinese capped or uncapped label from getText;
 * the names YES and NO differ from the codes.
 */
package com.norlaro.brcb.customer.enums;

public enum IsCappedEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "封顶";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "不封顶";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
