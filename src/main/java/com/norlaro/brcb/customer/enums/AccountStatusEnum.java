/*
 * Account states; each constant gives a code through getValue and a Chinese display label through
 * getText.
 */
package com.norlaro.brcb.customer.enums;

public enum AccountStatusEnum {
	
	NORMAL{
		@Override
		public String getValue() {
			return "NORMAL";
		}
		@Override
		public String getText() {
			return "正常";
		}
	},
	
	FROZEN{
		@Override
		public String getValue() {
			// This code differs from the constant name, so Enum.valueOf cannot look up this
			// constant by its code; compare getValue instead.
			return "FREEZE";
		}
		@Override
		public String getText() {
			return "冻结";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
