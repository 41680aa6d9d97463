/*
 * Manual or automatic check mode; each constant's getValue code equals its name, and getText
 * returns the Chinese label.
 */
package com.norlaro.brcb.customer.enums;

public enum CheckModeEnum {

	MANUAL{
		@Override
		public String getValue() {
			return "MANUAL";
		}
		
		public String getText(){
			return "手动审核";
		}
	},
	
	AUTO{
		
		@Override
		public String getValue() {
			return "AUTO";
		}
		
		public String getText(){
			return "自动审核";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
