/*
 * Two availability states, each giving a one-letter value, Y for usable or N for disabled, and a
 * Chinese label through the abstract getters.
 */
package com.norlaro.brcb.safe.enums;

public enum NotificationEnum {
    /**
	  可用
	 */
	STATUS_Y {
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "可用";
		}
	},
	
	/**
	 * 禁用
	 */
	STATUS_N {
		@Override
		public String getValue() {
			return "N";
		}
		
		@Override
		public String getText() {
			return "禁用";
		}
	};

	public abstract String getValue();
	public abstract String getText();
}
