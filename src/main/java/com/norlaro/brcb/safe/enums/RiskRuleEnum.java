/*
 * Lists the fixed option sets that risk rules choose from: rule status, rule type, settlement type
 * and mode, card type, amount and time comparison modes, user type, handling action and
 * notification flag. Each constant overrides the two abstract methods, giving a display label
 * through getText and a stored code through getValue. Codes repeat across groups, so a code alone
 * does not identify one constant; the group must be known first.
 */
package com.norlaro.brcb.safe.enums;

/**
 * 风控规则枚举类
 *
 */
public enum RiskRuleEnum {
	
	/**
	 * Status pair with codes Y and N, the same codes that NOTIFICATION_SEND_Y and
	 * NOTIFICATION_SEND_N return.
	 */
	STATUS_EFFECT{
		@Override
		public String getText() {
			return "有效";
		}
		@Override
		public String getValue() {
			return "Y";
		}
	},
	STATUS_INVALID{
		@Override
		public String getText() {
			return "无效";
		}
		@Override
		public String getValue() {
			return "N";
		}
	},
	/**
	 * Its code equals its constant name, and no other constant in this enum returns "ALL".
	 */
	ALL{
		@Override
		public String getText() {
			return "全部";
		}
		@Override
		public String getValue() {
			return "ALL";
		}
	},
	/**
	 * Rule type codes; "TRADE" is also the code of TradeTypeEnum.TRADE.
	 */
	RULE_TYPE_TRADE{
		@Override
		public String getText() {
			return "交易行为";
		}
		@Override
		public String getValue() {
			return "TRADE";
		}
	},
	RULE_TYPE_OPERATE{
		@Override
		public String getText() {
			return "操作行为";
		}
		@Override
		public String getValue() {
			return "OPERATE";
		}
	},
	SETTLE_TYPE_ENTERPRISE{
		@Override
		public String getText() {
			return "企业商户";
		}
		@Override
		public String getValue() {
			return "ENTERPRISE";
		}
	},
	SETTLE_TYPE_INDIVIDUAL{
		@Override
		public String getText() {
			return "个体户";
		}
		@Override
		public String getValue() {
			return "INDIVIDUAL";
		}
	},
	/**
	 * For both settlement modes the label and the code are the same string.
	 */
	SETTLE_MODE_T1{
		@Override
		public String getText() {
			return "T1";
		}
		@Override
		public String getValue() {
			return "T1";
		}
	},
	SETTLE_MODE_T0{
		@Override
		public String getText() {
			return "T0";
		}
		@Override
		public String getValue() {
			return "T0";
		}
	},
	PAY_TYPE_DEBIT{
		@Override
		public String getText() {
			return "借记卡";
		}
		@Override
		public String getValue() {
			return "DEBIT";
		}
	},
	PAY_TYPE_CREDIT{
		@Override
		public String getText() {
			return "信用卡";
		}
		@Override
		public String getValue() {
			return "CREDIT";
		}
	},
	/**
	 * Eight constants, in four groups (minimum amount, maximum amount, minimum time, maximum
	 * time), each with one LESS and one LESSEQU member. Label equals code in every case, so a
	 * stored "LESS" matches four constants and only its field says which.
	 */
	MIN_AMT_RULE_LESS{
		@Override
		public String getText() {
			return "LESS";
		}
		@Override
		public String getValue() {
			return "LESS";
		}
	},
	MIN_AMT_RULE_LESSEQU{
		@Override
		public String getText() {
			return "LESSEQU";
		}
		@Override
		public String getValue() {
			return "LESSEQU";
		}
	},
	MAX_AMT_RULE_LESS{
		@Override
		public String getText() {
			return "LESS";
		}
		@Override
		public String getValue() {
			return "LESS";
		}
	},
	MAX_AMT_RULE_LESSEQU{
		@Override
		public String getText() {
			return "LESSEQU";
		}
		@Override
		public String getValue() {
			return "LESSEQU";
		}
	},
	MIN_TIME_RULE_LESS{
		@Override
		public String getText() {
			return "LESS";
		}
		@Override
		public String getValue() {
			return "LESS";
		}
	},
	MIN_TIME_RULE_LESSEQU{
		@Override
		public String getText() {
			return "LESSEQU";
		}
		@Override
		public String getValue() {
			return "LESSEQU";
		}
	},
	MAX_TIME_RULE_LESS{
		@Override
		public String getText() {
			return "LESS";
		}
		@Override
		public String getValue() {
			return "LESS";
		}
	},
	MAX_TIME_RULE_LESSEQU{
		@Override
		public String getText() {
			return "LESSEQU";
		}
		@Override
		public String getValue() {
			return "LESSEQU";
		}
	},
	/**
	 * User type codes are the English words for merchant, agent and consumer.
	 */
	USER_TYPE_CUSTOMER{
		@Override
		public String getText() {
			return "商户";
		}
		@Override
		public String getValue() {
			return "CUSTOMER";
		}
	},
	USER_TYPE_AGENT{
		@Override
		public String getText() {
			return "代理商";
		}
		@Override
		public String getValue() {
			return "AGENT";
		}
	},
	USER_TYPE_CONSUMER{
		@Override
		public String getText() {
			return "消费者";
		}
		@Override
		public String getValue() {
			return "CONSUMER";
		}
	},
	/**
	 * Handling actions: each code equals its constant name exactly, misspelling included, so
	 * valueOf(getValue()) returns the same constant for these four.
	 */
	DISDPOSE{
		@Override
		public String getText() {
			return "记录";
		}
		@Override
		public String getValue() {
			return "DISDPOSE";
		}
	},
	DISDPOSE_AND_FOCUS{
		@Override
		public String getText() {
			return "记录并关注（商户／付款人）";
		}
		@Override
		public String getValue() {
			return "DISDPOSE_AND_FOCUS";
		}
	},
	DISDPOSE_AND_ADD_BLACKLIST{
		@Override
		public String getText() {
			return "记录并加入黑名单（商户）";
		}
		@Override
		public String getValue() {
			return "DISDPOSE_AND_ADD_BLACKLIST";
		}
	},
	DISDPOSE_AND_CLOSE_T0{
		@Override
		public String getText() {
			return "记录并加入关闭T0权限";
		}
		@Override
		public String getValue() {
			return "DISDPOSE_AND_CLOSE_T0";
		}
	},
	/**
	 * Notification flag pair, reusing the Y/N codes of the status pair.
	 */
	NOTIFICATION_SEND_Y{
		@Override
		public String getText() {
			return "发送";
		}
		@Override
		public String getValue() {
			return "Y";
		}
	},
	NOTIFICATION_SEND_N{
		@Override
		public String getText() {
			return "不发送";
		}
		@Override
		public String getValue() {
			return "N";
		}
	};
	
	/**
	 * Being abstract, both methods must be implemented by every constant, so neither can be left
	 * missing.
	 */
	public abstract String getText();
	public abstract String getValue();
}
