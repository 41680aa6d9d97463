/*
 * A reported or not-reported flag coded Y or N by getValue, with a Chinese label from getText; any
 * lookup by code must compare getValue.
 */
package com.norlaro.brcb.customer.enums;

public enum ReportStatusEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "已报备";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "未报备";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
