/*
 * Two fee kinds whose codes differ from the constant names: SETTLE yields SETTLE_FEE and TRADE
 * yields TRANS_FEE, so valueOf cannot parse such a code.
 */
package com.norlaro.brcb.customer.enums;

public enum FeeTypeEnum {
	
	SETTLE{
		@Override
		public String getValue() {
			return "SETTLE_FEE";
		}
		@Override
		public String getText() {
			return "结算费率";
		}
	},
	TRADE{
		@Override
		public String getValue() {
			return "TRANS_FEE";
		}
		@Override
		public String getText() {
			return "交易费率";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
}
