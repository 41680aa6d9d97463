/*
 * Lists three outcomes of merchant-intake keyword checking (passed, rejected, to be marked), each
 * with a lowercase value code and a Chinese label.
 */
package com.norlaro.brcb.safe.enums;

public enum EnterEnum {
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
	 * 违规关键字验证不通过
	 */
	KEYWORD_LIST_INVALID {
		@Override
		public String getValue() {
			return "keyword_list_invalid";
		}

		@Override
		public String getText() {
			return "违规关键字验证不通过";
		}
	},

	/**
	 * 违规关键字验证需标记
	 */
	KEYWORD_LIST_REMARK {
		@Override
		public String getValue() {
			return "keyword_list_remark";
		}

		@Override
		public String getText() {
			return "关键字验证需标记";
		}
	};

	/**
	 * The value success_valid also appears in OrderEnum, so a bare value string doesn't say which
	 * enum produced it.
	 */
	public abstract String getValue();

	public abstract String getText();
}
