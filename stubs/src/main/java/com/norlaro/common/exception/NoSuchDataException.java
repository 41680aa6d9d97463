// Stand-in for the maker's com.norlaro.common library: unchecked business exceptions.
package com.norlaro.common.exception;

/**
 * 数据不存在异常
 */
public class NoSuchDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoSuchDataException(String message) {
		super(message);
	}
}
