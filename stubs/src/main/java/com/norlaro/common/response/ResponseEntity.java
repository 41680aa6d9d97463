// Stand-in for the maker's com.norlaro.common library: result wrapper (code "000000" = success).
package com.norlaro.common.response;

/**
 * 通用返回实体：返回码、错误信息、返回对象
 */
public class ResponseEntity<T> {

	private String code;
	private String errorMsg;
	private T responseObj;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public T getResponseObj() {
		return responseObj;
	}

	public void setResponseObj(T responseObj) {
		this.responseObj = responseObj;
	}
}
