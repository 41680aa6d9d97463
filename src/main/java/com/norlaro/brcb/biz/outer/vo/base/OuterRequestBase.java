/*
 * Base for outer request objects; toString prints the runtime object's fields by reflection.
 */
package com.norlaro.brcb.biz.outer.vo.base;

import com.norlaro.brcb.entity.AbstractBase;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OuterRequestBase extends AbstractBase {

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
