/*
 * Maps the four filter points among a number from 1 to 4, an uppercase code and the matching
 * FilterPointInfo field name. Each of the static lookups scans values() and returns null when
 * nothing matches.
 */
package com.norlaro.brcb.safe.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 过滤点枚举
 */
public enum FilterPointEnum {

    FILTER_CUSTOMER_NAME(1,"CUSTOMER_NAME","customerNamePoint"),
	FILTER_BUSINESS_NAME(2,"BUSINESS_NAME","businessNamePoint"),
	FILTER_ADDRESS(3,"ADDRESS","addressPoint"),
	FILTER_PRODUCT_NAME(4,"PRODUCT_NAME","productNamePoint");
	
	private Integer  numCode;
	private String type;
	private String code;
	
	/**
	 * Arguments come as number, code, type; for example, FILTER_ADDRESS gets code ADDRESS and type
	 * addressPoint.
	 */
	private FilterPointEnum(Integer numCode, String code,String type) {
		this.numCode = numCode;
		this.code = code;
		this.type = type;
	}

    /**
     * Calls equals on the stored number, so a null argument returns null, and so does 0, since
     * numbering starts at 1.
     */
    public static FilterPointEnum getEnum(Integer value){
    	for (FilterPointEnum e : FilterPointEnum.values()) {
            if (e.getNumCode().equals(value)) {
                return e;
            }
        }
        return null;
    }
    
	/**
	 * Blank input returns null without scanning; matching is exact and case-sensitive, so
	 * customer_name finds nothing.
	 */
	public static FilterPointEnum getEnum(String value){
    	if(StringUtils.isNotBlank(value)) {
        	for (FilterPointEnum e : FilterPointEnum.values()) {
                if (e.getCode().equals(value)) {
                    return e;
                }
            }
        }
        return null;
    }
	
	public static FilterPointEnum getEnumByType(String value){
    	if(StringUtils.isNotBlank(value)) {
        	for (FilterPointEnum e : FilterPointEnum.values()) {
                if (e.getType().equals(value)) {
                    return e;
                }
            }
        }
        return null;
    }

	public Integer getNumCode() {
		return numCode;
	}

	public String getType() {
		return type;
	}

	/**
	 * These setters change a constant shared across the whole JVM, which also changes what the
	 * lookups above find.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNumCode(Integer numCode) {
		this.numCode = numCode;
	}
}
