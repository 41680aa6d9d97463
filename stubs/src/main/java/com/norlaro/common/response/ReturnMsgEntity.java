// Stand-in for the maker's com.norlaro.common library: return code and message.
package com.norlaro.common.response;

/**
 * 返回码及返回信息
 */
public class ReturnMsgEntity {

	private String rspcod;
	private String rspmsg;

	public void setMsg(String rspcod, String rspmsg) {
		this.rspcod = rspcod;
		this.rspmsg = rspmsg;
	}

	public String getRspcod() {
		return rspcod;
	}

	public String getRspmsg() {
		return rspmsg;
	}
}
