/*
 * Defines two groups of codes in one type. The first is the party a risk matter concerns, merchant
 * or consumer. The second is the kind of matter: adding or cancelling a blacklist entry, focusing
 * on or unfocusing a merchant or consumer, and a risk warning. Each value is the constant name
 * minus its group prefix; for example, MATTER_TYPE_ADD_BLACKLIST gives ADD_BLACKLIST.
 */
package com.norlaro.brcb.safe.enums;

public enum RiskMatterEnum {
	/**
	 * 事务对象:商户
	 */
	CUSTOMER_TYPE_MERCHANT {
		@Override
		public String getValue() {
			return "MERCHANT";
		}
		
		@Override
		public String getText() {
			return "商户";
		}
	},
	
	/**
	 * 事务对象:消费者
	 */
	CUSTOMER_TYPE_CONSUMER {
		@Override
		public String getValue() {
			return "CONSUMER";
		}
		
		@Override
		public String getText() {
			return "消费者";
		}
	},
	
	/**
	 * 事务类型:添加黑名单
	 */
	MATTER_TYPE_ADD_BLACKLIST {
		@Override
		public String getValue() {
			return "ADD_BLACKLIST";
		}
		
		@Override
		public String getText() {
			return "添加黑名单";
		}
	},
	
	/**
	 * 事务类型:取消黑名单
	 */
	MATTER_TYPE_CANCEL_BLACKLIST {
		@Override
		public String getValue() {
			return "CANCEL_BLACKLIST";
		}
		
		@Override
		public String getText() {
			return "取消黑名单";
		}
	},
	
	/**
	 * 事务类型:关注商户
	 */
	MATTER_TYPE_FOCUS_CUSTOMER {
		@Override
		public String getValue() {
			return "FOCUS_CUSTOMER";
		}
		
		@Override
		public String getText() {
			return "关注商户";
		}
	},
	
	/**
	 * 事务类型:取消关注商户
	 */
	MATTER_TYPE_CANCEL_FOCUS_CUSTOMER {
		@Override
		public String getValue() {
			return "CANCEL_FOCUS_CUSTOMER";
		}
		
		@Override
		public String getText() {
			return "取消关注商户";
		}
	},
	
	/**
	 * 事务类型:关注消费者
	 */
	MATTER_TYPE_FOCUS_CONSUMER {
		@Override
		public String getValue() {
			return "FOCUS_CONSUMER";
		}
		
		@Override
		public String getText() {
			return "关注消费者";
		}
	},
	
	/**
	 * 事务类型:取消关注消费者
	 */
	MATTER_TYPE_CANCEL_FOCUS_CONSUMER {
		@Override
		public String getValue() {
			return "CANCEL_FOCUS_CONSUMER";
		}
		
		@Override
		public String getText() {
			return "取消关注消费者";
		}
	},
	
	/**
	 * 事务类型:风控预警
	 */
	MATTER_TYPE_RISK_WARNING {
		// Shares its label with RiskOrderEnum.RISK_TYPE_RISK_WARING but has a different value
		// string, so the two cannot be matched by value.
		@Override
		public String getValue() {
			return "RISK_WARNING";
		}
		
		@Override
		public String getText() {
			return "风控预警";
		}
	};
	
	/**
	 * Nothing in the type tells the two groups apart, so a field typed RiskMatterEnum can hold a
	 * constant from either.
	 */
	public abstract String getValue();
	public abstract String getText();
}
