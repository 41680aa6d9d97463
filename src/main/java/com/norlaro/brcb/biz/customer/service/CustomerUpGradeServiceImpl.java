/*
 * Upgrades a merchant's Alipay sub-merchant record by sending a modify request built from the
 * stored customer, its settlement card, and verified licence and address data. verifyParameter
 * must run first and leaves the customer, its first ALIPAY channel fee record, the licence number
 * and four address fields in instance fields. execute reads those fields without re-checking them.
 * It also needs an ALIPAY record for the customer's agent, whose mchId becomes the request's
 * source. On success the sub-merchant id returned by Alipay overwrites the customer's channel fee
 * mchId and is persisted; on failure Alipay's sub code and message go into the response.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.customer.enter.AlipayCustomerModify;
import com.norlaro.brcb.customer.enums.CustomerTypeEnum;
import com.norlaro.brcb.entity.Areas;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.City;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.AreasServiceImpl;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.CityServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IAlipayCustomerBiz;
import com.norlaro.brcb.service.IChannelFeeBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 商户升级
 *
 */
@Component("UPGRADE_M3")
public class CustomerUpGradeServiceImpl implements ICustomerService {
	 @Resource
	 private CustomerServiceImpl customerServiceImpl;
	 @Resource
	 private WechatConfig wechatConfig;
	 @Resource
	 private IChannelFeeBiz channelFeeBiz;
	 @Resource
	 private AreasServiceImpl areasServiceImpl;
	 @Resource
	 private CityServiceImpl cityServiceImpl;
	 @Resource
	 private IAlipayCustomerBiz  alipayCustomerBiz;
	 @Resource
	 private BankCardInfoServiceImpl bankCardInfoService;
	 
	 /**
	  * Filled by verifyParameter for the current request. customer and channelFee come from the
	  * database; licenseNo and the address fields come from the customer record or from the
	  * request.
	  */
	 private Customer customer;
	 private ChannelFee channelFee;
	 private String agentNum; 
	 private String customerNum; 
	 private String provinceCode; 
	 private String cityCode; 
	 private String districtCode; 
	 private String businessAddress; 
	 private String licenseNo; 
	
	/**
	 * 执行服务
	 */
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response,
			Logger log,HttpServletRequest req, HttpServletResponse res) {
		// Starts as SUCCESS/OK; only the card, agent-source and Alipay failure paths overwrite
		// these values.
		response.setReturn_code("SUCCESS");
	    response.setReturn_msg("OK");
	    // Only owner number and channel are set here. Unlike the customer lookup in
	    // verifyParameter, no owner type is given. The first match supplies the source.
	    ChannelFee agentChannelFee = new ChannelFee();
	    agentChannelFee.setOwnNum(customer.getAgentNum());
	    agentChannelFee.setChannelNum("ALIPAY");
		List<ChannelFee> agentChannelFeeList  = channelFeeBiz.queryChannelFee(agentChannelFee);
	    if(!agentChannelFeeList.isEmpty()&&agentChannelFeeList.size()>=1){
	    	// The settlement card is looked up by the request's customerNum, which verifyParameter
	    	// has already resolved to an existing customer.
	    	BankCardInfo bankCardInfo = bankCardInfoService.getByOwner(customerNum, "CUSTOMER");
	    	if(bankCardInfo == null)
	    	{
	    		response.setReturn_code(CustomerServiceResultCode.CS001029.val());
				response.setReturn_msg("商户结算卡信息不存在");
				return response;
	    	}
			AlipayCustomerModify  alipayCustomerModify = new AlipayCustomerModify();
			// The sub-merchant id and the category id (businessType) come from the customer's own
			// ALIPAY record, while the source comes from the agent's record.
			alipayCustomerModify.setSubMerchantId(channelFee.getMchId());//商户账户id
			alipayCustomerModify.setExternalId(customer.getCustomerNum());//外部id
			alipayCustomerModify.setName(customer.getCustomerName());//商户名称
			alipayCustomerModify.setAliasName(customer.getBusinessName());//商户简称
			alipayCustomerModify.setSource(agentChannelFeeList.get(0).getMchId());//商户来源
			alipayCustomerModify.setBusinessLicense(licenseNo);//营业执照编码
			alipayCustomerModify.setBusinessLicenseType("NATIONAL_LEGAL");//营业执照类型  营业执照注册号  
			alipayCustomerModify.setServicePhone(customer.getServicePhone());//客户服务电话
			alipayCustomerModify.setAddressProvinceCode(provinceCode);//商户所在地-省份
			alipayCustomerModify.setAddressCityCode(cityCode);//商户所在地-市
			alipayCustomerModify.setAddressDistrictCode(districtCode);//商户所在地-县
			alipayCustomerModify.setAddressInfo(businessAddress);//商户详细地址
			alipayCustomerModify.setContactName(customer.getContact());//联系人姓名
			// Enterprise customers are sent with contact type LEGAL_PERSON and every other type
			// with CONTROLLER. In both cases the legal id is sent as the contact's id number.
			if (CustomerTypeEnum.ENTERPRISE.getValue().equals(customer.getCustomerType())){//联系人类型
				alipayCustomerModify.setContactType("LEGAL_PERSON");
			}else{
				alipayCustomerModify.setContactType("CONTROLLER");
			}
			
			alipayCustomerModify.setContactIdCardNo(customer.getLegalId());//联系人证件编号
			alipayCustomerModify.setContactMobile(customer.getContactPhone());//联系人手机号
			alipayCustomerModify.setBankCardNo(bankCardInfo.getBankCard());//结算银行卡号
			alipayCustomerModify.setBankCardName(bankCardInfo.getAccountName());//结算银行卡账户名
			alipayCustomerModify.setCategoryId(channelFee.getBusinessType());  //商户经营类目id
			
			// The result map is read by key: is_success picks the branch, content holds the new
			// sub-merchant id, and subCode and subMsg hold the error.
			Map<String, Object> map = alipayCustomerBiz.alipayCustomerModify(alipayCustomerModify);
			boolean result = (Boolean) map.get("is_success");
			if (result) {
				String subMchId = (String) map.get("content");
				// The stored record is updated, so later calls for this customer use the id Alipay
				// returned.
				channelFee.setMchId(subMchId);
				channelFeeBiz.update(channelFee);
			} else {
				response.setReturn_code((String) map.get("subCode"));
				response.setReturn_msg((String) map.get("subMsg"));
			}
	    return response;
	    }
		// Reached when the agent has no ALIPAY channel fee record.
		response.setReturn_code(CustomerServiceResultCode.CS001029.val());
		response.setReturn_msg("机构来源信息不存在");
		return response;
	}
	
	/**
	  * 参数验证
	  * @param reqStr
	  * @param response
	  * @return
	  */
	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
		if (StringUtil.isBlank(reqStr)) {
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}
		
		Map<String, String> param_map = JSONUtil.parseObject(reqStr, Map.class);
	    // An empty map clears both numbers, so values from an earlier request cannot carry over.
	    if (!param_map.isEmpty()) {
			this.agentNum = param_map.get("agentNum");
			this.customerNum = param_map.get("customerNum");
		}else{
			this.agentNum = null;
			this.customerNum = null;
		}
		
		if (!RegexUtils.isENG_NUM_LENGTH(agentNum)) {
			response.setReturn_code(CustomerServiceResultCode.CS003006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS003006.error());
			return false;
		}
		
		// Cleared before the lookup so that a blank number fails here rather than reusing the
		// customer from a previous call.
		customer = null;
		if(StringUtil.isNotBlank(customerNum)){
			//验证商户是否存在
			customer = customerServiceImpl.getByCustomerNum(this.customerNum);
		}
		if(customer == null){
			response.setReturn_code(CustomerServiceResultCode.CS002001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002001.error());
			return false;
		}
		
		ChannelFee queryParams = new ChannelFee();
		queryParams.setOwnNum(customer.getCustomerNum());
		queryParams.setOwnType("CUSTOMER");
		queryParams.setChannelNum("ALIPAY");
		// Only the first ALIPAY record of the customer is used. An isOpenChannel of N is rejected
		// exactly like having no record; any other value passes.
		List<ChannelFee> channelFeeList = channelFeeBiz.queryChannelFee(queryParams);
		if (!channelFeeList.isEmpty() && channelFeeList.size() > 0){
			this.channelFee = channelFeeList.get(0);
			if ("N".equals(channelFee.getIsOpenChannel())) {
				response.setReturn_code(CustomerServiceResultCode.CS001029.val());
				response.setReturn_msg("该商户暂未开通支付宝通道，开通后调用此接口");
				return false;
			}
		}else{
			response.setReturn_code(CustomerServiceResultCode.CS001029.val());
			response.setReturn_msg("该商户暂未开通支付宝通道，开通后调用此接口");
			return false;
		}

		//营业执照编码校验
		if (CustomerTypeEnum.ENTERPRISE.getValue().equals(customer.getCustomerType())){
			this.licenseNo = customer.getLicenseNo();
		}else{
			this.licenseNo = param_map.get("licenseNo");
			if (!RegexUtils.isENG_NUM_LENGTH(licenseNo)) {
				response.setReturn_code(CustomerServiceResultCode.CS001020.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001020.error());
				return false;
			}
		}
		
		// If any of the four stored address fields is blank, all four come from the request, even
		// those already stored. For example, a customer with a stored city but no district must
		// resend province, city, district and address.
		if (StringUtil.isBlank(customer.getProvinceCode())||StringUtil.isBlank(customer.getCityCode())||
				StringUtil.isBlank(customer.getDistrictCode())||StringUtil.isBlank(customer.getBusinessAddress())) {
			  this.provinceCode = param_map.get("provinceCode");
			  this.cityCode = param_map.get("cityCode");
			  this.districtCode = param_map.get("districtCode");
			  this.businessAddress = param_map.get("businessAddress");
			// The address must be non-blank, at most 255 characters, and must not contain what
			// RegexUtils.isContainSpecial flags.
			if (StringUtil.isBlank(businessAddress) || RegexUtils.isContainSpecial(businessAddress) ||  businessAddress.length() > 255) {
				response.setReturn_code(CustomerServiceResultCode.CS001053.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001053.error());
				return false;
			}
			if (StringUtil.isBlank(provinceCode) || !RegexUtils.isSTR_NUM(provinceCode)) {
				response.setReturn_code(CustomerServiceResultCode.CS001017.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001017.error());
				return false;
			}
			if (StringUtil.isBlank(cityCode) || !RegexUtils.isSTR_NUM(cityCode)) {
				response.setReturn_code(CustomerServiceResultCode.CS001038.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001038.error());
				return false;
			}
			
			if (StringUtil.isBlank(districtCode) || !RegexUtils.isSTR_NUM(districtCode)) {
				response.setReturn_code(CustomerServiceResultCode.CS001019.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001019.error());
				return false;
			}
			
            // The codes must form a chain: the district's area record must name cityCode, and that
            // city's record must name provinceCode. A missing record or a mismatch gives CS001057.
            Areas areas = areasServiceImpl.getByAreaid(districtCode);
			if (areas == null || !cityCode.equals(areas.getCityid())) {
				response.setReturn_code(CustomerServiceResultCode.CS001057.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
				return false;
			}
			
			City city = cityServiceImpl.getByCityid(cityCode);
			if (city == null || !provinceCode.equals(city.getProvinceid())) {
				response.setReturn_code(CustomerServiceResultCode.CS001057.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
				return false;
			}
		}else{
			// A complete stored address is reused as is, without re-validation.
			this.provinceCode = customer.getProvinceCode();
			this.cityCode = customer.getCityCode();
			this.districtCode = customer.getDistrictCode();
			this.businessAddress = customer.getBusinessAddress();
		}
		return true;
	}
}
