/*
 * Three trade modes, normal, chain and large merchant; each returns its own name as the getValue
 * code and a Chinese label from getText.
 */
package com.norlaro.brcb.customer.enums;

public enum TradeModeEnum {

	NORMAL {

		@Override
		public String getValue() {
			return "NORMAL";
		}

		@Override
		public String getText() {
			return "普通商户";
		}

	},

	/**
	 * CHAIN has no counterpart in TradeTypeEnum, which shares the other two codes and labels.
	 */
	CHAIN {

		@Override
		public String getValue() {
			return "CHAIN";
		}

		@Override
		public String getText() {
			return "连锁";
		}

	},
	/**
	 * 大商户
	 */
	BIG_MCH {

		@Override
		public String getValue() {
			return "BIG_MCH";
		}
		
		@Override
		public String getText() {
			return "大商户";
		}

	};

	public abstract String getText();

	public abstract String getValue();
}
