/*
 * Gathers the codes used by keyword rules into one enum of five groups: status (Y, N, ALL), match
 * rule, mark or intercept handling, filter point and transaction stage. Each constant gives a
 * value string, a Chinese label and a number code. Number codes restart at 0 in each group, so a
 * code alone doesn't pick a constant; for example, 0 belongs to RULE_EXCLUDE, STATUS_REMARK,
 * CUSTOMER_NAME and ENTER_MODE alike.
 */
package com.norlaro.brcb.safe.enums;

public enum RiskKeywordsEnum {

	/**
	 * 状态:有效
	 */
	STATUS_EFFECT {
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "有效";
		}

		// The status constants have no number code and return null, so unboxing the result into an
		// int throws NullPointerException.
		@Override
		public Integer getNumCode() {
			return null;
		}
	},
	
	/**
	 * 状态:无效
	 */
	STATUS_INVALID {
		@Override
		public String getValue() {
			return "N";
		}
		
		@Override
		public String getText() {
			return "无效";
		}

		@Override
		public Integer getNumCode() {
			return null;
		}
	},
	
	/**
	 * 状态:全部
	 */
	ALL {
		@Override
		public String getValue() {
			return "ALL";
		}
		
		@Override
		public String getText() {
			return "全部";
		}

		@Override
		public Integer getNumCode() {
			return null;
		}
	},
	
	/**
	 * 规则:不能包含
	 */
	RULE_EXCLUDE {
		@Override
		public String getValue() {
			return "EXCLUDE";
		}
		
		@Override
		public String getText() {
			return "不能包含";
		}

		// Rule codes 0, 1 and 2 match the values listed for RiskKeywords.rule.
		@Override
		public Integer getNumCode() {
			return 0;
		}
	},
	
	/**
	 * 规则:不能相同
	 */
	RULE_UNEQUAL {
		@Override
		public String getValue() {
			return "UNEQUAL";
		}
		
		@Override
		public String getText() {
			return "不能相同";
		}

		@Override
		public Integer getNumCode() {
			return 1;
		}
	},
	
	/**
	 * 规则:包含
	 */
	RULE_INCLUDE {
		@Override
		public String getValue() {
			return "INCLUDE";
		}
		
		@Override
		public String getText() {
			return "包含";
		}

		@Override
		public Integer getNumCode() {
			return 2;
		}
	},
	
	/**
	 * 状态:标记
	 */
	STATUS_REMARK {
		@Override
		public String getValue() {
			return "REMARK";
		}
		
		@Override
		public String getText() {
			return "标记";
		}

		// Handling code is 0 for mark and 1 for intercept; INTERCEPT is also the value of
		// RiskOrderEnum.STATUS_INTERCEPT.
		@Override
		public Integer getNumCode() {
			return 0;
		}
	},
	
	/**
	 * 状态:拦截
	 */
	STATUS_INTERCEPT {
		@Override
		public String getValue() {
			return "INTERCEPT";
		}
		
		@Override
		public String getText() {
			return "拦截";
		}

		@Override
		public Integer getNumCode() {
			return 1;
		}
	},
	
	/**
	 * 过滤点:商户名称
	 */
	CUSTOMER_NAME {
		@Override
		public String getValue() {
			return "CUSTOMER_NAME";
		}
		
		@Override
		public String getText() {
			return "商户名称";
		}

		// Filter point codes run 0 to 3, as listed for RiskKeywords.filterPoint, while
		// FilterPointEnum numbers the same points 1 to 4; for example, product name is 3 here and
		// 4 there.
		@Override
		public Integer getNumCode() {
			return 0;
		}
	},
	
	/**
	 * 过滤点:经营名称
	 */
	BUSINESS_NAME {
		@Override
		public String getValue() {
			return "BUSINESS_NAME";
		}
		
		@Override
		public String getText() {
			return "经营名称";
		}

		@Override
		public Integer getNumCode() {
			return 1;
		}
	},
	
	/**
	 * 过滤点:经营地址
	 */
	BUSINESS_ADDRESS {
		@Override
		public String getValue() {
			return "BUSINESS_ADDRESS";
		}
		
		@Override
		public String getText() {
			return "经营地址";
		}

		@Override
		public Integer getNumCode() {
			return 2;
		}
	},
	
	/**
	 * 过滤点:商品名称
	 */
	PRODUCT_NAME {
		@Override
		public String getValue() {
			return "PRODUCT_NAME";
		}
		
		@Override
		public String getText() {
			return "商品名称";
		}

		@Override
		public Integer getNumCode() {
			return 3;
		}
	},
	
	/**
	 * 交易环节:进件
	 */
	ENTER_MODE {
		@Override
		public String getValue() {
			return "ENTER";
		}
		
		@Override
		public String getText() {
			return "商户进件";
		}

		// Stage codes match RiskKeywords.operate, so RiskKeywords.compareTo puts intake rules (0)
		// before transaction rules (1).
		@Override
		public Integer getNumCode() {
			return 0;
		}
	},
	
	/**
	 * 交易环节:交易
	 */
	ORDER_MODE {
		@Override
		public String getValue() {
			return "ORDER";
		}
		
		@Override
		public String getText() {
			return "交易";
		}

		@Override
		public Integer getNumCode() {
			return 1;
		}
	};

	public abstract String getValue();
	public abstract String getText();
	public abstract Integer getNumCode();
	
}
