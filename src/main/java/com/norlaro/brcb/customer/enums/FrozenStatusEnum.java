/*
 * A frozen flag coded Y or N by getValue, with a Chinese frozen or not-frozen label from getText;
 * the codes differ from the constant names.
 */
package com.norlaro.brcb.customer.enums;

public enum FrozenStatusEnum {
	
	YES{
		@Override
		public String getValue() {
			return "Y";
		}
		
		@Override
		public String getText() {
			return "已冻结";
		}
	},
	
	NO{
		@Override
		public String getValue() {
			return "N";
		}
		@Override
		public String getText() {
			return "未冻结";
		}
	};
		
	public abstract String getText();

	public abstract String getValue();
}
