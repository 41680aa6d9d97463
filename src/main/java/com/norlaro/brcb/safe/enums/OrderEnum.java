/*
 * Lists results of transaction-time checks: passed, or failed on blacklist, single-payment limit,
 * daily cumulative limit or banned keywords, each as a lowercase value and a Chinese label.
 */
package com.norlaro.brcb.safe.enums;

public enum OrderEnum {
	/**
	 * 验证通过
	 */
	SUCCESS_VALID {
		@Override
		public String getValue() {
			return "success_valid";
		}
		
		@Override
		public String getText() {
			return "验证通过";
		}
	},
	
	/**
	 * 黑名单验证不通过
	 */
	BLACK_LIST_INVALID {
		@Override
		public String getValue() {
			return "black_list_invalid";
		}
		
		@Override
		public String getText() {
			return "黑名单验证不通过";
		}
	},
	
	/**
	 * 单笔限额验证不通过
	 */
	SINGLE_LIMIT_INVALID {
		@Override
		public String getValue() {
			return "single_limit_invalid";
		}
		
		@Override
		public String getText() {
			return "单笔限额验证不通过";
		}
	},
	
	/**
	 * 日累计限额验证不通过
	 */
	DAY_LIMIT_INVALID {
		@Override
		public String getValue() {
			return "day_limit_invalid";
		}
		
		@Override
		public String getText() {
			return "日累计限额验证不通过";
		}
	},
	
	/**
	 * 违规关键字验证不通过
	 */
	RISK_KEYWORDS_INVALID {
		@Override
		public String getValue() {
			return "risk_keywords_invalid";
		}
		
		@Override
		public String getText() {
			return "违规关键字验证不通过";
		}
	};
	
	/**
	 * No reverse lookup exists here; valueOf takes constant names such as DAY_LIMIT_INVALID, not
	 * values such as day_limit_invalid.
	 */
	public abstract String getValue();
	public abstract String getText();
}
