/*
 * Declares one operation for querying refund orders, which may throw NoSuchAdviceException.
 */
package com.norlaro.brcb.biz.refund.service;

import org.aspectj.lang.reflect.NoSuchAdviceException;

public interface RefundTestBiz {
	void queryRefundOrder() throws NoSuchAdviceException;
}
