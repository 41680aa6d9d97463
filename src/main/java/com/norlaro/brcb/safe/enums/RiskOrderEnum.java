/*
 * Defines two groups of codes for risk-flagged orders. One is the handling status, intercept or
 * release. The other is the risk type: customer blacklist, single-payment overload, daily
 * cumulative overload, risk warning or banned keyword. Each constant gives an uppercase value and
 * a Chinese label.
 */
package com.norlaro.brcb.safe.enums;

public enum RiskOrderEnum {
	/**
	 * 状态:拦截
	 */
	STATUS_INTERCEPT {
		// Same value, INTERCEPT, as RiskKeywordsEnum.STATUS_INTERCEPT.
		@Override
		public String getValue() {
			return "INTERCEPT";
		}
		
		@Override
		public String getText() {
			return "拦截";
		}
	},
	
	/**
	 * 状态:放行
	 */
	STATUS_RELEASE {
		@Override
		public String getValue() {
			return "RELEASE";
		}
		
		@Override
		public String getText() {
			return "放行";
		}
	},
	
	/**
	 * 风险类型:商户黑名单
	 */
	RISK_TYPE_CUSTOMER_BLACKLIST {
		@Override
		public String getValue() {
			return "CUSTOMER_BLACKLIST";
		}
		
		@Override
		public String getText() {
			return "商户黑名单";
		}
	},
	
	/**
	 * 风险类型:单笔超限
	 */
	RISK_TYPE_SINGLE_OVERLOAD {
		@Override
		public String getValue() {
			return "SINGLE_OVERLOAD";
		}
		
		@Override
		public String getText() {
			return "单笔超限";
		}
	},
	
	/**
	 * 风险类型:日累计额超限
	 */
	RISK_TYPE_TROJAN_OVERLOAD {
		// Its label means daily cumulative amount over limit; the value string is TROJAN_OVERLOAD
		// as written.
		@Override
		public String getValue() {
			return "TROJAN_OVERLOAD";
		}
		
		@Override
		public String getText() {
			return "日累计额超限";
		}
	},
	
	/**
	 * 风险类型:风控预警
	 */
	RISK_TYPE_RISK_WARING {
		@Override
		public String getValue() {
			return "RISK_WARING";
		}
		
		@Override
		public String getText() {
			return "风控预警";
		}
	},
	
	/**
	 * 风险类型:违规关键字
	 */
	RISK_TYPE_RISK_KEYWORD {
		@Override
		public String getValue() {
			return "RISK_KEYWORD";
		}
		
		@Override
		public String getText() {
			return "违规关键字";
		}
	};
	
	public abstract String getValue();
	public abstract String getText();
}
