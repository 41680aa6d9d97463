// Stand-in for the maker's com.norlaro.common library: string helpers, the commons-lang3 StringUtils members.
package com.norlaro.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类（isBlank、isNotBlank、isNoneBlank、trim 等继承自 commons-lang3）
 */
public class StringUtil extends StringUtils {
}
