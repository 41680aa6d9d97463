// Stand-in for the maker's com.norlaro.common library: unchecked business exceptions.
package com.norlaro.common.exception;

/**
 * 非法参数异常
 */
public class IllegalParameterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalParameterException(String message) {
		super(message);
	}
}
