/*
 * Holds WeChat Pay settings as public static fields so any code can read them without a reference
 * to a bean. Each setter is an instance method that writes the shared static field, which lets a
 * container create one instance and inject values by property name; every later instance or static
 * read then sees the same value. All fields stay null until their setters run, so anything that
 * copies a value earlier, such as a service constructor, keeps that null. Two credential sets
 * exist side by side: one for the offline service provider and one prefixed WECHAT_APP for the app
 * service provider.
 */
package com.norlaro.brcb.biz.wechat.common;

/**
 * 微信支付配置：由Spring配置注入（实例setter写入静态字段），代码中也可静态读取
 */
public class WechatConfig {

	// 刷卡支付API地址
	public static String MICRO_API;
	// 统一下单API地址
	public static String UNIFIED_ORDER_API;
	// 订单查询API地址
	public static String PAY_QUERY_API;
	// 关闭订单API地址
	public static String CLOSE_ORDER_API;
	// 撤销订单API地址（需证书）
	public static String REVERSE_API;
	// 申请退款API地址（需证书）
	public static String REFUND_API;
	// 退款查询API地址
	public static String REFUND_QUERY_API;
	// 下载对账单API地址
	public static String DOWNLOAD_BILL_API;
	// 子商户报备API地址（需证书）
	public static String CUSTOMER_REPORT_API;
	// 子商户信息修改API地址（需证书）
	public static String CUSTOMER_UPDATE_API;
	// 子商户开发配置新增API地址（需证书）
	public static String CUSTOMER_CONFIG_API;
	// 子商户开发配置查询API地址（需证书）
	public static String CUSTOMER_QUERY_CONFIG_API;
	// 线下服务商公众号APPID
	public static String APPID;
	// 线下服务商商户号
	public static String MCHID;
	// 线下服务商API密钥
	public static String KEY;
	// 线下服务商证书(PKCS12)路径，为空则不带证书
	public static String CERT_LOCAL_PATH;
	// 线下服务商证书密码
	public static String CERT_PASSWORD;
	// APP服务商APPID
	public static String WECHAT_APP_APPID;
	// APP服务商商户号
	public static String WECHAT_APP_MCHID;
	// APP服务商API密钥
	public static String WECHAT_APP_KEY;
	// APP服务商证书(PKCS12)路径，为空则不带证书
	public static String WECHAT_APP_CERT_LOCAL_PATH;
	// APP服务商证书密码
	public static String WECHAT_APP_CERT_PASSWORD;
	// 本系统域名
	public static String DOMAIN_NAME;
	// 微信支付结果通知地址
	public static String WECHAT_NOTIFYURL;

	/**
	 * The API URL setters have no matching getters; the services in this package read these fields
	 * directly.
	 */
	public void setMICRO_API(String value) { MICRO_API = value; }
	public void setUNIFIED_ORDER_API(String value) { UNIFIED_ORDER_API = value; }
	public void setPAY_QUERY_API(String value) { PAY_QUERY_API = value; }
	public void setCLOSE_ORDER_API(String value) { CLOSE_ORDER_API = value; }
	public void setREVERSE_API(String value) { REVERSE_API = value; }
	public void setREFUND_API(String value) { REFUND_API = value; }
	public void setREFUND_QUERY_API(String value) { REFUND_QUERY_API = value; }
	public void setDOWNLOAD_BILL_API(String value) { DOWNLOAD_BILL_API = value; }

	public static String getCUSTOMER_REPORT_API() { return CUSTOMER_REPORT_API; }
	public void setCUSTOMER_REPORT_API(String value) { CUSTOMER_REPORT_API = value; }

	public static String getCUSTOMER_UPDATE_API() { return CUSTOMER_UPDATE_API; }
	public void setCUSTOMER_UPDATE_API(String value) { CUSTOMER_UPDATE_API = value; }

	/**
	 * The same holds for the two sub-merchant configuration URLs, which the configuration services
	 * read directly.
	 */
	public void setCUSTOMER_CONFIG_API(String value) { CUSTOMER_CONFIG_API = value; }
	public void setCUSTOMER_QUERY_CONFIG_API(String value) { CUSTOMER_QUERY_CONFIG_API = value; }

	public static String getAPPID() { return APPID; }
	public void setAPPID(String value) { APPID = value; }

	public static String getMCHID() { return MCHID; }
	public void setMCHID(String value) { MCHID = value; }

	/**
	 * The offline key signs query-config requests for any channel other than exactly "WECHAT_APP",
	 * including null.
	 */
	public static String getKEY() { return KEY; }
	public void setKEY(String value) { KEY = value; }

	/**
	 * WechatHttpsRequestUtil's default constructor reads this pair; a blank path there means
	 * requests go out without a client certificate.
	 */
	public static String getCERT_LOCAL_PATH() { return CERT_LOCAL_PATH; }
	public static String getCERT_PASSWORD() { return CERT_PASSWORD; }
	public void setCERT_LOCAL_PATH(String value) { CERT_LOCAL_PATH = value; }
	public void setCERT_PASSWORD(String value) { CERT_PASSWORD = value; }

	public static String getWECHAT_APP_APPID() { return WECHAT_APP_APPID; }
	public void setWECHAT_APP_APPID(String value) { WECHAT_APP_APPID = value; }

	public static String getWECHAT_APP_MCHID() { return WECHAT_APP_MCHID; }
	public void setWECHAT_APP_MCHID(String value) { WECHAT_APP_MCHID = value; }

	/**
	 * WechatCustomerQueryConfigRequest picks this key only when its channel equals "WECHAT_APP".
	 */
	public static String getWECHAT_APP_KEY() { return WECHAT_APP_KEY; }
	public void setWECHAT_APP_KEY(String value) { WECHAT_APP_KEY = value; }

	/**
	 * WechatHttpsAppPayRequestUtil passes this pair instead of the offline one; a blank path
	 * likewise means no client certificate.
	 */
	public static String getWECHAT_APP_CERT_LOCAL_PATH() { return WECHAT_APP_CERT_LOCAL_PATH; }
	public static String getWECHAT_APP_CERT_PASSWORD() { return WECHAT_APP_CERT_PASSWORD; }
	public void setWECHAT_APP_CERT_LOCAL_PATH(String value) { WECHAT_APP_CERT_LOCAL_PATH = value; }
	public void setWECHAT_APP_CERT_PASSWORD(String value) { WECHAT_APP_CERT_PASSWORD = value; }

	public static String getDOMAIN_NAME() { return DOMAIN_NAME; }
	public void setDOMAIN_NAME(String value) { DOMAIN_NAME = value; }

	public static String getWECHAT_NOTIFYURL() { return WECHAT_NOTIFYURL; }
	public void setWECHAT_NOTIFYURL(String value) { WECHAT_NOTIFYURL = value; }
}
