/*
 * Lists reconciliation outcomes, each constant overriding both abstract methods. getText returns
 * display text and getVal returns a code equal to the constant's name; for example,
 * BANK_SUC.getVal() is "BANK_SUC", so valueOf(getVal()) gives back the same constant. The
 * constants cover overall results (INIT, SUCCESS, FAILURE) and kinds of per-order mismatch between
 * the upstream side and the platform.
 */
package com.norlaro.brcb.enums.checkorder;

/**
 * 对账状态
 */
public enum CheckStatusEnum {

	/**
	 * 初始
	 */
	INIT {
		public String getText() {
			return "初始";
		}

		public String getVal() {
			return "INIT";
		}
	},

	/**
	 * 成功
	 */
	SUCCESS {
		public String getText() {
			return "对账成功";
		}

		public String getVal() {
			return "SUCCESS";
		}
	},

	/**
	 * 失败
	 */
	FAILURE {
		public String getText() {
			return "对账失败";
		}

		public String getVal() {
			return "FAILURE";
		}
	},

	/**
	 * 金额异常
	 */
	AMOUNT_ERROR {
		public String getText() {
			return "订单金额异常";
		}

		public String getVal() {
			return "AMOUNT_ERROR";
		}
	},

	/**
	 * 订单状态异常
	 */
	ORD_STA_ERROR {
		public String getText() {
			return "订单状态异常";
		}

		public String getVal() {
			return "ORD_STA_ERROR";
		}
	},
	
	/**
	 * 上游成功平台失败
	 */
	BANK_SUC {
		public String getText() {
			return "上游支付成功平台失败";
		}

		public String getVal() {
			return "BANK_SUC";
		}
	},
	
	/**
	 * 平台成功上游失败
	 */
	LOCAL_SUC {
		public String getText() {
			return "平台支付成功上游失败";
		}

		public String getVal() {
			return "LOCAL_SUC";
		}
	},
	
	/**
	 * 上游没有此订单
	 */
	BANK_NULL {
		public String getText() {
			return "上游不存在此订单";
		}

		public String getVal() {
			return "BANK_NULL";
		}
	},
	
	/**
	 * 平台没有此订单
	 */
	LOCAL_NULL {
		public String getText() {
			return "平台不存在此订单";
		}

		public String getVal() {
			return "LOCAL_NULL";
		}
	},
	
	/**
	 * 没有订单交易
	 */
	NO_FOUND_TRADE {
		public String getText() {
			return "无订单交易";
		}

		public String getVal() {
			return "NO_FOUND_TRADE";
		}
	},
	
	/**
	 * 未知的订单状态
	 */
	NO_FOUND_ORDSTA {
		public String getText() {
			return "未知的订单状态";
		}

		public String getVal() {
			return "NO_FOUND_ORDSTA";
		}
	};

	/**
	 * CheckOrderInfo.setCheckStatus copies this text into its checkStatusText field.
	 */
	public abstract String getText();

	/**
	 * A new constant must return its own name here to keep the valueOf round trip working.
	 */
	public abstract String getVal();

	

}
