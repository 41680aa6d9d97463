/*
 * Two refund kinds, revoke or refund; each gives its name as the getValue code and a Chinese label
 * through getText.
 */
package com.norlaro.brcb.customer.enums;

public enum RefundTypeEnum {
	
	REVOKED{
		@Override
		public String getValue() {
			return "REVOKED";
		}
		@Override
		public String getText() {
			return "撤销";
		}
	},
	REFUND{
		@Override
		public String getValue() {
			return "REFUND";
		}
		@Override
		public String getText() {
			return "退款";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
