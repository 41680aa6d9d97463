/*
 * Carries four nullable Integer settings, one per filter point: portal merchant name, business
 * name, business address and product name. They are set and read through plain accessors that do
 * no checks or defaulting. The field names equal the type strings held by FilterPointEnum, so
 * FilterPointEnum.getEnumByType can turn a field name such as addressPoint into its constant.
 */
package com.norlaro.brcb.safe.entity;

import java.io.Serializable;

/**
 * 点名称
 */
public class FilterPointInfo implements Serializable {
    
	/**
	 * 门户商户名称
	 */
    private Integer customerNamePoint;
    /**
     * 经营名称
     */
    private Integer businessNamePoint;
    /**
     * 经营地址
     */
    private Integer addressPoint;
    /**
     * 商品名称
     */
    private Integer productNamePoint;

    public Integer getCustomerNamePoint() {
        return customerNamePoint;
    }

    public void setCustomerNamePoint(Integer customerNamePoint) {
        this.customerNamePoint = customerNamePoint;
    }

    public Integer getBusinessNamePoint() {
        return businessNamePoint;
    }

    public void setBusinessNamePoint(Integer businessNamePoint) {
        this.businessNamePoint = businessNamePoint;
    }

    public Integer getAddressPoint() {
        return addressPoint;
    }

    public void setAddressPoint(Integer addressPoint) {
        this.addressPoint = addressPoint;
    }

    public Integer getProductNamePoint() {
        return productNamePoint;
    }

    public void setProductNamePoint(Integer productNamePoint) {
        this.productNamePoint = productNamePoint;
    }
}
