/*
 * Customer kinds, enterprise or individual business; each returns its name as the getValue code
 * and a Chinese label from getText.
 */
package com.norlaro.brcb.customer.enums;

public enum CustomerTypeEnum {
	
	ENTERPRISE{
		@Override
		public String getValue() {
			return "ENTERPRISE";
		}
		@Override
		public String getText() {
			return "企业商户";
		}
	},
	PERSONAL{
		@Override
		public String getValue() {
			return "PERSONAL";
		}
		@Override
		public String getText() {
			return "个体户";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
