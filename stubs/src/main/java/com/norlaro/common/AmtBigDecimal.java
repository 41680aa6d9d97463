// Stand-in for the maker's com.norlaro.common library: amount conversion.
package com.norlaro.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具类
 */
public class AmtBigDecimal {

	/** 元转分，返回不带小数点的整数串，如 "12.34" -> "1234" */
	public static String fromYuanToFen(String yuan) {
		return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}
}
