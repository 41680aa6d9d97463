/*
 * Three handling states for an unbalanced record: INIT, DOING and FINISH. Each returns display
 * text and a code equal to its name; CheckOrderFailure holds one of them as its dispose status.
 */
package com.norlaro.brcb.enums.checkorder;

/**
 * 对账不平账处理状态
 */
public enum DisposeStatusEnum {

	/**
	 * 未处理
	 */
	INIT {
		public String getText() {
			return "未处理";
		}
		public String getVal() {
			return "INIT";
		}
	},

	/**
	 * 处理中
	 */
	DOING {
		public String getText() {
			return "处理中";
		}
		public String getVal() {
			return "DOING";
		}
	},

	/**
	 * 已处理
	 */
	FINISH {
		public String getText() {
			return "已处理";
		}
		public String getVal() {
			return "FINISH";
		}
	};

	public abstract String getText();
	public abstract String getVal();
}
