/*
 * Four audit states for a customer; getValue returns the constant's own name and getText returns a
 * Chinese label.
 */
package com.norlaro.brcb.customer.enums;

public enum CustomerAuditStatusEnum {

	INIT{
		
		@Override
		public String getValue() {
			return  "INIT";
		}
		
		public String getText() {
			return "未审核";
		}
	},
	
	APPROVAL{
		@Override
		public String getValue() {
			return  "APPROVAL";
		}
		
		public String getText() {
			return "审核通过";
		}
	},
	
	REJECT{
		@Override
		public String getValue() {
			return  "REJECT";
		}
		
		public String getText() {
			return "审核拒绝";
		}
	},
	
	/**
	 * CHECKING is declared last, so its ordinal is 3; any code that relies on ordinal() or the
	 * order of values() sees it after REJECT.
	 */
	CHECKING{
		@Override
		public String getValue() {
			return  "CHECKING";
		}
		public String getText() {
			return "审核中";
		}
	};
	
	public abstract String getValue();
	public abstract String getText();
	
}
