// Stand-in for the maker's com.norlaro.common library: unchecked business exceptions.
package com.norlaro.common.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
