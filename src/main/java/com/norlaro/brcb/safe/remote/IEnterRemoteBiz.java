/*
 * Declares one remote pre-check that takes an EnterInfo and answers with an EnterEnum.
 */
package com.norlaro.brcb.safe.remote;

import com.norlaro.brcb.safe.entity.EnterInfo;
import com.norlaro.brcb.safe.enums.EnterEnum;

public interface IEnterRemoteBiz {

	/**
	 * 进件预校验
	 * @param entity
	 * @return
	 */
	public EnterEnum beforehandValidation(EnterInfo entity) throws Exception;
	
}
