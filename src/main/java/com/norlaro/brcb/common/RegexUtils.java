package com.norlaro.brcb.common;

import java.util.regex.Pattern;

import com.norlaro.brcb.customer.enums.CustomerTypeEnum;

/**
 * 商户入网、变更、查询参数格式校验(参数为null时均按格式错误处理)
 */
public class RegexUtils {

	/** 身份证号: 15位数字或17位数字加校验位 */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
	/** 手机号 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 客服电话: 固话(可带区号、分机号)、手机号、400/800电话、95/96开头的短号 */
	private static final Pattern TELEPHONE = Pattern.compile(
			"^((0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?|1[3-9]\\d{9}|[48]00-?\\d{3}-?\\d{4}|9[56]\\d{3,6})$");
	/** 邮箱 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	/** 英文字母和数字, 长度1-32 */
	private static final Pattern ENG_NUM_LENGTH = Pattern.compile("^[A-Za-z0-9]{1,32}$");
	/** 纯数字(省市区编码) */
	private static final Pattern STR_NUM = Pattern.compile("^\\d+$");
	/** 银行卡号: 10-30位数字 */
	private static final Pattern STR_NUM_CARD = Pattern.compile("^\\d{10,30}$");
	/** 联行号: 12位数字 */
	private static final Pattern ALLIEND_CARD = Pattern.compile("^\\d{12}$");
	/** 不小于0的数字(整数或小数) */
	private static final Pattern NOT_NEGATIVE_NUM = Pattern.compile("^\\d+(\\.\\d+)?$");
	/** 特殊字符 */
	private static final Pattern SPECIAL = Pattern.compile(
			"[`~!@$%^&*+=|{}\\[\\]<>?/\\\\'\";:！￥…【】‘’“”；：？《》\\p{Cntrl}]");

	/** 结算方式 */
	private static final String[] SETTLE_MODES = {"T1_AUTO", "T0_HANDING", "T0_BATCH"};
	/** 商户信息查询方式: 0-商户号查询, 1-外部商户号查询 */
	private static final String[] QUERY_CONDITIONS = {"0", "1"};

	public static boolean isIdCard(String str) {
		return matches(ID_CARD, str);
	}

	public static boolean isMobile(String str) {
		return matches(MOBILE, str);
	}

	public static boolean isTelephone(String str) {
		return matches(TELEPHONE, str);
	}

	public static boolean isEmail(String str) {
		return matches(EMAIL, str);
	}

	public static boolean isENG_NUM_LENGTH(String str) {
		return matches(ENG_NUM_LENGTH, str);
	}

	public static boolean isSTR_NUM(String str) {
		return matches(STR_NUM, str);
	}

	public static boolean isSTR_NUM_CARD(String str) {
		return matches(STR_NUM_CARD, str);
	}

	public static boolean isALLIEND_CARD(String str) {
		return matches(ALLIEND_CARD, str);
	}

	/** 费率、金额校验: 不小于0的数字("0"合法) */
	public static boolean isMoreThanZero(String str) {
		return matches(NOT_NEGATIVE_NUM, str);
	}

	/** 含有特殊字符时返回true */
	public static boolean isContainSpecial(String str) {
		return str != null && SPECIAL.matcher(str).find();
	}

	public static boolean isY_N(String str) {
		return "Y".equals(str) || "N".equals(str);
	}

	/** 商户类型: 企业、个人 */
	public static boolean isCUSTOMER_TYPE(String str) {
		return CustomerTypeEnum.ENTERPRISE.getValue().equals(str) || CustomerTypeEnum.PERSONAL.getValue().equals(str);
	}

	/** 结算账户类型: 对公(ENTERPRISE)、对私(PERSONAL), 与商户类型取值相同 */
	public static boolean isACCOUNT_TYPE(String str) {
		return isCUSTOMER_TYPE(str);
	}

	public static boolean isSETTLE_MODE(String str) {
		return in(SETTLE_MODES, str);
	}

	public static boolean isQueryCondition(String str) {
		return in(QUERY_CONDITIONS, str);
	}

	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}

	private static boolean in(String[] values, String str) {
		for (String value : values) {
			if (value.equals(str)) {
				return true;
			}
		}
		return false;
	}
}
