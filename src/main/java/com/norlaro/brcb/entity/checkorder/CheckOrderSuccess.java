/*
 * Balanced reconciliation record that adds nothing to CheckOrderPublic.
 */
package com.norlaro.brcb.entity.checkorder;

/**
 * 对账平单
 *
 */
public class CheckOrderSuccess extends CheckOrderPublic {
	
	private static final long serialVersionUID = 1L;

	

}
