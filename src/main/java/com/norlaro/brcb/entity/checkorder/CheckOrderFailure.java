/*
 * Unbalanced reconciliation record that adds one handling status to CheckOrderPublic; that status
 * is a DisposeStatusEnum and stays null until setDisposeStatus assigns it.
 */
package com.norlaro.brcb.entity.checkorder;

import com.norlaro.brcb.enums.checkorder.DisposeStatusEnum;

/**
 * 不平单
 *
 */
public class CheckOrderFailure extends CheckOrderPublic {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 处理状态
	 */
	private DisposeStatusEnum disposeStatus;

	public DisposeStatusEnum getDisposeStatus() {
		return disposeStatus;
	}

	public void setDisposeStatus(DisposeStatusEnum disposeStatus) {
		this.disposeStatus = disposeStatus;
	}
	

}
