/*
 * Defines two transaction types, trade and settlement. Each constant returns a Chinese display
 * label from getText and, from getValue, a code equal to its constant name.
 */
package com.norlaro.brcb.safe.enums;

/**
 * 交易类型枚举类
 *
 */
public enum TradeTypeEnum {
	
	//交易类型，交易：”TRADE“, 结算：”SETTLE“
	TRADE{
		@Override
		public String getText() {
			return "交易";
		}
		@Override
		public String getValue() {
			return "TRADE";
		}
	},
	SETTLE{
		@Override
		public String getText() {
			return "结算";
		}
		@Override
		public String getValue() {
			return "SETTLE";
		}
	};
	
	public abstract String getText();
	public abstract String getValue();
}
