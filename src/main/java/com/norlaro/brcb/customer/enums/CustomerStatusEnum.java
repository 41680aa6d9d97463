/*
 * Customer review states whose codes equal the constant names. Both the codes and the Chinese
 * labels match ChannelAuditStatusEnum's INIT, APPROVAL and REJECT.
 */
package com.norlaro.brcb.customer.enums;

public enum CustomerStatusEnum {
	
	INIT{
		@Override
		public String getValue() {
			return "INIT";
		}
		
		public String getText(){
			return "待审核";
		}
	},
	
	APPROVAL{
		
		@Override
		public String getValue() {
			return "APPROVAL";
		}
		
		public String getText(){
			return "通过";
		}
	},
	
	REJECT{
		@Override
		public String getValue() {
			return "REJECT";
		}
		
		public String getText(){
			return "拒绝";
		}
	};
	
	
	public abstract String getText();

	public abstract String getValue();
}
