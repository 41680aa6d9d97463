package com.norlaro.brcb.biz.customer.service.vo;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class CustomerServiceEntiy {

}
