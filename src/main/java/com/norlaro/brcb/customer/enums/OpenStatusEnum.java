/*
 * Opened or closed state whose getValue code equals the constant name, unlike the Y/N flags in
 * this package; getText gives the Chinese label.
 */
package com.norlaro.brcb.customer.enums;

public enum OpenStatusEnum {

	OPENED {
		@Override
		public String getValue() {
			return "OPENED";
		}
		
		public String getText() {
			return "开通";
		}
	},
	
	CLOSED {
		@Override
		public String getValue() {
			return "CLOSED";
		}
		
		public String getText() {
			return "关闭";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
