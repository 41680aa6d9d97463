/*
 * Owner kinds, customer or agent; each returns its own name as the getValue code and a Chinese
 * label from getText.
 */
package com.norlaro.brcb.customer.enums;

public enum OwnerTypeEnum {

	CUSTOMER{
		@Override
		public String getValue() {
			return "CUSTOMER";
		}
		
		public String getText() {
			return "商户";
		}
	},
	
	AGENT{
		@Override
		public String getValue(){
			return "AGENT";
		}
		
		public String getText(){
			return "代理商";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
