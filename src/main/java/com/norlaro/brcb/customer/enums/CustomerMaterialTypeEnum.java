/*
 * Kinds of customer document images. Besides the code from getValue and the Chinese label from
 * getText, each constant returns a camel-case field name string through getFieldName. All three
 * methods are abstract, so every constant must supply all three.
 */
package com.norlaro.brcb.customer.enums;

public enum CustomerMaterialTypeEnum {
	
	
	DOOR_HEAD{
		@Override
		public String getValue() {
			return "DOOR_HEAD";
		}
		public String getText() {
			return "门面照资料";
		}
		// Field names are hand-written literals, not derived from the constant names. For example,
		// DOOR_HEAD gives doorHeadImage and LICENSE gives licenseImage, with an Image suffix that
		// the other constants lack.
		public String getFieldName() {
			return "doorHeadImage";
		}
	},
	
	LICENSE{
		@Override
		public String getValue() {
			return "LICENSE";
		}
		public String getText() {
			return "营业执照";
		}
		public String getFieldName() {
			return "licenseImage";
		}
	},
	
	RIGHT_BANK_CARD{
		@Override
		public String getValue() {
			return "RIGHT_BANK_CARD";
		}
		public String getText() {
			return "银行卡正面";
		}
		public String getFieldName() {
			return "rightBankCard";
		}
	},
	
	RESERVED_ID{
		@Override
		public String getValue() {
			return "RESERVED_ID";
		}
		public String getText() {
			return "身份证反面";
		}
		public String getFieldName() {
			return "reservedID";
		}
	},
	
	ID_WITH_HAND{
		@Override
		public String getValue() {
			return "ID_WITH_HAND";
		}
		public String getText() {
			return "手持身份证";
		}
		public String getFieldName() {
			// The capitalisation is irregular here and in reservedID and rightID, so converting
			// the constant names by rule would not reproduce these strings.
			return "IDWithHand";
		}
	},
	
	RIGHT_ID{
		@Override
		public String getValue() {
			return "RIGHT_ID";
		}
		public String getText() {
			return "身份证正面";
		}
		public String getFieldName() {
			return "rightID";
		}
	},
	
	ACCOUNT_LICENCE{
		@Override
		public String getValue() {
			return "ACCOUNT_LICENCE";
		}
		public String getText() {
			return "开户许可证";
		}
		public String getFieldName() {
			return "accountLicence";
		}
	};
	
	public abstract String getText();

	public abstract String getValue();
	
	public abstract String getFieldName();
}
