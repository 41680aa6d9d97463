// Stand-in for the remote risk system's entry check (IEnterRemoteBiz), run in-process: the risk keywords are
// kept here, set from the settings as "keyword:rule:filterPoint,filterPoint;..." (rule 0 must not contain,
// 1 must not equal, 2 contains = mark; filter points are FilterPointEnum codes CUSTOMER_NAME, BUSINESS_NAME, ADDRESS).
package stubs.risk;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.norlaro.brcb.safe.entity.EnterInfo;
import com.norlaro.brcb.safe.entity.RiskKeywords;
import com.norlaro.brcb.safe.enums.EnterEnum;
import com.norlaro.brcb.safe.enums.FilterPointEnum;
import com.norlaro.brcb.safe.enums.RiskKeywordsEnum;
import com.norlaro.brcb.safe.remote.IEnterRemoteBiz;

public class EnterRemoteBizStandIn implements IEnterRemoteBiz {

	private final List<RiskKeywords> keywords = new ArrayList<RiskKeywords>();

	public void setKeywords(String setting) {
		keywords.clear();
		for (String entry : StringUtils.split(StringUtils.defaultString(setting), ';')) {
			String[] parts = entry.trim().split(":");
			RiskKeywords keyword = new RiskKeywords();
			keyword.setKeyword(parts[0]);
			keyword.setRule(Integer.valueOf(parts[1]));
			keyword.setFilterPoint(parts[2]);
			keyword.setStatus(RiskKeywordsEnum.STATUS_EFFECT.getValue());
			keyword.setOperate(0);
			keywords.add(keyword);
		}
	}

	@Override
	public EnterEnum beforehandValidation(EnterInfo entity) throws Exception {
		EnterEnum result = EnterEnum.SUCCESS_VALID;
		for (RiskKeywords keyword : keywords) {
			for (String point : keyword.getFilterPoint().split(",")) {
				String value = valueOf(entity, FilterPointEnum.getEnum(point.trim()));
				if (StringUtils.isBlank(value)) {
					continue;
				}
				int rule = keyword.getRule();
				if (rule == RiskKeywordsEnum.RULE_EXCLUDE.getNumCode() && value.contains(keyword.getKeyword())
						|| rule == RiskKeywordsEnum.RULE_UNEQUAL.getNumCode() && value.equals(keyword.getKeyword())) {
					return EnterEnum.KEYWORD_LIST_INVALID;
				}
				if (rule == RiskKeywordsEnum.RULE_INCLUDE.getNumCode() && value.contains(keyword.getKeyword())) {
					result = EnterEnum.KEYWORD_LIST_REMARK;
				}
			}
		}
		return result;
	}

	private String valueOf(EnterInfo entity, FilterPointEnum point) {
		if (point == FilterPointEnum.FILTER_CUSTOMER_NAME) {
			return entity.getCustomerName();
		}
		if (point == FilterPointEnum.FILTER_BUSINESS_NAME) {
			return entity.getBusinessName();
		}
		return point == FilterPointEnum.FILTER_ADDRESS ? entity.getAddress() : null;
	}
}
