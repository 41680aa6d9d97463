/*
 * Holds the settings for an Alipay client as string properties: gateway address, application and
 * merchant IDs, the key pair, the response format, charset, sign type, notify URL and the
 * authorization settings. Every field starts as an empty string and gets its value only through a
 * setter or a direct write.
 */
package com.norlaro.brcb.biz.alipay.common;

/**
 * Instances are plain mutable holders with no validation; a value read before it is set is ""
 * rather than null.
 */
public class AlipayConfig {
	
		// 支付宝网关
		public String SERVER_URL = "";
	    // 支付宝分配给开发者的应用ID
	    public String APP_ID = "";
	    // 商户号
	    public String PID = "";

	    //应用私钥
	    public String PRIVATE_KEY = "";
	    // 返回格式
	    public String FORMAT = "";
	    // 编码
	    public String CHARSET = "";
	    //支付宝公钥
	    public String ALIPAY_PUBLIC_KEY = "";
	    // 签名方式
	    public String SIGN_TYPE = "";
	    
	    /**
	     * Public like the fields above it, so code can read or overwrite it directly as well as
	     * through its getter and setter.
	     */
	    public String ALIPAY_NOTIFYURL = "";
	    //授权方式
	    private String ALIPAY_GRANT_TYPE = "";
	    //支付宝授权url
	    private String ALIPAY_OPENAUTH_URL = "";
	    //授权回调URL
	    private String ALIPAY_AUTH_CALLBACK_URL = "";
	    
	    /**
	     * Returns the public field unchanged; a direct write to SERVER_URL shows up here at once,
	     * as no copy is kept.
	     */
	    public String getSERVER_URL() {
			return SERVER_URL;
		}




		public void setSERVER_URL(String sERVER_URL) {
			SERVER_URL = sERVER_URL;
		}




		public String getAPP_ID() {
			return APP_ID;
		}




		public void setAPP_ID(String aPP_ID) {
			APP_ID = aPP_ID;
		}




		public String getPID() {
			return PID;
		}




		public void setPID(String pID) {
			PID = pID;
		}




		public String getPRIVATE_KEY() {
			return PRIVATE_KEY;
		}




		public void setPRIVATE_KEY(String pRIVATE_KEY) {
			PRIVATE_KEY = pRIVATE_KEY;
		}




		public String getFORMAT() {
			return FORMAT;
		}




		public void setFORMAT(String fORMAT) {
			FORMAT = fORMAT;
		}




		public String getCHARSET() {
			return CHARSET;
		}




		public void setCHARSET(String cHARSET) {
			CHARSET = cHARSET;
		}




		public String getALIPAY_PUBLIC_KEY() {
			return ALIPAY_PUBLIC_KEY;
		}




		public void setALIPAY_PUBLIC_KEY(String aLIPAY_PUBLIC_KEY) {
			ALIPAY_PUBLIC_KEY = aLIPAY_PUBLIC_KEY;
		}




		public String getSIGN_TYPE() {
			return SIGN_TYPE;
		}




		public void setSIGN_TYPE(String sIGN_TYPE) {
			SIGN_TYPE = sIGN_TYPE;
		}




		public String getALIPAY_NOTIFYURL() {
			return ALIPAY_NOTIFYURL;
		}




		public void setALIPAY_NOTIFYURL(String aLIPAY_NOTIFYURL) {
			ALIPAY_NOTIFYURL = aLIPAY_NOTIFYURL;
		}




		/**
		 * The three authorization fields are private, so this getter and its setter are the only
		 * way to reach them.
		 */
		public String getALIPAY_GRANT_TYPE() {
			return ALIPAY_GRANT_TYPE;
		}




		public void setALIPAY_GRANT_TYPE(String aLIPAY_GRANT_TYPE) {
			ALIPAY_GRANT_TYPE = aLIPAY_GRANT_TYPE;
		}




		public String getALIPAY_OPENAUTH_URL() {
			return ALIPAY_OPENAUTH_URL;
		}




		public void setALIPAY_OPENAUTH_URL(String aLIPAY_OPENAUTH_URL) {
			ALIPAY_OPENAUTH_URL = aLIPAY_OPENAUTH_URL;
		}




		public String getALIPAY_AUTH_CALLBACK_URL() {
			return ALIPAY_AUTH_CALLBACK_URL;
		}




		public void setALIPAY_AUTH_CALLBACK_URL(String aLIPAY_AUTH_CALLBACK_URL) {
			ALIPAY_AUTH_CALLBACK_URL = aLIPAY_AUTH_CALLBACK_URL;
		}

    

}
