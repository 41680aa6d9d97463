/*
 * Suspect reconciliation record that adds nothing to CheckOrderPublic.
 */
package com.norlaro.brcb.entity.checkorder;

/**
 * 疑似单
 */
public class CheckOrderDoubt extends CheckOrderPublic {
	
	private static final long serialVersionUID = 1L;

	

}
