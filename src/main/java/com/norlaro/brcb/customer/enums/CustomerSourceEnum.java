/*
 * Where a customer entry came from; each constant implements the abstract getValue and getText,
 * returning its own name as the code plus a Chinese label.
 */
package com.norlaro.brcb.customer.enums;

public enum CustomerSourceEnum {

	MANAGER{
			public String getValue() {
				return "MANAGER";
			}
			
			public String getText() {
				return "管理后台";
			}
		},
	
		INTERFACE{
			public String getValue() {
				return "INTERFACE";
		}
			
			public String getText() {
				return "接口";
			}
		},
		/**
		 * 九斗鱼接口进件
		 */
		JDY_INTERFACE{
			public String getValue() {
				return "JDY_INTERFACE";
		}
			
			public String getText() {
				return "九斗鱼接口进件";
			}
		};
		
	public abstract String getText();

	public abstract String getValue();
}
