/*
 * Handles a merchant-change request that arrives as JSON. verifyParameter parses the request and
 * runs the customer, bank-card and fee checks; execute then parses it again and applies the change
 * through updateCustomer. The checks store results in instance fields: the agent, the risk status,
 * the target channel number, the agent's channel-fee row and the agent's rates. The update steps
 * read those fields, so verifyParameter has to run first on the same instance. For a customer in
 * APPROVAL status, getReportWay decides between applying the change at once (reporting to the
 * WeChat or Alipay upstream where needed) and storing it as a pending CustomerChecking record of
 * JSON snapshots; for any other status the customer, bank-card, fee and material rows are
 * rewritten directly.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.customer.enter.AlipayCustomerModify;
import com.norlaro.brcb.customer.enums.ChannelAuditStatusEnum;
import com.norlaro.brcb.customer.enums.ChannelEnum;
import com.norlaro.brcb.customer.enums.ChannelOpenedEnum;
import com.norlaro.brcb.customer.enums.CheckModeEnum;
import com.norlaro.brcb.customer.enums.CooBusinessStatusEnum;
import com.norlaro.brcb.customer.enums.CustomerMaterialTypeEnum;
import com.norlaro.brcb.customer.enums.CustomerSourceEnum;
import com.norlaro.brcb.customer.enums.CustomerStatusEnum;
import com.norlaro.brcb.customer.enums.CustomerTypeEnum;
import com.norlaro.brcb.customer.enums.DealStatusEnum;
import com.norlaro.brcb.customer.enums.FeeTypeEnum;
import com.norlaro.brcb.customer.enums.FrozenStatusEnum;
import com.norlaro.brcb.customer.enums.IsCappedEnum;
import com.norlaro.brcb.customer.enums.OwnerTypeEnum;
import com.norlaro.brcb.customer.enums.ReportStatusEnum;
import com.norlaro.brcb.customer.enums.SettleStatusEnum;
import com.norlaro.brcb.customer.enums.T0StatusEnum;
import com.norlaro.brcb.customer.enums.TradeModeEnum;
import com.norlaro.brcb.customer.enums.TradeTypeEnum;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.AgentFee;
import com.norlaro.brcb.entity.Areas;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.BusinessType;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.City;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.CustomerChecking;
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.entity.CustomerMaterial;
import com.norlaro.brcb.safe.entity.EnterInfo;
import com.norlaro.brcb.safe.enums.EnterEnum;
import com.norlaro.brcb.safe.remote.IEnterRemoteBiz;
import com.norlaro.brcb.service.AgentFeeServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.AreasServiceImpl;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.BusinessTypeServiceImpl;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.CityServiceImpl;
import com.norlaro.brcb.service.CustomerCheckingServiceImpl;
import com.norlaro.brcb.service.CustomerFeeServiceImpl;
import com.norlaro.brcb.service.CustomerMaterialServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IAlipayCustomerBiz;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileCopyUtils;

/**
 * Spring bean named CUSTOMER_UPDATE. The injected services do all reading and writing. The plain
 * fields below carry results from the validation pass into the update pass, so their values depend
 * on the last request this instance validated.
 */
@Component("CUSTOMER_UPDATE")
public class CustomerUpdateServiceImpl implements ICustomerService {
	
	@Resource
	private CustomerServiceImpl customerService;
	@Resource
	private AgentServiceImpl agentService;
	@Resource
	private BankCardInfoServiceImpl bankcardInfoService;
	@Resource
	private BusinessTypeServiceImpl businessTypeServiceImpl;
	@Resource
	private CustomerMaterialServiceImpl customerMaterialServiceImpl;
	@Resource
	private ChannelFeeServiceImpl channelFeeService;
	@Resource
	private CustomerFeeServiceImpl customerFeeServiceImpl;
	@Resource
	private AgentFeeServiceImpl agentFeeService;
	@Resource
	private CustomerCheckingServiceImpl customerCheckingServiceImpl;
	@Resource
	private AreasServiceImpl areasServiceImpl;
	@Resource
	private CityServiceImpl cityServiceImpl;
	@Resource
	private WechatConfig wechatConfig;
	@Resource
	private IEnterRemoteBiz enterRemoteBiz;
	@Resource
	private IAlipayCustomerBiz alipayCustomerBiz;

	/**
	 * The agent's single ChannelFee row for channelNum, set by validateFee only after it checks
	 * that exactly one such row exists. Later steps read its channel fee number, merchant id, T0
	 * status, report status and open-channel flag.
	 */
	private ChannelFee agentChannelFee;
	/**
	 * Internal channel code, set in validateFee from payChannel: WECHAT_OFFLINE becomes WECHAT,
	 * while WECHAT_APP and ALIPAY keep their names. The switch statements in toNoCheckingCustomer
	 * match on exactly these three strings and fall to CS001029 for anything else.
	 */
	private String channelNum;
	/**
	 * Rebuilt from scratch in toNoCheckingCustomer and in toDisposeCheckingCustomer before each
	 * use. It maps ChannelEnum values to display names, which become the ChannelFee channel name.
	 */
	private Map<String, String> channelMap;
	/**
	 * Loaded by validateCustomer from the request's agent number; getReportWay reads its check
	 * mode and T0 check mode.
	 */
	private Agent agent;
	/**
	 * Value of the remote pre-validation result saved by validateCustomer; every customer write in
	 * this class copies it onto the customer.
	 */
	private String riskStatus;
	
	/**
	 * The agent's trade rate, settle rate and fixed fee, filled from AgentFee rows by the
	 * validators. After validation agent_settle_rate holds settle plus trade. updateFeeInfo
	 * reloads all three only when one of them is still null.
	 */
	private BigDecimal agent_rate =  null;
	private BigDecimal agent_settle_rate =null;
	private BigDecimal agent_fixed_fee =null;
	
	@Override
	public OuterResponseBase execute(String reqStr, OuterResponseBase response, Logger log, HttpServletRequest req, HttpServletResponse res) {
		// Parses the raw request again instead of reusing the object from verifyParameter. The
		// same two overrides are repeated here, so both passes see isCapped "N" and upperFee "0"
		// whatever the client sent.
		CustomerForEnter enter =  JSONUtil.parseObject(reqStr, CustomerForEnter.class);
		enter.setIsCapped("N");
		enter.setUpperFee("0");
		// The boolean result is not passed on. The caller learns of failure only through the codes
		// that updateCustomer and its helpers wrote into response, and response is returned as
		// given.
		updateCustomer(enter, log, response);
		return response;
	}

	@Override
	public boolean verifyParameter(String reqStr, OuterResponseBase response,Logger log) {
		
		// A blank body stops here with CS001001, before any parsing or lookup.
		if(StringUtil.isBlank(reqStr)){
			response.setReturn_code(CustomerServiceResultCode.CS001001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
			return false;
		}
		
		CustomerForEnter enter =  JSONUtil.parseObject(reqStr, CustomerForEnter.class);
		enter.setIsCapped("N");
		enter.setUpperFee("0");
		
		// Short-circuits in the order customer, bank card, fee, so a later check runs only when
		// the earlier ones pass. validateCustomer sets agent and riskStatus; validateFee sets
		// channelNum, agentChannelFee and the agent rates. updateCustomer reads all of these
		// later.
		return validateCustomer(enter, response)&& validateBankCard(enter, response) && validateFee(enter, response,log);
	}
	
	@Transactional(rollbackFor = Exception.class)
	public boolean updateCustomer(CustomerForEnter customer, Logger log, OuterResponseBase response) {
		String customerNum = customer.getCustomerNum();
		Date current_time = new Date();
		// An unknown customer number ends with CS002001 and nothing is written.
		Customer brcbCustomer = customerService.getByCustomerNum(customerNum);
		if(null == brcbCustomer){
			response.setReturn_code(CustomerServiceResultCode.CS002001.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002001.error());
			return false;
		}
		
		// Every branch inside this block returns, so an approved customer never reaches the direct
		// overwrite below. A change is refused with CS002002 while any CustomerChecking row exists
		// for the customer. Otherwise getReportWay decides: true applies the change now, with
		// upstream reporting; false queues it for audit.
		if(brcbCustomer.getCustomerStatus().equals(CustomerStatusEnum.APPROVAL.getValue())){
			int customer_checking_count = customerCheckingServiceImpl.countByCustomer(customerNum);
			if(customer_checking_count > 0){//是否存在待审核订单
				response.setReturn_code(CustomerServiceResultCode.CS002002.val());
				response.setReturn_msg(CustomerServiceResultCode.CS002002.error());
				return false;
			}else{
				// agent here is the field filled during verifyParameter, not a value passed into
				// updateCustomer.
				boolean is_check = getReportWay(customer, agent, log);
				if(is_check)
					return toNoCheckingCustomer(customer, brcbCustomer, response,log);
				else
					return toDisposeCheckingCustomer(customer, brcbCustomer, response);
			}
		}
		//客户基础信息修改
		updateCustomerInfo(customer,brcbCustomer,current_time);
		//客户银行修改信息修改
		updateBankInfo(customer, customerNum, current_time);
		//客户费率信息修改
		updateFeeInfo(customer, customerNum, current_time, response,log);
		//客户图片信息修改
		updateMaterialInfo(customer, customerNum, log);
		
		// Reached only for customers not in APPROVAL status. By this point the customer,
		// bank-card, fee and material writes have been issued in that order; the fee step's result
		// is not used.
		return true;
	}
	/**
	 * 获取客户报备途径
	 * 
	 * @param customer
	 * @return
	 */
	private boolean getReportWay(CustomerForEnter customer, Agent agent, Logger log) {
		// Each of the five checks below sends the change to manual audit by returning false, and
		// the log line records why. Only a change that passes all five returns true and is applied
		// without audit. This first check requires the agent's check mode to equal the AUTO value
		// exactly.
		if(!CheckModeEnum.AUTO.getValue().equals(agent.getCheckMode())){
			/** 代理商审核模式为手工时------------需要手工审核 */
			log.info("代理商审核模式为{}，只能手工审核",agent.getCheckMode());
			return false;
		}
		// BigDecimal.compareTo returns -1 when 0.6 is smaller than the requested rate. So a rate
		// of "0.7" goes to audit, and "0.6" itself passes. The comparison uses the percent figure
		// as sent, before the division by 100 applied when storing.
		if(StringUtil.isNotBlank(customer.getRate()) && new BigDecimal("0.6").compareTo(new BigDecimal(customer.getRate())) == -1){
			/** 报备手续费率超过0.6%--------------需要手工审核 */
			log.info("代理商费率为{}，超过限制，只能手工审核",customer.getRate());
			return false;
		}
		// The same 0.6 limit applies to the settle rate: "0.61" goes to audit, and a blank settle
		// rate is not checked.
		if(StringUtil.isNotBlank(customer.getSettleRate()) && new BigDecimal("0.6").compareTo(new BigDecimal(customer.getSettleRate())) == -1){
			/** 报备结算费率超过0.6%--------------需要手工审核 */
			log.info("代理商费率为{}，超过限制，只能手工审核",customer.getSettleRate());
			return false;
		}
		// Only relevant when the request asks for T0 with the YES value. The agent's separate T0
		// check mode must then also be AUTO, or the change goes to audit.
		if (T0StatusEnum.YES.getValue().equals(customer.getT0Status()) && !CheckModeEnum.AUTO.getValue().equals(agent.getT0CheckMode())) {
			/** 报备商户为T0商户时, 代理商T0免审状态为手工审核 -----------需要手工审核 */
			log.info("当前商户为T+0商户 t0免审状态为手工审核");
			return false;
		}
		// A legal ID that is absent does not block automatic handling; only one that is present
		// and fails RegexUtils.isIdCard does.
		if(StringUtil.isNotBlank(customer.getLegalId()) && !RegexUtils.isIdCard(customer.getLegalId())){
			/** 报备商户法人身份证号码格式不符合要求--------------需要手工审核 */
			log.info("身份照号为{}，格式不符合要求，只能手工审核",customer.getLegalId());
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Used on the direct-update path. Each of the seven image fields that is non-blank is written
	 * as a material row of its type. Blank fields leave the stored material of that type
	 * untouched.
	 */
	private void updateMaterialInfo(CustomerForEnter customer, String customerNum, Logger log) {
		String doorHeadImage = customer.getDoorHeadImage();
		String licenseImage = customer.getLicenseImage();
		String rightBankCard = customer.getRightBankCard();
		String reservedID = customer.getReservedID();
		String IDWithHand = customer.getIDWithHand();
		String rightID = customer.getRightID();
		String accountLicence = customer.getAccountLicence();
		
		List<CustomerMaterial> materials = customerMaterialServiceImpl.getByCustomer(customerNum);
		
		// Only the material types are kept. toUpdateMaterial uses them to choose update or add
		// without a query per image.
		List<String> exist_material = new ArrayList<>();
		for(CustomerMaterial material : materials){
			exist_material.add(material.getMaterialType());
		}
		
		if(StringUtil.isNotBlank(rightBankCard)){
			toUpdateMaterial(customer, customerNum, rightBankCard, CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getValue(),exist_material,log);
		}
		if(StringUtil.isNotBlank(reservedID)){
			toUpdateMaterial(customer, customerNum, reservedID, CustomerMaterialTypeEnum.RESERVED_ID.getValue(),exist_material,log);
		}
		if(StringUtil.isNotBlank(IDWithHand)){
			toUpdateMaterial(customer, customerNum, IDWithHand, CustomerMaterialTypeEnum.ID_WITH_HAND.getValue(),exist_material,log);
		}	
		if(StringUtil.isNotBlank(rightID)){
			toUpdateMaterial(customer, customerNum, rightID, CustomerMaterialTypeEnum.RIGHT_ID.getValue(),exist_material,log);
		}	
		if(StringUtil.isNotBlank(doorHeadImage)){
			toUpdateMaterial(customer, customerNum, doorHeadImage, CustomerMaterialTypeEnum.DOOR_HEAD.getValue(),exist_material,log);
		}
		if(StringUtil.isNotBlank(licenseImage)){
			toUpdateMaterial(customer, customerNum, licenseImage, CustomerMaterialTypeEnum.LICENSE.getValue(),exist_material,log);
		}
		if(StringUtil.isNotBlank(accountLicence)){
			toUpdateMaterial(customer, customerNum, accountLicence, CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getValue(),exist_material,log);
		}
	}

	private void toUpdateMaterial(CustomerForEnter customer, String customerNum, String materialPath, String materialType, List<String> exist_material, Logger log) {
		
		// Both branches receive the same fully filled row, with a new material number and the
		// current time, whether it ends up updated or added.
		CustomerMaterial cm = new CustomerMaterial();
		cm.setCustomerMaterialNum(UUIDUtil.randomUUID());
		cm.setCreateTime(new Date());
		cm.setCustomerNum(customerNum);
		// The stored path is "/to_check/" + agent number + "/" + the client's path. For example,
		// agent A01 and "door.jpg" give "/to_check/A01/door.jpg". The other material writers in
		// this class build the same layout.
		cm.setMaterialPath("/to_check/"+customer.getAgentNum()+"/"+materialPath);
		cm.setMaterialType(materialType);
		
		// The decision uses the type list loaded once in updateMaterialInfo, not a fresh query.
		if(exist_material.contains(materialType)){
			customerMaterialServiceImpl.update(cm);
		}else{
			customerMaterialServiceImpl.add(cm);
		}
	}

	private boolean updateFeeInfo(CustomerForEnter customer, String customerNum, Date current_time, OuterResponseBase response, Logger log) {
		// The validators normally fill these three fields already. This reload from the agent's
		// AgentFee rows covers a value that is still null. An empty or missing AgentFee list sets
		// CS001046 and returns false before any fee is touched.
		if(agent_rate == null || agent_settle_rate == null || agent_fixed_fee == null){
			String ChannelFeeNum = agentChannelFee.getChannelFeeNum();
			List<AgentFee> list = agentFeeService.getByChannel(ChannelFeeNum);
			if( null == list || list.isEmpty() ){
				response.setReturn_code(CustomerServiceResultCode.CS001046.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001046.error());
				return false;
			}
			// TRADE rows supply the trade rate; SETTLE rows supply both the settle rate and the
			// fixed fee. If several rows share a type, the last one read wins.
			for(AgentFee af : list){
				if(FeeTypeEnum.TRADE.getValue().equals(af.getFeeType())){
					agent_rate = af.getRate();
				}else if(FeeTypeEnum.SETTLE.getValue().equals(af.getFeeType())){
					agent_settle_rate = af.getRate();
					agent_fixed_fee = af.getFixedFee();
				}
			}
		}

		
		// Looks up the customer's own channel-fee rows for the target channel. Exactly one match
		// means an existing channel to edit. Zero or several matches fall to the else branch,
		// which creates a new channel-fee row and a fresh pair of fee rows.
		ChannelFee channel_fee_condition = new ChannelFee();
		channel_fee_condition.setOwnNum(customerNum);
		channel_fee_condition.setChannelNum(channelNum);
		List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);
		if(null != channelFeeItems && channelFeeItems.size() == 1){
			channel_fee_condition = channelFeeItems.get(0);
			// T0 status, business type, contact id and contact type change only when the request
			// supplies them. Every other column of the stored row is saved back unchanged by the
			// update below.
			if(StringUtil.isNotBlank(customer.getT0Status())){
				if(!channel_fee_condition.getT0Status().equals(customer.getT0Status()))
					channel_fee_condition.setT0Status(customer.getT0Status());
			}
			if(StringUtil.isNotBlank(customer.getBusinessType())){
				channel_fee_condition.setBusinessType(customer.getBusinessType());
			}
			if(StringUtil.isNotBlank(customer.getContactId())){
				channel_fee_condition.setContactId(customer.getContactId());
			}
			if(StringUtil.isNotBlank(customer.getContactType())){
				channel_fee_condition.setContactType(customer.getContactType());
			}
			channelFeeService.update(channel_fee_condition);
			
			// Fee rows are found through the stored row's channel fee number, not through the
			// customer number. The log line records how many were found.
			List<CustomerFee> fee_list = customerFeeServiceImpl.getByChannelFeeNum(channel_fee_condition.getChannelFeeNum());
			log.info("根据channleFeeNum：{}查询商户费率信息结果为{}条", channel_fee_condition.getChannelFeeNum(), fee_list.size());
			for(CustomerFee fee : fee_list){
				// Rows without a channel fee number are skipped entirely, including the material
				// step at the end of the loop body.
				if(StringUtil.isBlank(fee.getChannelFeeNum())) continue;
				
				// A trade row is rewritten only when a new rate is sent. Rate "0.38" is stored as
				// 0.38 / 100 = 0.0038. The float rate, fixed fee and lower fee are reset to zero,
				// the upper fee is set to 999999 and the cap flag to NO, whatever they held
				// before.
				if(FeeTypeEnum.TRADE.getValue().equals(fee.getFeeType())){
					if(StringUtil.isNotBlank(customer.getRate())){
						fee.setFeeType(FeeTypeEnum.TRADE.getValue());
						fee.setRate(new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));
						fee.setFloatRate(BigDecimal.ZERO);
						fee.setFixedFee(BigDecimal.ZERO);
						fee.setUpperFee(new BigDecimal(999999));
						fee.setLowerFee(BigDecimal.ZERO);
						fee.setIsCapped(IsCappedEnum.NO.getValue());
						fee.setModifyTime(current_time);
						log.info("开始修改费率 ID 为{}", fee.getId());
						customerFeeServiceImpl.update(fee);
					}
				}else if(FeeTypeEnum.SETTLE.getValue().equals(fee.getFeeType())){
					// is_update records whether any settle field came from the request. Settle
					// mode, the zeroed float and lower fees, and the new create time do not
					// trigger a write on their own. Because execute forces isCapped to "N" and
					// upperFee to "0", both of those checks find a value on this path.
					boolean is_update = false;
					fee.setFeeType(FeeTypeEnum.SETTLE.getValue());
					if(StringUtil.isNoneBlank(customer.getSettleRate())){
						fee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
						is_update = true;
					}
					// 结算方式
					if (StringUtil.isNoneBlank(customer.getSettleMode())) {
						fee.setSettleMode(customer.getSettleMode());
					}
					fee.setFloatRate(BigDecimal.ZERO);
					if(StringUtil.isNoneBlank(customer.getFixedFee())){
						// Fixed and upper fees are multiplied by 100. For example, "2" is stored
						// as 200, and the forced upperFee "0" is stored as 0. The settle rate is
						// divided by 100, so "0.1" becomes 0.001.
						fee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
						is_update = true;
					}
					if(StringUtil.isNoneBlank(customer.getIsCapped())){
						fee.setIsCapped(customer.getIsCapped());
						is_update = true;
					}
					if(StringUtil.isNoneBlank(customer.getUpperFee())){
						fee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
						is_update = true;
					}
					
					fee.setLowerFee(BigDecimal.ZERO);
					fee.setCreateTime(current_time);
					if(is_update){
						log.info("开始修改费率 ID 为{}", fee.getId());
						customerFeeServiceImpl.update(fee);
					}
				}
				//修改数据库图片路径					
				createMaterial(customer, customerNum, log);
			}
		}else{
			// The customer has no single row for this channel, so a new channel-fee row is added
			// and its number is used for both new fee rows. createFee parses rate, settle rate,
			// fixed fee and upper fee with no blank check.
			String channelFeeNum = createChannelFee(customer, customerNum,response);
			createFee(customer, customerNum, current_time, channelFeeNum);
		}
		
		return true;
	}
	
	
	/**
	 * Covers the same seven image fields as updateMaterialInfo, but every write goes through
	 * updateCustomerMaterial, which updates only.
	 */
	private void createMaterial(CustomerForEnter customer, String customerNum, Logger log){
		if(StringUtil.isNotBlank(customer.getAccountLicence())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getValue(),customer.getAccountLicence(),log);
		}
		if(StringUtil.isNotBlank(customer.getDoorHeadImage())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.DOOR_HEAD.getValue(),customer.getDoorHeadImage(),log);
		}
		if(StringUtil.isNotBlank(customer.getIDWithHand())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.ID_WITH_HAND.getValue(),customer.getIDWithHand(),log);
		}
		if(StringUtil.isNotBlank(customer.getLicenseImage())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.LICENSE.getValue(),customer.getLicenseImage(),log);
		}
		if(StringUtil.isNotBlank(customer.getReservedID())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RESERVED_ID.getValue(),customer.getReservedID(),log);
		}
		if(StringUtil.isNotBlank(customer.getRightBankCard())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getValue(),customer.getRightBankCard(),log);
		}
		if(StringUtil.isNotBlank(customer.getRightID())){
			updateCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RIGHT_ID.getValue(),customer.getRightID(),log);
		}
	}
	
	/**
	 * 修改客户图片信息
	 * @param agentNum
	 * @param customerNum
	 * @param materialType
	 * @param picture
	 * @param log
	 */
	private void updateCustomerMaterial(String agentNum, String customerNum, String materialType, String picture, Logger log){
		// The row carries only the customer number, the type and the /to_check/ path; no material
		// number or time is set on it.
		CustomerMaterial cm = new CustomerMaterial();
		cm.setCustomerNum(customerNum);
		cm.setMaterialType(materialType);
		cm.setMaterialPath("/to_check/"+agentNum+"/"+picture);
		customerMaterialServiceImpl.update(cm);
	}
	
	private void updateBankInfo(CustomerForEnter customer, String customerNum, Date current_time) {
		// Only an existing customer-owned bank record is changed; when none is stored, nothing is
		// created. Each field takes the request's value even when that value is blank, and the
		// account type is taken from the request's customer type.
		BankCardInfo bank_old = bankcardInfoService.getByOwner(customerNum,OwnerTypeEnum.CUSTOMER.getValue());
		if(null != bank_old){
			bank_old.setAccountType(customer.getCustomerType());
			bank_old.setAccountName(customer.getAccountName());
			bank_old.setBankCard(customer.getBankCard());
			bank_old.setBankName(customer.getBankName());
			bank_old.setProvince(customer.getProvince());
			bank_old.setCity(customer.getCity());
			bank_old.setBankAddress(customer.getBankAddress());
			bank_old.setAlliedBankNo(customer.getAlliedBankNo());
			bank_old.setOwnerNum(customerNum);
			bank_old.setOwnerType(OwnerTypeEnum.CUSTOMER.getValue());
			bank_old.setCreateTime(current_time);
			bankcardInfoService.update(bank_old);
		}
	}

	/**
	 * Overwrites the stored customer. Each listed field takes the request value even when blank,
	 * unlike updateCustomer further down, which copies only non-blank values.
	 */
	private void updateCustomerInfo(CustomerForEnter customer, Customer brcbCustomer, Date current_time) {
		brcbCustomer.setAppid(customer.getAppId());
		brcbCustomer.setBusinessName(customer.getBusinessName());
		brcbCustomer.setBusinessType(customer.getBusinessType());
		brcbCustomer.setLegalName(customer.getLegalName());
		brcbCustomer.setLegalId(customer.getLegalId());
		brcbCustomer.setContact(customer.getContact());
		brcbCustomer.setContactPhone(customer.getContactPhone());
		brcbCustomer.setServicePhone(customer.getServicePhone());
		brcbCustomer.setContactEmail(customer.getContactEmail());
		brcbCustomer.setCustomerName(customer.getCustomerName());
		brcbCustomer.setLicenseNo(customer.getLicenseNo());
		brcbCustomer.setCustomerType(customer.getCustomerType());
		// Province, city and district codes come from the request's name fields, which
		// validateCustomer checks with isSTR_NUM.
		brcbCustomer.setProvinceCode(customer.getProvinceName());
		brcbCustomer.setCityCode(customer.getCityName());
		brcbCustomer.setDistrictCode(customer.getDistrictName());
		brcbCustomer.setAddress(customer.getAddress());
		brcbCustomer.setIsFocusAppid(customer.getIsFocusAppid());
		brcbCustomer.setCooperationManagerStatus(CooBusinessStatusEnum.NO.getValue());
		brcbCustomer.setT0Status(customer.getT0Status());
		// The settle mode is fixed to T1_AUTO on this path whatever the request says. The
		// cooperation-manager status is reset to NO just above.
		brcbCustomer.setSettleMode("T1_AUTO");
		brcbCustomer.setBusinessAddress(customer.getBusinessAddress());
		// A REJECT status moves back to INIT; any other status is left as it is.
		if(CustomerStatusEnum.REJECT.getValue().equals(brcbCustomer.getCustomerStatus())){
			brcbCustomer.setCustomerStatus(CustomerStatusEnum.INIT.getValue());
		}
		brcbCustomer.setModifyTime(current_time);
		// The pre-validation result saved by validateCustomer during this request's validation
		// pass.
		brcbCustomer.setRiskStatus(riskStatus);
		customerService.update(brcbCustomer);
	}
	
	/**
	 * 免审核变更：未开通的通道先向上游报备，已开通的通道在客服电话或简称变更时向上游同步修改
	 * @param customer
	 * @param brcbCustomer
	 * @param response
	 * @param log
	 * @return
	 */
	private boolean toNoCheckingCustomer(CustomerForEnter customer, Customer brcbCustomer, OuterResponseBase response, Logger log) {
		ChannelFee channel_fee_condition = new ChannelFee();
		channel_fee_condition.setOwnNum(brcbCustomer.getCustomerNum());
		// Reads every channel-fee row the customer owns, across all channels. The loop uses them
		// to learn whether the target channel already exists and to collect that row's number and
		// sub-merchant id.
		List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);
		List<String> exist_channel = new ArrayList<>();
		ChannelFee updateChannelFee = null;
		String updateChannelFeeNum = "";
		String subMchId = "";
		boolean is_change_to = false;
		// The matching row is edited in memory: business type, and the T0 and T0-settle flags when
		// T0 is sent. It is saved only in the existing-channel branch further down. is_change_to
		// marks that the channel existed before this request.
		for(ChannelFee cf : channelFeeItems){
			if(cf.getChannelNum().equals(channelNum)){
				updateChannelFeeNum = cf.getChannelFeeNum();
				if(customer.getBusinessType() != null){
					cf.setBusinessType(customer.getBusinessType());
				}
				if(StringUtil.isNotBlank(customer.getT0Status())){
					cf.setT0Status(customer.getT0Status());
					cf.setIsT0Settle(customer.getT0Status());
				}
				subMchId = cf.getMchId();
				updateChannelFee = cf;
				is_change_to = true;
			}
			exist_channel.add(cf.getChannelNum());
		}
		
		boolean is_report = false;
		Map<String,Object> map = null;
		// A channel the customer does not have yet is first reported upstream, using the agent's
		// merchant id for WeChat. Each reporter returns a map with is_success and content; on
		// success, content holds the new sub-merchant id. Any other channelNum ends with CS001029.
		if(!exist_channel.contains(channelNum)){
			is_report = true;
			Customer customerInfo = convertCustomerInfo(customer, brcbCustomer);
			switch (channelNum) {
			case "WECHAT":
				map = WechatReportUtil.offlineReport(agentChannelFee.getMchId(), customerInfo, wechatConfig, log);
				break;
			case "WECHAT_APP":
				map = WechatReportUtil.appReport(agentChannelFee.getMchId(), customerInfo, wechatConfig, log);
				break;
			case "ALIPAY":
				map = alipayCustomerBiz.alipayCustomerEnter(customerInfo);
				break;
			default:
				log.info("支付通道类型错误，通道类型为{}",channelNum);
				response.setReturn_code(CustomerServiceResultCode.CS001029.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
				return false;
			}
			// A failed report returns with CS001039, using the upstream content as the message
			// when there is one, before this method writes any table.
			if(false == (Boolean) map.get("is_success")){
				log.info(map.get("content") == null ? "报备微信商户失败，请联系管理员" : map.get("content").toString());
				response.setReturn_code(CustomerServiceResultCode.CS001039.val());
				response.setReturn_msg(map.get("content") == null ? "报备商户失败，请联系管理员" : map.get("content").toString());
				return false;
			}
		}else{
			// Existing channel: the trade and settle fee rows are updated by channel fee number
			// and type, then the row edited in the loop above is saved.
			createFee(customer, updateChannelFeeNum);
			channelFeeService.update(updateChannelFee);
		}
		
		// updateCustomer writes a new Customer object holding only the non-blank request fields.
		// brcbCustomer therefore still holds the values read before this call, and isJudgeReport
		// below relies on that to detect a change.
		updateCustomer(customer, brcbCustomer);
		updateBankCardInfo(customer, brcbCustomer);
		// is_auto is true here. Each non-blank image is added, or updated when a row of its type
		// already exists.
		createMaterial(customer, brcbCustomer.getCustomerNum(), true, log);
		
		channelMap = new HashMap<>();
		channelMap.put(ChannelEnum.OFFLINE.getValue(), "微信线下支付");
		channelMap.put(ChannelEnum.APP.getValue(), "微信APP支付");
		channelMap.put(ChannelEnum.ALIPAY.getValue(), "支付宝支付");
		
		if(is_report){
			// New channel after a successful report. A UUID with its hyphens removed (32
			// characters) becomes the channel fee number, and a trade and a settle fee row are
			// then added under it.
			String channelFeeNum = UUID.randomUUID().toString().replace("-", "");//商户通道费率编号
			ChannelFee channelFee = new ChannelFee();
			channelFee.setOwnNum(brcbCustomer.getCustomerNum());//客户注册编号
			channelFee.setChannelFeeNum(channelFeeNum);
			channelFee.setChannelName(channelMap.get(channelNum));//通道名称
			channelFee.setAuditStatus(ChannelAuditStatusEnum.INIT.getValue());//审核状态
			channelFee.setOwnType(OwnerTypeEnum.CUSTOMER.getValue());//所属方类型
			// The request's mchId is set first and later replaced by the sub-merchant id returned
			// in the report map, which is the value actually stored.
			channelFee.setMchId(customer.getMchId());
			channelFee.setParentOwnNum(customer.getAgentNum());//上级所属方编号
			channelFee.setChannelNum(channelNum);//通道
			channelFee.setIntoStatus("Y");
			if(StringUtil.isNotBlank(customer.getT0Status())){
				channelFee.setT0Status(customer.getT0Status());//是否是T0商户
			}else{
				channelFee.setT0Status("N");//是否是T0商户
			}
			// This path sets share status and into status to "Y". createChannelFee and the audit
			// snapshot in toDisposeCheckingCustomer use share status "N".
			channelFee.setShareStatus("Y");//分润状态
			channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());//开通通道
			channelFee.setIsDeal(DealStatusEnum.YES.getValue());//报备状态
			channelFee.setIsBigCustomer("N");//是否为大商户
			channelFee.setCreateTime(new Date());
			channelFee.setDeleted(0);
			channelFee.setBusinessType(customer.getBusinessType());//商户业务类型
			// 上游报备返回的子商户号
			channelFee.setMchId((String) map.get("content"));
			channelFee.setIsT0Settle("Y");
			channelFeeService.add(channelFee);
			//客户交易费率与结算费率
			String trade_fee_num = UUIDUtil.randomUUID(); // 交易费率
			String settle_fee_num = UUIDUtil.randomUUID();// 结算费率
			CustomerFee tradeFee = new CustomerFee();
			tradeFee.setCustomerFeeNum(trade_fee_num);
			tradeFee.setCustomerNum(customer.getCustomerNum());
			tradeFee.setChannelFeeNum(channelFeeNum);
			tradeFee.setChannelNum(channelNum);
			tradeFee.setFeeType(FeeTypeEnum.TRADE.getValue());
			// The trade rate is set only when sent, scaled down by 100: "0.6" becomes 0.006. The
			// other trade fields get the same fixed defaults as in updateFeeInfo.
			if(StringUtil.isNotBlank(customer.getRate())){
				tradeFee.setRate(new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));
			}
			tradeFee.setFloatRate(BigDecimal.ZERO);
			tradeFee.setFixedFee(BigDecimal.ZERO);
			tradeFee.setUpperFee(new BigDecimal(999999));
			tradeFee.setLowerFee(BigDecimal.ZERO);
			tradeFee.setIsCapped(IsCappedEnum.NO.getValue());// 无封顶费率
			tradeFee.setCreateTime(new Date());
			customerFeeServiceImpl.add(tradeFee);
			
			CustomerFee settleFee = new CustomerFee();
			settleFee.setCustomerFeeNum(settle_fee_num);
			settleFee.setCustomerNum(customer.getCustomerNum());
			settleFee.setChannelFeeNum(channelFeeNum);
			settleFee.setChannelNum(channelNum);
			settleFee.setFeeType(FeeTypeEnum.SETTLE.getValue());
			if(StringUtil.isNotBlank(customer.getSettleRate())){
				settleFee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
			}
			if(StringUtil.isNotBlank(customer.getFixedFee())){
				// Fixed and upper fees are scaled up by 100 when present. For example, fixedFee
				// "1.5" is stored as 150.0.
				settleFee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
			}
			if(StringUtil.isNotBlank(customer.getUpperFee())){
				settleFee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
			}
			settleFee.setSettleMode(customer.getSettleMode());
			settleFee.setFloatRate(BigDecimal.ZERO);
			// The cap flag comes from the request, which execute sets to "N".
			settleFee.setIsCapped(customer.getIsCapped());
			settleFee.setLowerFee(BigDecimal.ZERO);
			settleFee.setCreateTime(new Date());
			customerFeeServiceImpl.add(settleFee);
		}
		
		// An upstream modification happens only for a channel that existed before this request. It
		// also needs a sent service phone or business name that differs from the stored value.
		boolean is_change = false;
		if(is_change_to){
			is_change = isJudgeReport(customer, brcbCustomer, log);
		}
		if(is_change){
			// Alipay receives the AlipayCustomerModify form. The WeChat updaters receive a
			// Customer built as for reporting, with its business type taken from the channel-fee
			// row edited in the loop.
			AlipayCustomerModify convertUpdateCustomerInfo = convertUpdateCustomerInfo(customer, brcbCustomer, updateChannelFee);
			Customer customerInfo = convertCustomerInfo(customer, brcbCustomer);
			customerInfo.setBusinessType(updateChannelFee.getBusinessType());
			Map<String,Object> changeMap = null;
			switch (channelNum) {
			case "WECHAT":
				// subMchId is the merchant id stored on the customer's existing channel-fee row
				// for this channel.
				changeMap = WechatUpdateUtil.offlineUpdate(subMchId, customerInfo, wechatConfig, log);
				break;
			case "WECHAT_APP":
				changeMap = WechatUpdateUtil.appUpdate(subMchId, customerInfo, wechatConfig, log);
				break;
			case "ALIPAY":
				changeMap = alipayCustomerBiz.alipayCustomerModify(convertUpdateCustomerInfo);
				break;
			default:
				log.info("支付通道类型错误，通道类型为{}",channelNum);
				response.setReturn_code(CustomerServiceResultCode.CS001029.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
				return false;
			}
			// A failed modification sets CS001039 and returns false after the local writes above
			// have already been issued.
			if(false == (Boolean) changeMap.get("is_success")){
				log.info(changeMap.get("content") == null ? "报备微信商户失败，请联系管理员" : changeMap.get("content").toString());
				response.setReturn_code(CustomerServiceResultCode.CS001039.val());
				response.setReturn_msg(changeMap.get("content") == null ? "报备商户失败，请联系管理员" : changeMap.get("content").toString());
				return false;
			}
		}
		return true;
	}
	
	// 转换成向上游报备或修改用的客户实体
	public Customer convertCustomerInfo(CustomerForEnter customer, Customer customerInfo) {
		// Builds a new Customer and leaves the stored one alone. Agent number, customer number and
		// API key come from the stored record. Each profile field takes the request value when
		// non-blank and the stored value otherwise. The status fields are set to fixed enum
		// values: APPROVAL, deal YES, settle YES, frozen NO, report YES.
		Customer brcbCustomer = new Customer();

		brcbCustomer.setAgentNum(customerInfo.getAgentNum());
		brcbCustomer.setCustomerNum(customerInfo.getCustomerNum());
		brcbCustomer.setCustomerSource(CustomerSourceEnum.INTERFACE.getValue());
		brcbCustomer.setApiKey(customerInfo.getApiKey());
		
		brcbCustomer.setAppid(StringUtil.isNotBlank(customer.getAppId()) ? customer.getAppId() : customerInfo.getAppid());
		brcbCustomer.setBusinessName(StringUtil.isNotBlank(customer.getBusinessName()) ? customer.getBusinessName() : customerInfo.getBusinessName());
		// Business type is copied from the request with no fallback to the stored value. The
		// WeChat update path replaces it afterwards with the channel-fee row's business type.
		brcbCustomer.setBusinessType(customer.getBusinessType());
		brcbCustomer.setLegalName(StringUtil.isNotBlank(customer.getLegalName()) ? customer.getLegalName() : customerInfo.getLegalName());
		brcbCustomer.setLegalId(StringUtil.isNotBlank(customer.getLegalId()) ? customer.getLegalId() : customerInfo.getLegalId());
		brcbCustomer.setContact(StringUtil.isNotBlank(customer.getContact()) ? customer.getContact() : customerInfo.getContact());
		brcbCustomer.setContactPhone(StringUtil.isNotBlank(customer.getContactPhone()) ? customer.getContactPhone() : customerInfo.getContactPhone());
		brcbCustomer.setContactEmail(StringUtil.isNotBlank(customer.getContactEmail()) ? customer.getContactEmail() : customerInfo.getContactEmail());
		brcbCustomer.setServicePhone(StringUtil.isNotBlank(customer.getServicePhone()) ? customer.getServicePhone() : customerInfo.getServicePhone());
		brcbCustomer.setCustomerName(StringUtil.isNotBlank(customer.getCustomerName()) ? customer.getCustomerName() : customerInfo.getCustomerName());
		brcbCustomer.setLicenseNo(StringUtil.isNotBlank(customer.getLicenseNo()) ? customer.getLicenseNo() : customerInfo.getLicenseNo());
		brcbCustomer.setCustomerType(StringUtil.isNotBlank(customer.getCustomerType()) ? customer.getCustomerType() : customerInfo.getCustomerType());
		brcbCustomer.setProvinceCode(StringUtil.isNotBlank(customer.getProvinceName()) ? customer.getProvinceName() : customerInfo.getProvinceName());
		brcbCustomer.setCityCode(StringUtil.isNotBlank(customer.getCityName()) ? customer.getCityName() : customerInfo.getCityName());
		brcbCustomer.setDistrictCode(StringUtil.isNotBlank(customer.getDistrictName()) ? customer.getDistrictName() : customerInfo.getDistrictName());
		brcbCustomer.setAddress(StringUtil.isNotBlank(customer.getAddress()) ? customer.getAddress() : customerInfo.getAddress());
		brcbCustomer.setBusinessAddress(StringUtil.isNotBlank(customer.getBusinessAddress()) ? customer.getBusinessAddress() : customerInfo.getBusinessAddress());
		brcbCustomer.setIsFocusAppid(StringUtil.isNotBlank(customer.getIsFocusAppid()) ? customer.getIsFocusAppid() : customerInfo.getIsFocusAppid());
		brcbCustomer.setTradeType(TradeTypeEnum.NORMAL.getValue());
		brcbCustomer.setTradeMode(TradeModeEnum.NORMAL.getValue());
		brcbCustomer.setCustomerStatus(CustomerStatusEnum.APPROVAL.getValue());
		brcbCustomer.setDealStatus(DealStatusEnum.YES.getValue());
		brcbCustomer.setSettleStatus(SettleStatusEnum.YES.getValue());
		brcbCustomer.setFrozenStatus(FrozenStatusEnum.NO.getValue());
		brcbCustomer.setReportStatus(ReportStatusEnum.YES.getValue());
		brcbCustomer.setCooperationManagerStatus(CooBusinessStatusEnum.NO.getValue());
		brcbCustomer.setT0Status(StringUtil.isNotBlank(customer.getT0Status()) ? customer.getT0Status() : customerInfo.getT0Status());
		brcbCustomer.setSettleMode(StringUtil.isNotBlank(customer.getSettleMode()) ? customer.getSettleMode() : customerInfo.getSettleMode());
		brcbCustomer.setDeleted(0);
		brcbCustomer.setCreateTime(new Date());
		// Remarks carry the request's outMchId when present, and otherwise the stored remarks.
		brcbCustomer.setRemarks(StringUtil.isNotBlank(customer.getOutMchId()) ? customer.getOutMchId() : customerInfo.getRemarks());
		brcbCustomer.setContactType(customer.getContactType());
		brcbCustomer.setContactId(customer.getContactId());
		// Contact type and contact id come from the request as sent, and the risk status comes
		// from the validation pass.
		brcbCustomer.setRiskStatus(riskStatus);
		
		return brcbCustomer;
	}

	public AlipayCustomerModify convertUpdateCustomerInfo(CustomerForEnter customer, Customer customerInfo, ChannelFee updateChannelFee) {
		
		// Looks up the agent's ALIPAY channel-fee rows. The first row's merchant id becomes the
		// source field, or an empty string when the agent has no such row.
		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnNum(customer.getAgentNum());
		channelFee.setChannelNum("ALIPAY");
		List<ChannelFee> queryListByParam = channelFeeService.queryListByParam(channelFee);
		String agentMchId = "";
		if (!queryListByParam.isEmpty() && queryListByParam.size() > 0 ) {
			ChannelFee channelFee2 = queryListByParam.get(0);
			agentMchId = channelFee2.getMchId();
		}
		
		AlipayCustomerModify brcbCustomer = new AlipayCustomerModify();
		// Sub-merchant id and category come from the customer's existing channel-fee row; the
		// external id is the customer number.
		brcbCustomer.setSubMerchantId(updateChannelFee.getMchId());
		brcbCustomer.setExternalId(customerInfo.getCustomerNum());
		brcbCustomer.setName(StringUtil.isNotBlank(customer.getCustomerName()) ? customer.getCustomerName() : customerInfo.getCustomerName());
		brcbCustomer.setAliasName(StringUtil.isNotBlank(customer.getBusinessName()) ? customer.getBusinessName() : customerInfo.getBusinessName());
		brcbCustomer.setSource(agentMchId);
		brcbCustomer.setAddressInfo(StringUtil.isNotBlank(customer.getBusinessAddress()) ? customer.getBusinessAddress() : customerInfo.getBusinessAddress());
		brcbCustomer.setAddressProvinceCode(StringUtil.isNotBlank(customer.getProvinceName()) ? customer.getProvinceName() : customerInfo.getProvinceCode());
		brcbCustomer.setAddressCityCode(StringUtil.isNotBlank(customer.getCityName()) ? customer.getCityName() : customerInfo.getCityCode());
		brcbCustomer.setAddressDistrictCode(StringUtil.isNotBlank(customer.getDistrictName()) ? customer.getDistrictName() : customerInfo.getDistrictCode());
		brcbCustomer.setServicePhone(StringUtil.isNotBlank(customer.getServicePhone()) ? customer.getServicePhone() : customerInfo.getServicePhone());
		// PERSONAL customers send the contact person with contact type AGENT. Every other customer
		// type sends the legal representative with type CONTROLLER. The ID card number is the
		// legal ID in both cases.
		if ("PERSONAL".equals(customerInfo.getCustomerType())) {
			brcbCustomer.setContactName(StringUtil.isNotBlank(customer.getContact()) ? customer.getContact() : customerInfo.getContact());
			brcbCustomer.setContactType("AGENT");
		} else {
			brcbCustomer.setContactName(StringUtil.isNotBlank(customer.getLegalName()) ? customer.getLegalName() : customerInfo.getLegalName());
			brcbCustomer.setContactType("CONTROLLER");
		}
		brcbCustomer.setContactIdCardNo(StringUtil.isNotBlank(customer.getLegalId()) ? customer.getLegalId() : customerInfo.getLegalId());
		brcbCustomer.setCategoryId(updateChannelFee.getBusinessType());
		return brcbCustomer;
	}
	
	/**
	 * 是否变更上传报备
	 * @param customer
	 * @param brcbCustomer
	 * @param logger
	 * @return
	 */
	private boolean isJudgeReport(CustomerForEnter customer, Customer brcbCustomer,  Logger logger) {
		// Returns true if either watched field changes: a sent service phone that differs from the
		// stored one, or a sent business name that differs from the stored one. A blank request
		// value counts as no change. Both checks run, so both log lines can appear.
		boolean is_report = false;
		// 商户客服电话不为空, 并且该电话不和数据库中相等--------------------修改
		if (StringUtil.isNotBlank(customer.getServicePhone()) && !customer.getServicePhone().equals(brcbCustomer.getServicePhone())) {
			logger.info("客服电话变更---需要进行微信变更,变更客服电话为：" + customer.getServicePhone());
			is_report = true;
		}
		// 商户简称不为空, 并且该简称 和数据库中不相等-----------------------修改
		if (StringUtil.isNotBlank(customer.getBusinessName()) && !brcbCustomer.getBusinessName().equals(customer.getBusinessName())) {
			logger.info("商户简称变更---需要进行微信变更，变更为：" + customer.getBusinessName());
			is_report = true;
		}
		return is_report;
	}
	
	private void createFee(CustomerForEnter customer, String channelFeeNum){
		// Reads the existing fee rows first, because their count decides the settle branch below.
		// The trade row is changed through updateByChannelFeeNumAndFeeType, not by id.
		List<CustomerFee> customerFees = customerFeeServiceImpl.getByChannelFeeNum(channelFeeNum);
		
		// The trade rate is updated only when sent: "0.38" is written as 0.0038, together with the
		// customer and channel numbers.
		if(StringUtil.isNotBlank(customer.getRate())){
			CustomerFee trade_fee = new CustomerFee();
			//更新交易费率 
			trade_fee.setCustomerNum(customer.getCustomerNum());
			trade_fee.setChannelFeeNum(channelFeeNum);
			trade_fee.setFeeType(FeeTypeEnum.TRADE.getValue());
			trade_fee.setRate(new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));
			trade_fee.setChannelNum(channelNum);
			customerFeeServiceImpl.updateByChannelFeeNumAndFeeType(trade_fee);
		}
		// Exactly one stored row means a settle row is added with a fresh number and the full
		// settle defaults; the type of the existing row is not checked. Any other count, including
		// zero, updates the settle row by channel fee number and type.
		if(customerFees.size() == 1){//只创建客户结算费率信息
			CustomerFee settleFee = new CustomerFee();
			settleFee.setCustomerFeeNum(UUIDUtil.randomUUID());
			settleFee.setCustomerNum(customer.getCustomerNum());
			settleFee.setChannelFeeNum(channelFeeNum);
			settleFee.setChannelNum(channelNum);
			settleFee.setFeeType(FeeTypeEnum.SETTLE.getValue());
			settleFee.setSettleMode(customer.getSettleMode());
			settleFee.setFloatRate(BigDecimal.ZERO);
			settleFee.setIsCapped(customer.getIsCapped());
			settleFee.setLowerFee(BigDecimal.ZERO);
			settleFee.setCreateTime(new Date());
			if(StringUtil.isNotBlank(customer.getSettleRate())){
				settleFee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
			}
			if(StringUtil.isNotBlank(customer.getFixedFee())){
				settleFee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
			}
			if(StringUtil.isNotBlank(customer.getUpperFee())){
				settleFee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
			}

			customerFeeServiceImpl.add(settleFee);
		}else{
			// The update object carries only rate, fixed fee and upper fee, each when present.
			// Settle mode and the cap flag are not set on this branch.
			CustomerFee settle_fee = new CustomerFee();
			settle_fee.setCustomerNum(customer.getCustomerNum());
			settle_fee.setChannelFeeNum(channelFeeNum);
			settle_fee.setFeeType(FeeTypeEnum.SETTLE.getValue());
			if(StringUtil.isNotBlank(customer.getSettleRate())){
				settle_fee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
			}
			
			if(StringUtil.isNotBlank(customer.getFixedFee())){
				settle_fee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
			}
			if(StringUtil.isNotBlank(customer.getUpperFee())){
				settle_fee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
			}
			customerFeeServiceImpl.updateByChannelFeeNumAndFeeType(settle_fee);
		}
	}
	
	private boolean toDisposeCheckingCustomer(CustomerForEnter customer, Customer brcbCustomer, OuterResponseBase response) {
		
		// Builds one CustomerChecking row in INIT audit status. It holds four JSON snapshots
		// (customer info, bank card, materials and channel fees), each mixing request values with
		// stored ones. This method adds only that row and writes no customer, bank, fee or
		// material table.
		CustomerChecking cc = new CustomerChecking();
		cc.setCustomerNum(customer.getCustomerNum());
		cc.setAuditStatus(CustomerStatusEnum.INIT.getValue());
		
		Map<String, String> customer_map = new HashMap<>();
		customer_map.put("customerNum", brcbCustomer.getCustomerNum());//客户注册编号
		// Each entry takes the request value when it is non-blank and the stored value otherwise.
		// The snapshot is therefore a full record, not just the fields that changed.
		customer_map.put("agentNum", StringUtil.isBlank(customer.getAgentNum())?brcbCustomer.getAgentNum():customer.getAgentNum());//代理商编号
		customer_map.put("appId", StringUtil.isBlank(customer.getAppId())?brcbCustomer.getAppid():customer.getAppId());//应用APPID
		customer_map.put("customerType", StringUtil.isBlank(customer.getCustomerType())?brcbCustomer.getCustomerType():customer.getCustomerType());//商户类型
		customer_map.put("businessType", StringUtil.isBlank(customer.getBusinessType())?brcbCustomer.getBusinessType():customer.getBusinessType());//商户行业类型
		customer_map.put("businessName", StringUtil.isBlank(customer.getBusinessName())?brcbCustomer.getBusinessName():customer.getBusinessName());//商户简称
		customer_map.put("legalName", StringUtil.isBlank(customer.getLegalName())?brcbCustomer.getLegalName():customer.getLegalName());//法定代表人
		customer_map.put("legalId", StringUtil.isBlank(customer.getLegalId())?brcbCustomer.getLegalId():customer.getLegalId());//法定代表人身份证号码
		customer_map.put("licenseNo", StringUtil.isBlank(customer.getLicenseNo())?brcbCustomer.getLicenseNo():customer.getLicenseNo());//营业执照号码
		customer_map.put("servicePhone", StringUtil.isBlank(customer.getServicePhone())?brcbCustomer.getServicePhone():customer.getServicePhone());//客服电话
		customer_map.put("contact", StringUtil.isBlank(customer.getContact())?brcbCustomer.getContact():customer.getContact());//联系人
		customer_map.put("contactPhone", StringUtil.isBlank(customer.getContactPhone())?brcbCustomer.getContactPhone():customer.getContactPhone());//联系人电话
		customer_map.put("contactEmail", StringUtil.isBlank(customer.getContactEmail())?brcbCustomer.getContactEmail():customer.getContactEmail());// 联系人邮箱
		// servicePhone and licenseNo are each put twice with the same expression; the second put
		// replaces the first with an equal value.
		customer_map.put("servicePhone", StringUtil.isBlank(customer.getServicePhone())?brcbCustomer.getServicePhone():customer.getServicePhone());//客服电话
		customer_map.put("customerName",  StringUtil.isBlank(customer.getCustomerName())?brcbCustomer.getCustomerName():customer.getCustomerName());// 商户名称
		customer_map.put("address",  StringUtil.isBlank(customer.getAddress())?brcbCustomer.getAddress():customer.getAddress());// 商户详细地址
		customer_map.put("provinceCode",  StringUtil.isBlank(customer.getProvinceName())?brcbCustomer.getProvinceCode():customer.getProvinceName());// 省份编码
		customer_map.put("cityCode",  StringUtil.isBlank(customer.getCityName())?brcbCustomer.getCityCode():customer.getCityName());// 市
		customer_map.put("districtCode",  StringUtil.isBlank(customer.getDistrictName())?brcbCustomer.getDistrictCode():customer.getDistrictName());// 区
		customer_map.put("licenseNo",  StringUtil.isBlank(customer.getLicenseNo())?brcbCustomer.getLicenseNo():customer.getLicenseNo());// 营业执照号码
		customer_map.put("t0Status", StringUtil.isBlank(customer.getT0Status())?brcbCustomer.getT0Status():customer.getT0Status());
		customer_map.put("settleMode", StringUtil.isBlank(customer.getSettleMode())?brcbCustomer.getSettleMode():customer.getSettleMode());
		customer_map.put("businessAddress", StringUtil.isBlank(customer.getBusinessAddress())?brcbCustomer.getBusinessAddress():customer.getBusinessAddress());
		customer_map.put("riskStatus", StringUtil.isBlank(riskStatus)?brcbCustomer.getBusinessAddress():riskStatus);
		cc.setCustomerInfo(JSONUtil.toJSONString(customer_map));
		
		BankCardInfo bankCardInfo = bankcardInfoService.getByOwner(brcbCustomer.getCustomerNum(), OwnerTypeEnum.CUSTOMER.getValue());
		
		Map<String, String> bank_map = new HashMap<>();
		// Owner number and type are copied from the stored bank record. The other bank fields
		// prefer a non-blank request value, and the account type here comes from the request's
		// account type.
		bank_map.put("ownerNum", bankCardInfo.getOwnerNum());//所属方编号
		bank_map.put("ownerType", bankCardInfo.getOwnerType());//所属方类型
		bank_map.put("accountType", StringUtil.isBlank(customer.getAccountType())?bankCardInfo.getAccountType():customer.getAccountType()); // 结算账户类型
		bank_map.put("accountName", StringUtil.isBlank(customer.getAccountName())?bankCardInfo.getAccountName():customer.getAccountName()); // 结算账户名称
		bank_map.put("bankCard", StringUtil.isBlank(customer.getBankCard())?bankCardInfo.getBankCard():customer.getBankCard()); // 银行账户
		bank_map.put("bankName", StringUtil.isBlank(customer.getBankName())?bankCardInfo.getBankName():customer.getBankName()); // 开户行
		bank_map.put("province", StringUtil.isBlank(customer.getProvince())?bankCardInfo.getProvince():customer.getProvince()); // 开户省份
		bank_map.put("city", StringUtil.isBlank(customer.getCity())?bankCardInfo.getCity():customer.getCity()); //开户城市
		bank_map.put("bankAddress", StringUtil.isBlank(customer.getBankAddress())?bankCardInfo.getBankAddress():customer.getBankAddress()); //开户网点名称
		bank_map.put("alliedBankNo", StringUtil.isBlank(customer.getAlliedBankNo())?bankCardInfo.getAlliedBankNo():customer.getAlliedBankNo()); //联行行号
		cc.setBankCardInfo(JSONUtil.toJSONString(bank_map));
		
		Map<String,String> material_map = new HashMap<>();
		
		// Stored materials are mapped from type to path, so an image the request leaves blank
		// keeps its existing path in the snapshot. A sent image gets the /to_check/ prefix: agent
		// A01 and "id.jpg" give "/to_check/A01/id.jpg".
		List<CustomerMaterial> materials = customerMaterialServiceImpl.getByCustomer(customer.getCustomerNum());
		Map<String,String> type_name_map = new HashMap<>();
		for(CustomerMaterial cm : materials){
			type_name_map.put(cm.getMaterialType(), cm.getMaterialPath());
		}
		
		material_map.put("customerNum", brcbCustomer.getCustomerNum());//客户注册编号
		// Keys use the enum's field name, while lookups in type_name_map use the enum's stored
		// value.
		material_map.put(CustomerMaterialTypeEnum.RIGHT_ID.getFieldName(), StringUtil.isBlank(customer.getRightID())?type_name_map.get(CustomerMaterialTypeEnum.RIGHT_ID.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getRightID());
		material_map.put(CustomerMaterialTypeEnum.RESERVED_ID.getFieldName(), StringUtil.isBlank(customer.getReservedID())?type_name_map.get(CustomerMaterialTypeEnum.RESERVED_ID.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getReservedID());
		material_map.put(CustomerMaterialTypeEnum.ID_WITH_HAND.getFieldName(), StringUtil.isBlank(customer.getIDWithHand())?type_name_map.get(CustomerMaterialTypeEnum.ID_WITH_HAND.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getIDWithHand());
		material_map.put(CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getFieldName(), StringUtil.isBlank(customer.getRightBankCard())?type_name_map.get(CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getRightBankCard());
		material_map.put(CustomerMaterialTypeEnum.LICENSE.getFieldName(), StringUtil.isBlank(customer.getLicenseImage())?type_name_map.get(CustomerMaterialTypeEnum.LICENSE.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getLicenseImage());
		material_map.put(CustomerMaterialTypeEnum.DOOR_HEAD.getFieldName(), StringUtil.isBlank(customer.getDoorHeadImage())?type_name_map.get(CustomerMaterialTypeEnum.DOOR_HEAD.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getDoorHeadImage());
		material_map.put(CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getFieldName(), StringUtil.isBlank(customer.getAccountLicence())?type_name_map.get(CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getValue()):"/to_check/"+customer.getAgentNum()+"/"+customer.getAccountLicence());
		cc.setCustomerMaterial(JSONUtil.toJSONString(material_map));
		
		channelMap = new HashMap<>();
		channelMap.put(ChannelEnum.OFFLINE.getValue(), "微信线下支付");
		channelMap.put(ChannelEnum.APP.getValue(), "微信APP支付");
		channelMap.put(ChannelEnum.ALIPAY.getValue(), "支付宝支付");
		
		ChannelFee channel_fee_condition = new ChannelFee();
		channel_fee_condition.setOwnNum(brcbCustomer.getCustomerNum());
		List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);
		// A customer with no channel-fee rows at all is refused with CS002005, and no checking row
		// is added.
		if(null == channelFeeItems || channelFeeItems.isEmpty()){
			response.setReturn_code(CustomerServiceResultCode.CS002005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002005.error());
			return false;
		}else{
			List<String> exist_channel = new ArrayList<>();
			for(ChannelFee cf : channelFeeItems){
				// The target channel's fee snapshot takes the request's rates, with each version
				// raised by one. Every other channel is recorded unchanged through
				// createOriginFeeMap, so the snapshot lists all of the customer's channels.
				if(cf.getChannelNum().equals(channelNum)){
					Map<String,Object> update_map = createUpdateFeeMap(customer, cf.getChannelFeeNum());
					cf.setCustomerFee(update_map);
					cf.setChannelName(channelMap.get(channelNum));
					// T0 and T0-settle are set from the request even when it is blank. The loop in
					// toNoCheckingCustomer sets them only when non-blank.
					cf.setT0Status(customer.getT0Status());	
					cf.setIsT0Settle(customer.getT0Status());	
					if(customer.getBusinessType() != null){
						cf.setBusinessType(customer.getBusinessType());
					}
					exist_channel.add(cf.getChannelNum());
				}else{
					exist_channel.add(cf.getChannelNum());
					Map<String,Object> origin_map = createOriginFeeMap(customer, cf.getChannelFeeNum());
					cf.setCustomerFee(origin_map);
					cf.setChannelName(channelMap.get(cf.getChannelNum()));
				}
			}
			// A channel the customer lacks is added only to the snapshot list, with fee numbers
			// generated now. Its ChannelFee and CustomerFee objects are never saved here.
			if(!exist_channel.contains(channelNum)){
				// 新通道只写入待审核数据，不直接入库
				String channelFeeNum = UUID.randomUUID().toString().replace("-", "");//商户通道费率编号
				ChannelFee channelFee = new ChannelFee();
				channelFee.setOwnNum(brcbCustomer.getCustomerNum());//客户注册编号
				channelFee.setChannelFeeNum(channelFeeNum);
				channelFee.setChannelName(channelMap.get(channelNum));//通道名称
				channelFee.setAuditStatus(ChannelAuditStatusEnum.INIT.getValue());//审核状态
				channelFee.setOwnType(OwnerTypeEnum.CUSTOMER.getValue());//所属方类型
				channelFee.setMchId(customer.getMchId());
				channelFee.setParentOwnNum(customer.getAgentNum());//上级所属方编号
				channelFee.setChannelNum(channelNum);//通道
				channelFee.setT0Status(customer.getT0Status());//是否是T0商户
				channelFee.setShareStatus("N");//分润状态
				channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());//开通通道
				channelFee.setIsDeal(DealStatusEnum.YES.getValue());//报备状态
				channelFee.setIsBigCustomer("N");//是否为大商户
				channelFee.setCreateTime(new Date());
				channelFee.setDeleted(0);
				channelFee.setBusinessType(customer.getBusinessType());//商户业务类型
				channelFee.setIsT0Settle(DealStatusEnum.YES.getValue());
				channelFee.setContactId(customer.getContactId());
				channelFee.setContactType(customer.getContactType());
				//客户交易费率与结算费率
				String trade_fee_num = UUIDUtil.randomUUID(); // 交易费率
				String settle_fee_num = UUIDUtil.randomUUID ();// 结算费率
				CustomerFee tradeFee = new CustomerFee();
				tradeFee.setCustomerFeeNum(trade_fee_num);
				tradeFee.setCustomerNum(customer.getCustomerNum());
				tradeFee.setChannelFeeNum(channelFeeNum);
				tradeFee.setChannelNum(channelNum);
				tradeFee.setFeeType(FeeTypeEnum.TRADE.getValue());
				// The rate is parsed with no blank check. This branch is reached when the customer
				// had no row for the channel, which is the case validateFee routes to
				// validateAddChannel, where the rate is checked with isMoreThanZero.
				tradeFee.setRate(new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));
				tradeFee.setFloatRate(BigDecimal.ZERO);
				tradeFee.setFixedFee(BigDecimal.ZERO);
				tradeFee.setUpperFee(new BigDecimal(999999));
				tradeFee.setLowerFee(BigDecimal.ZERO);
				tradeFee.setIsCapped(IsCappedEnum.NO.getValue());// 无封顶费率
				tradeFee.setCreateTime(new Date());
				
				CustomerFee settleFee = new CustomerFee();
				settleFee.setCustomerFeeNum(settle_fee_num);
				settleFee.setCustomerNum(customer.getCustomerNum());
				settleFee.setChannelFeeNum(channelFeeNum);
				settleFee.setChannelNum(channelNum);
				settleFee.setFeeType(FeeTypeEnum.SETTLE.getValue());
				// Missing settle values get defaults: rate 0, fixed fee 0, and upper fee 9999 ×
				// 100 = 999900.
				if(StringUtil.isNotBlank(customer.getSettleRate())){
					settleFee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
				}else{
					settleFee.setRate(BigDecimal.ZERO);
				}
				if(StringUtil.isNotBlank(customer.getFixedFee())){
					settleFee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
				}else{
					settleFee.setFixedFee(BigDecimal.ZERO);
				}
				if(StringUtil.isNotBlank(customer.getUpperFee())){
					settleFee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
				}else{
					settleFee.setUpperFee(new BigDecimal("9999").multiply(new BigDecimal(100)));
				}
				settleFee.setSettleMode(customer.getSettleMode());
				settleFee.setFloatRate(BigDecimal.ZERO);
				settleFee.setIsCapped(customer.getIsCapped());
				settleFee.setLowerFee(BigDecimal.ZERO);
				settleFee.setCreateTime(new Date());
				
				// Uses the same transFee and settleFee keys as createUpdateFeeMap and
				// createOriginFeeMap, so every entry in the list has the same shape.
				Map<String,Object> fee_map = new HashMap<>();
				fee_map.put("transFee", tradeFee.toMap());
				fee_map.put("settleFee", settleFee.toMap());
				channelFee.setCustomerFee(fee_map);
				channelFeeItems.add(channelFee);
			}
			// The whole list, with edited rows, unchanged rows and any new row, is printed to
			// standard output and then stored as the checking row's fee JSON.
			System.out.println("生成的map_json为："+JSONUtil.toJSONString(channelFeeItems));
			cc.setCustomerFee(JSONUtil.toJSONString(channelFeeItems));
			customerCheckingServiceImpl.add(cc);
			return true;
		}
	}
	
	public Map<String, Object> createUpdateFeeMap(CustomerForEnter customer , String channelFeeNum){
		// Returns a map with a transFee and a settleFee entry built from the stored rows of one
		// channel fee. Rows of other types are ignored, and a type with no stored row leaves its
		// key absent.
		List<CustomerFee> customerFees = customerFeeServiceImpl.getByChannelFeeNum(channelFeeNum);
		Map<String,Object> fee_map = new HashMap<>();
		for (CustomerFee fee : customerFees) {
			if (FeeTypeEnum.TRADE.getValue().equals(fee.getFeeType())) {
				Map<String,Object> trade_fee = new HashMap<>();
				trade_fee.put("id", fee.getId());//主键编号
				// Stored version plus one, so a row at version 3 is recorded as 4.
				// createOriginFeeMap keeps the version as stored.
				trade_fee.put("version", fee.getVersion()+1);//乐观锁
				trade_fee.put("customerNum", fee.getCustomerNum());//商户编号
				trade_fee.put("customerFeeNum", fee.getCustomerFeeNum());//客户费率编号
				trade_fee.put("channelFeeNum", fee.getChannelFeeNum());//商户通道费率编号
				trade_fee.put("channelNum", fee.getChannelNum());//通道编号
				trade_fee.put("settleMode", fee.getSettleMode());//结算方式
				trade_fee.put("feeType", fee.getFeeType());//费率类型
				// A sent rate replaces the stored one, scaled down: "0.5" becomes 0.005. A blank
				// rate keeps the stored value as it is.
				trade_fee.put("rate", StringUtil.isBlank(customer.getRate())? fee.getRate():new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));//基本费率
				trade_fee.put("floatRate", fee.getFloatRate());//费率浮动
				trade_fee.put("fixedFee", fee.getFixedFee());//单笔加收
				trade_fee.put("upperFee", fee.getUpperFee());//费率上限
				trade_fee.put("lowerFee", fee.getLowerFee());//费率下限
				trade_fee.put("fixedFee", fee.getFixedFee());//单笔加收;
				trade_fee.put("isCapped", fee.getIsCapped());//是否有封顶费率
				// fixedFee and modifyTime are each put twice; the later put replaces the earlier
				// one with an equal value.
				trade_fee.put("modifyTime", new Date());//修改时间
				trade_fee.put("deleted", 0);//是否删除
				trade_fee.put("modifyTime", new Date());//修改时间
				trade_fee.put("createTime", fee.getCreateTime());//创建时间
				fee_map.put("transFee", trade_fee);
			} else if (FeeTypeEnum.SETTLE.getValue().equals(fee.getFeeType())) {
				Map<String,Object> settle_fee = new HashMap<>();
				settle_fee.put("id", fee.getId());//主键编号
				settle_fee.put("version", fee.getVersion()+1);//乐观锁
				settle_fee.put("customerFeeNum", fee.getCustomerFeeNum());//客户费率编号
				settle_fee.put("customerNum", fee.getCustomerNum());//商户编号
				settle_fee.put("channelFeeNum", fee.getChannelFeeNum());//商户通道费率编号
				settle_fee.put("channelNum", fee.getChannelNum());//通道编号
				// Settle mode, rate, fixed fee, upper fee and cap flag follow the request when
				// non-blank. Fixed and upper fees are multiplied by 100, so the forced upperFee
				// "0" is recorded as 0.
				settle_fee.put("settleMode", StringUtil.isBlank(customer.getSettleMode())?fee.getSettleMode():customer.getSettleMode());//结算方式
				settle_fee.put("feeType", fee.getFeeType());//费率类型
				settle_fee.put("rate",StringUtil.isBlank(customer.getSettleRate())?fee.getRate():new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));//基本费率
				settle_fee.put("floatRate", fee.getFloatRate());//费率浮动
				settle_fee.put("fixedFee", StringUtil.isBlank(customer.getFixedFee())?fee.getFixedFee():new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));//单笔加收
				settle_fee.put("upperFee", StringUtil.isBlank(customer.getUpperFee())?fee.getUpperFee():new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));//费率上限
				settle_fee.put("lowerFee", fee.getLowerFee());//费率下限
				settle_fee.put("isCapped", StringUtil.isBlank(customer.getIsCapped())?fee.getIsCapped():customer.getIsCapped());//是否有封顶费率
				settle_fee.put("modifyTime", new Date());//修改时间
				settle_fee.put("deleted", 0);//是否删除
				settle_fee.put("modifyTime", new Date());//修改时间
				settle_fee.put("createTime", fee.getCreateTime());//创建时间
				fee_map.put("settleFee", settle_fee);
			} 
		}
		return fee_map;
	}
	
	public Map<String, Object> createOriginFeeMap(CustomerForEnter customer ,String channelFeeNum){
		// Same shape as createUpdateFeeMap, but every value is the stored one and the version is
		// not raised. Only modifyTime and deleted are set fresh.
		List<CustomerFee> customerFees = customerFeeServiceImpl.getByChannelFeeNum(channelFeeNum);
		Map<String,Object> fee_map =  new HashMap<>();
		for (CustomerFee fee : customerFees) {
			 if (FeeTypeEnum.TRADE.getValue().equals(fee.getFeeType())) {
				Map<String,Object> trade_fee = new HashMap<>();
				trade_fee.put("id", fee.getId());//主键编号
				trade_fee.put("version", fee.getVersion());//乐观锁
				trade_fee.put("customerNum", fee.getCustomerNum());//商户编号
				trade_fee.put("customerFeeNum", fee.getCustomerFeeNum());//客户费率编号
				trade_fee.put("channelFeeNum", fee.getChannelFeeNum());//商户通道费率编号
				trade_fee.put("channelNum", fee.getChannelNum());//通道编号
				trade_fee.put("settleMode", fee.getSettleMode());//结算方式
				trade_fee.put("feeType", fee.getFeeType());//费率类型
				trade_fee.put("rate", fee.getRate());//基本费率
				trade_fee.put("floatRate", fee.getFloatRate());//费率浮动
				trade_fee.put("fixedFee", fee.getFixedFee());//单笔加收
				trade_fee.put("upperFee", fee.getUpperFee());//费率上限
				trade_fee.put("lowerFee", fee.getLowerFee());//费率下限
				trade_fee.put("fixedFee", fee.getFixedFee());//单笔加收;
				trade_fee.put("isCapped", fee.getIsCapped());//是否有封顶费率
				trade_fee.put("modifyTime", new Date());//修改时间
				trade_fee.put("deleted", 0);//是否删除
				trade_fee.put("modifyTime", new Date());//修改时间
				trade_fee.put("createTime", fee.getCreateTime());//创建时间
				fee_map.put("transFee", trade_fee);
			} else if (FeeTypeEnum.SETTLE.getValue().equals(fee.getFeeType())) {
				Map<String,Object> settle_fee = new HashMap<>();
				settle_fee.put("id", fee.getId());//主键编号
				settle_fee.put("version", fee.getVersion());//乐观锁
				settle_fee.put("customerFeeNum", fee.getCustomerFeeNum());//客户费率编号
				settle_fee.put("customerNum", fee.getCustomerNum());//商户编号
				settle_fee.put("channelFeeNum", fee.getChannelFeeNum());//商户通道费率编号
				settle_fee.put("channelNum", fee.getChannelNum());//通道编号
				settle_fee.put("settleMode", fee.getSettleMode());//结算方式
				settle_fee.put("feeType", fee.getFeeType());//费率类型
				settle_fee.put("rate", fee.getRate());//基本费率
				settle_fee.put("floatRate", fee.getFloatRate());//费率浮动
				settle_fee.put("fixedFee", fee.getFixedFee());//单笔加收
				settle_fee.put("upperFee", fee.getUpperFee());//费率上限
				settle_fee.put("lowerFee", fee.getLowerFee());//费率下限
				settle_fee.put("isCapped", fee.getIsCapped());//是否有封顶费率
				settle_fee.put("modifyTime", new Date());//修改时间
				settle_fee.put("deleted", 0);//是否删除
				// In the settle map the second modifyTime put replaces the current time with the
				// stored modify time.
				settle_fee.put("modifyTime", fee.getModifyTime());//修改时间
				settle_fee.put("createTime", fee.getCreateTime());//创建时间
				fee_map.put("settleFee", settle_fee);
			}
		}
		return fee_map;
	}
	

	private boolean validateCustomer(CustomerForEnter enter, OuterResponseBase response) {
		// Checks run in a fixed order, and the first failure sets its code and returns false. The
		// agent number must pass isENG_NUM_LENGTH. The customer number must be non-blank and pass
		// the same check. Every other field is checked only when present.
		String agentNum = enter.getAgentNum();
		if(!RegexUtils.isENG_NUM_LENGTH(agentNum)){
			response.setReturn_code(CustomerServiceResultCode.CS002003.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002003.error());
			return false;
		}
		String customerNum = enter.getCustomerNum();
		if(StringUtil.isBlank(customerNum) || !RegexUtils.isENG_NUM_LENGTH(customerNum)){
			response.setReturn_code(CustomerServiceResultCode.CS002004.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002004.error());
			return false;
		}
		String appId = enter.getAppId();
		if(StringUtil.isNotBlank(appId) && !RegexUtils.isENG_NUM_LENGTH(appId)){
			response.setReturn_code(CustomerServiceResultCode.CS001002.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001002.error());
			return false;
		}
		String customerType = enter.getCustomerType();
		if(StringUtil.isNotBlank(customerType) && !RegexUtils.isCUSTOMER_TYPE(customerType)){
			response.setReturn_code(CustomerServiceResultCode.CS001005.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001005.error());
			return false;
		}
		String businessName = enter.getBusinessName();
		// Names longer than 64 characters fail, so a 65-character business name gets CS001006.
		// Legal name and contact are limited to 32 characters below.
		if(StringUtil.isNotBlank(businessName) && (RegexUtils.isContainSpecial(businessName) || businessName.length() > 64 )){
			response.setReturn_code(CustomerServiceResultCode.CS001006.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001006.error());
			return false;
		}
		String businessType = enter.getBusinessType();
		// When the request omits the customer type, the stored customer's type is used, so the
		// industry lookup pairs the business type with the type the record actually has. An empty
		// BusinessType list fails with CS001007.
		if(StringUtil.isNotBlank(businessType)){
			String customer_type = "";
			if(StringUtil.isBlank(enter.getCustomerType())){
				Customer customer = customerService.getByCustomerNum(enter.getCustomerNum());
				customer_type = customer.getCustomerType();
			}else{
				customer_type = enter.getCustomerType();
			}
			BusinessType bt = new BusinessType();
			bt.setBusinessId(businessType);
			bt.setCustomerType(customer_type);
			List<BusinessType> queryListByParam = businessTypeServiceImpl.queryListByParam(bt);
			if(queryListByParam.isEmpty()){
				response.setReturn_code(CustomerServiceResultCode.CS001007.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001007.error());
				return false;
			}
		}
		String legalName = enter.getLegalName();
		if(StringUtil.isNotBlank(legalName) && (RegexUtils.isContainSpecial(legalName) || legalName.length() > 32 )){
			response.setReturn_code(CustomerServiceResultCode.CS001009.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001009.error());
			return false;
		}
		String legalId = enter.getLegalId();
		if(StringUtil.isNotBlank(legalId) && !RegexUtils.isIdCard(legalId)){
			response.setReturn_code(CustomerServiceResultCode.CS001010.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001010.error());
			return false;
		}
		String contact = enter.getContact();
		if(StringUtil.isNotBlank(contact) && (RegexUtils.isContainSpecial(contact) || contact.length() > 32 )){
			response.setReturn_code(CustomerServiceResultCode.CS001011.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001011.error());
			return false;
		}
		String contactPhone = enter.getContactPhone();
		if(StringUtil.isNotBlank(contactPhone) && !RegexUtils.isMobile(contactPhone)){ 
			response.setReturn_code(CustomerServiceResultCode.CS001012.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001012.error());
			return false;
		}
		String contactEmail = enter.getContactEmail();
		if(StringUtil.isNotBlank(contactEmail) && !RegexUtils.isEmail(contactEmail)){
			response.setReturn_code(CustomerServiceResultCode.CS001013.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001013.error());
			return false;
		}
		String servicePhone = enter.getServicePhone();
		if(StringUtil.isNotBlank(servicePhone) && !RegexUtils.isTelephone(servicePhone)){
			response.setReturn_code(CustomerServiceResultCode.CS001014.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001014.error());
			return false;
		}
		String customerName = enter.getCustomerName();
		if(StringUtil.isNotBlank(customerName) && (RegexUtils.isContainSpecial(customerName) || customerName.length() > 64)){
			response.setReturn_code(CustomerServiceResultCode.CS001015.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001015.error());
			return false;
		}
		// Stores the agent in the field that getReportWay reads, then sends the agent and customer
		// names and address to the remote pre-validation. Any exception from that call is caught
		// here.
		agent = agentService.getByAgentNum(agentNum);
		EnterInfo enterInfo = new EnterInfo();
		enterInfo.setAgentNum(agent.getAgentNum());
		enterInfo.setAgentName(agent.getFullName());
		enterInfo.setCustomerNum(enter.getCustomerNum());
		enterInfo.setCustomerName(enter.getCustomerName());
		enterInfo.setBusinessName(enter.getBusinessName());
		enterInfo.setAddress(enter.getAddress());
		EnterEnum beforehandValidation = null;
		try {
			beforehandValidation = enterRemoteBiz.beforehandValidation(enterInfo);
		} catch (Exception e) {
		}
		
		// A keyword_list_invalid result rejects with CS001060. Any other result is kept in
		// riskStatus and later written onto the customer.
		if ("keyword_list_invalid".equals(beforehandValidation.getValue())) {
			response.setReturn_code(CustomerServiceResultCode.CS001060.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001060.error());
			return false;
		}
		riskStatus = beforehandValidation.getValue();
		
		// The business-address and region checks run after the remote call, so a request that
		// fails only on these fields has still been sent to pre-validation.
		String businessAddress = enter.getBusinessAddress();
		if(StringUtil.isNotBlank(businessAddress) && RegexUtils.isContainSpecial(businessAddress)){
			response.setReturn_code(CustomerServiceResultCode.CS001053.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001053.error());
			return false;
		}
		String provinceName = enter.getProvinceName();
		if(StringUtil.isNotBlank(provinceName) && !RegexUtils.isSTR_NUM(provinceName)){
			response.setReturn_code(CustomerServiceResultCode.CS001017.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001017.error());
			return false;
		}
		String cityName = enter.getCityName();
		if(StringUtil.isNotBlank(cityName) && !RegexUtils.isSTR_NUM(cityName)){
			response.setReturn_code(CustomerServiceResultCode.CS001038.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001038.error());
			return false;
		}
		String districtName = enter.getDistrictName();
		if(StringUtil.isNotBlank(districtName) && !RegexUtils.isSTR_NUM(districtName)){
			response.setReturn_code(CustomerServiceResultCode.CS001019.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001019.error());
			return false;
		}
		// Address length and license number are checked only when the request names the ENTERPRISE
		// type; a request without a type skips them.
		if(StringUtil.isNotBlank(customerType) && CustomerTypeEnum.ENTERPRISE.getValue().equals(customerType)){
			String address = enter.getAddress();
			if(StringUtil.isNotBlank(address) && (RegexUtils.isContainSpecial(address) || address.length() > 64)){
				response.setReturn_code(CustomerServiceResultCode.CS001016.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001016.error());
				return false;
			}
			String licenseNo = enter.getLicenseNo();
			if(StringUtil.isNotBlank(licenseNo) && !RegexUtils.isENG_NUM_LENGTH(licenseNo)){
				response.setReturn_code(CustomerServiceResultCode.CS001020.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001020.error());
				return false;
			}
		}
		return true;
	}
	
	private boolean validateBankCard(CustomerForEnter enter, OuterResponseBase response) {
		
		// Every bank field is optional. A present field must match its pattern, or contain no
		// special characters and stay within 32 characters (64 for the bank address).
		String accountType = enter.getAccountType();
		if(StringUtil.isNotBlank(accountType) && !RegexUtils.isACCOUNT_TYPE(accountType)){
			response.setReturn_code(CustomerServiceResultCode.CS001021.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001021.error());
			return false;
		}
		String accountName = enter.getAccountName();
		if (StringUtil.isNotBlank(accountName) && (RegexUtils.isContainSpecial(accountName) || accountName.length()>32)) {
			response.setReturn_code(CustomerServiceResultCode.CS001022.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001022.error());
			return false;
		}
		String bankCard = enter.getBankCard();
		if (StringUtil.isNotBlank(bankCard) && !RegexUtils.isSTR_NUM_CARD(bankCard)) {
			response.setReturn_code(CustomerServiceResultCode.CS001023.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001023.error());
			return false;
		}
		String bankName = enter.getBankName();
		if (StringUtil.isNotBlank(bankName) && (RegexUtils.isContainSpecial(bankName) || bankName.length()>32)) {
			response.setReturn_code(CustomerServiceResultCode.CS001024.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001024.error());
			return false;
		}
		String province = enter.getProvince();
		if (StringUtil.isNotBlank(province) && (RegexUtils.isContainSpecial(province) || province.length()>32)) {
			response.setReturn_code(CustomerServiceResultCode.CS001025.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001025.error());
			return false;
		}
		String city = enter.getCity();
		if (StringUtil.isNotBlank(city) && (RegexUtils.isContainSpecial(city) || city.length()>32)) {
			response.setReturn_code(CustomerServiceResultCode.CS001026.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001026.error());
			return false;
		}
		String bankAddress = enter.getBankAddress();
		if (StringUtil.isNotBlank(bankAddress) && (RegexUtils.isContainSpecial(bankAddress) || bankAddress.length()>64)) {
			response.setReturn_code(CustomerServiceResultCode.CS001027.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001027.error());
			return false;
		}
		String alliedBankNo = enter.getAlliedBankNo();
		if (StringUtil.isNotBlank(alliedBankNo) && !RegexUtils.isALLIEND_CARD(alliedBankNo)) {
			response.setReturn_code(CustomerServiceResultCode.CS001028.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001028.error());
			return false;
		}
		return true;
	}
	
	
	private boolean validateFee(CustomerForEnter enter, OuterResponseBase response,Logger log) {
		String rate = enter.getRate();
		String settleRate = enter.getSettleRate();
		String payChannel = enter.getPayChannel();
		// payChannel is required and must be WECHAT_OFFLINE, WECHAT_APP or ALIPAY; anything else,
		// including blank, fails with CS001029.
		if(StringUtil.isBlank(payChannel) || ! (payChannel.equals("WECHAT_OFFLINE") || payChannel.equals("WECHAT_APP")|| payChannel.equals("ALIPAY"))){
			response.setReturn_code(CustomerServiceResultCode.CS001029.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
			return false;
		}
		// Maps the public channel name to the internal code, for example WECHAT_OFFLINE to WECHAT.
		// The other two keep their names.
		if(payChannel.equals("WECHAT_OFFLINE")){ 
			channelNum ="WECHAT";
		}else if(payChannel.equals("WECHAT_APP")){ 
			channelNum = "WECHAT_APP";
        }else if(payChannel.equals("ALIPAY")){
        	channelNum = "ALIPAY";
        }
		
		ChannelFee channel_fee_condition = new ChannelFee();
		channel_fee_condition.setOwnNum(enter.getAgentNum());
		channel_fee_condition.setChannelNum(channelNum);
		
		List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);
		// 判断代理商是否开通该支付通道
		if( null == channelFeeItems || channelFeeItems.isEmpty() || channelFeeItems.size() != 1){
			response.setReturn_code(CustomerServiceResultCode.CS002007.val());
			response.setReturn_msg(CustomerServiceResultCode.CS002007.error());
			return false;
		}
		// Saved before the report and open-channel checks, so the field is set even when one of
		// those checks then rejects the request.
		agentChannelFee = channelFeeItems.get(0);
		ChannelFee customer_channel_fee_condition = new ChannelFee();
		customer_channel_fee_condition.setOwnNum(enter.getCustomerNum());
		customer_channel_fee_condition.setChannelNum(channelNum);
		List<ChannelFee> customerChannelFeeItems = channelFeeService.getByOwner(customer_channel_fee_condition);
		
		boolean isAddChannel = false;
		// Whether the customer already has this channel decides which rule set applies. No row
		// means validateAddChannel, where the fee fields are mandatory. One or more rows means
		// validateUpdateChannel, where they are optional.
		if(null == customerChannelFeeItems  || customerChannelFeeItems.isEmpty()){
			isAddChannel = true; // 新增通道
		}
		// 判断代理商是否开启报备功能
		if("N".equals(agentChannelFee.getIntoStatus())){
			response.setReturn_code(CustomerServiceResultCode.CS001041.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001041.error());
			return false;
		}
		// 判断代理商是否开通对应支付通道的功能
		if("N".equals(agentChannelFee.getIsOpenChannel())){
			response.setReturn_code(CustomerServiceResultCode.CS001047.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001047.error());
			return false;
		}
		if(isAddChannel){
			return validateAddChannel(enter,response,rate,settleRate,log);
		}else{
			return validateUpdateChannel(enter, response, rate, settleRate,log);
		}
	}
	
	/**
	 * 商户变更-----变更通道 费率检查 
	 * 1. 判断报备单笔手续费率是否大于代理商单笔手续费率,如成功则进入2
	 * 2. 判断商户是否开通OT+0 
	 * 3. 若1成功且为开通OT+0,  则本次变更成功
	 * 4. 若成功开通OT+0,  T0费率 加上商户手续费率是否大于代理商费率 , 如成功进入5
	 * 5. 若单笔加收小于代理商单笔加收,  则变更成功
	 * @param enter
	 * @param response
	 * @param rate
	 * @param settleRate
	 * @return
	 */
	private boolean validateUpdateChannel(CustomerForEnter enter, OuterResponseBase response, String rate, String settleRate,Logger log) {
		// Each field is checked only when sent. The agent comparisons further down run only if at
		// least one fee value is present.
		log.info("商户变更：变更{}通道----费率检查开始...",channelNum);
		
		if(StringUtil.isNotBlank(rate) && !RegexUtils.isMoreThanZero(rate)){ // 报备费率不大于0
			response.setReturn_code(CustomerServiceResultCode.CS001030.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001030.error());
			return false;
		}
		String t0Status = enter.getT0Status();
		if(StringUtil.isNotBlank(t0Status) && !RegexUtils.isY_N(t0Status)){ //t0声明不符合规则
			response.setReturn_code(CustomerServiceResultCode.CS001032.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001032.error());
			return false;
		}
		// Settle rate and fixed fee must be above zero only when T0 is requested with the YES
		// value.
		if(T0StatusEnum.YES.getValue().equals(t0Status) && StringUtil.isNotBlank(settleRate) && !RegexUtils.isMoreThanZero(settleRate)){//T0费率不大于0
			response.setReturn_code(CustomerServiceResultCode.CS001033.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001033.error());
			return false;
		}
		//代理商未开通T+0，商户却申请开通T+0
		if(T0StatusEnum.NO.getValue().equals(agentChannelFee.getT0Status()) && T0StatusEnum.YES.getValue().equals(t0Status)){
			response.setReturn_code(CustomerServiceResultCode.CS001048.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001048.error());
			return false;
		}
		String fixedFee = enter.getFixedFee();
		if(T0StatusEnum.YES.getValue().equals(t0Status) && StringUtil.isNotBlank(fixedFee) && !RegexUtils.isMoreThanZero(fixedFee)){//单笔加收金额不大于0
			response.setReturn_code(CustomerServiceResultCode.CS001034.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001034.error());
			return false;
		}
		
		String isCapped = enter.getIsCapped();
		if(StringUtil.isNotBlank(isCapped) && !RegexUtils.isY_N(isCapped)){ //封顶费率不符合规则
			response.setReturn_code(CustomerServiceResultCode.CS001035.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001035.error());
			return false;
		}
		
		String settleMode = enter.getSettleMode();//结算方式
		if(StringUtil.isNotBlank(settleMode) && !RegexUtils.isSETTLE_MODE(settleMode)){ //结算方式不符合规则
			response.setReturn_code(CustomerServiceResultCode.CS001036.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001036.error());
			return false;
		}
		
		String upperFee = enter.getUpperFee(); //封顶金额
		if(StringUtil.isNotBlank(upperFee) && !RegexUtils.isMoreThanZero(upperFee)){
			response.setReturn_code(CustomerServiceResultCode.CS001037.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001037.error());
			return false;
		}
		/**
		 * 变更 时比较费率 rate settle_rate fixed_fee 
		 * 变更 没有这些字段 则为null
		 */
		if(StringUtil.isNoneBlank(rate) || StringUtil.isNotBlank(settleRate) || StringUtil.isNotBlank(fixedFee)){
			// Agent comparisons run only when rate, settleRate or fixedFee is sent; a change that
			// touches none of them goes straight to success.
			String ChannelFeeNum = agentChannelFee.getChannelFeeNum();
			List<AgentFee> list = agentFeeService.getByChannel(ChannelFeeNum);
			if(null == list || list.isEmpty()){
				response.setReturn_code(CustomerServiceResultCode.CS001046.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001046.error());
				return false;
			}	
			for(AgentFee af : list){
				if(FeeTypeEnum.TRADE.getValue().equals(af.getFeeType())){
					 // 代理商交易费率
					 agent_rate = af.getRate();
				}else if(FeeTypeEnum.SETTLE.getValue().equals(af.getFeeType())){
					 // 代理商结算费率
					 agent_settle_rate = af.getRate();
					 // 代理商单笔加收
					 agent_fixed_fee = af.getFixedFee();
				}
			}
			//agent_settle_rate 结算费率 + 交易费率
			if(agent_settle_rate != null){
				// agent_settle_rate becomes settle plus trade. An agent settle rate of 0.0010 and
				// trade rate of 0.0030 give 0.0040, the floor that a T0 customer's settle rate is
				// held against.
				agent_settle_rate = agent_settle_rate.add(agent_rate);
			}
			// A request rate below the agent's rate fails. For example, the agent's 0.0030 against
			// "0.25", which becomes 0.0025, gives compareTo 1 and CS001031. An equal rate passes.
			if( StringUtil.isNoneBlank(rate) && agent_rate.compareTo(new BigDecimal(rate).divide(new BigDecimal(100))) == 1 ){
				response.setReturn_code(CustomerServiceResultCode.CS001031.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001031.error());
				return false;
			}
			
			if(T0StatusEnum.YES.getValue().equals(t0Status)){
				log.info("商户变更：变更{}通道----开通T0..",channelNum);
				// settleRate "0.35" becomes 0.0035, which is below the combined 0.0040 from the
				// example above, so it fails with CS001044.
				if(StringUtil.isNoneBlank(settleRate)&& (agent_settle_rate.compareTo(new BigDecimal(settleRate).divide(new BigDecimal(100))) == 1 )){
					response.setReturn_code(CustomerServiceResultCode.CS001044.val());
					response.setReturn_msg(CustomerServiceResultCode.CS001044.error());
					return false;
				}
				
				// The fixed fee is multiplied by 100 before the comparison, so "1" becomes 100. It
				// fails with CS001049 when the agent's fixed fee is higher.
				if(StringUtil.isNoneBlank(fixedFee)&& (agent_fixed_fee.compareTo(new BigDecimal(fixedFee).multiply(new BigDecimal(100))) == 1 )){
					response.setReturn_code(CustomerServiceResultCode.CS001049.val());
					response.setReturn_msg(CustomerServiceResultCode.CS001049.error());
					return false;
				}
				// When settleRate or fixedFee is missing, the stored trade and settle rows are
				// compared with the agent's values instead.
				boolean is_validate_old_T0 = false;
				if(StringUtil.isBlank(settleRate)){
					is_validate_old_T0 = true;
				}
				if(StringUtil.isBlank(fixedFee)){
					is_validate_old_T0 = true;
				}
				if(is_validate_old_T0){
					log.info("商户变更：变更{}通道----开通T0..未变更费率 和 单笔加收  ，需要将已有T0费率和上游费率进行对比",channelNum);
					ChannelFee channel_fee_condition = new ChannelFee();
					channel_fee_condition.setOwnNum(enter.getCustomerNum());
					channel_fee_condition.setChannelNum(channelNum);
					List<CustomerFee> fee_list = customerFeeServiceImpl.getByChannelFeeNum(channel_fee_condition.getChannelFeeNum());
					for(CustomerFee fee : fee_list){
						if(StringUtil.isBlank(fee.getChannelFeeNum())) continue;
						if(FeeTypeEnum.TRADE.getValue().equals(fee.getFeeType())){
							if(  agent_rate.compareTo(fee.getRate()) == 1){
								response.setReturn_code(CustomerServiceResultCode.CS001031.val());
								response.setReturn_msg(CustomerServiceResultCode.CS001031.error());
								return false;
							}
						}else if(FeeTypeEnum.SETTLE.getValue().equals(fee.getFeeType())){
							
							if(StringUtil.isBlank(fee.getRate().toString()) ){
								response.setReturn_code(CustomerServiceResultCode.CS001050.val());
								response.setReturn_msg(CustomerServiceResultCode.CS001050.error());
								return false;
							}else if(StringUtil.isBlank(fee.getFixedFee().toString())){
								response.setReturn_code(CustomerServiceResultCode.CS001051.val());
								response.setReturn_msg(CustomerServiceResultCode.CS001051.error());
								return false;
							}
							
							// Stored rows already hold the scaled figures (rate divided by 100,
							// fixed fee multiplied by 100), so they are compared with the agent
							// values directly.
							if( agent_settle_rate.compareTo(fee.getRate()) == 1){
								response.setReturn_code(CustomerServiceResultCode.CS001044.val());
								response.setReturn_msg(CustomerServiceResultCode.CS001044.error());
								return false;
							}else if(agent_fixed_fee.compareTo(fee.getFixedFee()) == 1){
								response.setReturn_code(CustomerServiceResultCode.CS001049.val());
								response.setReturn_msg(CustomerServiceResultCode.CS001049.error());
								return false;
							}
						}
					}
				}
			}
		}
		log.info("商户变更：变更{}通道----费率检查结束..",channelNum);
		return true;
	}
	/**
	 * 商户变更-----增加通道 费率检查 
	 * 1. 判断报备单笔手续费率是否大于代理商单笔手续费率,如成功则进入2
	 * 2. 判断商户是否开通OT+0 
	 * 3. 若1成功且为开通OT+0,  则费率检查成功
	 * 4. 若成功开通OT+0,  T0费率 加上商户手续费率是否大于代理商费率 , 如成功进入5
	 * 5. 若单笔加收小于代理商单笔加收,  则变更成功
	 * @param enter
	 * @param response
	 * @param rate
	 * @param settleRate
	 * @return
	 */
	private boolean validateAddChannel(CustomerForEnter enter, OuterResponseBase response, String rate, String settleRate,Logger log) {
		log.info("商户变更：新增通道----费率检查开始...");
		// Adding a channel makes rate, T0 status, cap flag, settle mode and upper fee mandatory.
		// Each is passed to its RegexUtils check with no blank guard in front.
		if(!RegexUtils.isMoreThanZero(rate)){ //报备费率不大于0
			response.setReturn_code(CustomerServiceResultCode.CS001030.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001030.error());
			return false;
		}
		String t0Status = enter.getT0Status();
		if(!RegexUtils.isY_N(t0Status)){ //t0声明不符合规则
			response.setReturn_code(CustomerServiceResultCode.CS001032.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001032.error());
			return false;
		}
		
		//代理商未开通T+0，商户却申请开通T+0
		if(T0StatusEnum.NO.getValue().equals(agentChannelFee.getT0Status()) && T0StatusEnum.YES.getValue().equals(t0Status)){
			response.setReturn_code(CustomerServiceResultCode.CS001048.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001048.error());
			return false;
		}
		String isCapped = enter.getIsCapped();
		if(!RegexUtils.isY_N(isCapped)){
			response.setReturn_code(CustomerServiceResultCode.CS001035.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001035.error());
			return false;
		}
		String settleMode = enter.getSettleMode();//结算方式
		if(!RegexUtils.isSETTLE_MODE(settleMode)){ //结算方式不符合规则
			response.setReturn_code(CustomerServiceResultCode.CS001036.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001036.error());
			return false;
		}
		String upperFee = enter.getUpperFee();
		// upperFee here is the "0" that verifyParameter sets before validation.
		if(!RegexUtils.isMoreThanZero(upperFee)){ 
			response.setReturn_code(CustomerServiceResultCode.CS001037.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001037.error());
			return false;
		}
		
		// Loads the agent's rates as in validateUpdateChannel. The same trade-rate floor and
		// summed settle floor apply, but here the comparisons always run.
		String ChannelFeeNum = agentChannelFee.getChannelFeeNum();
		List<AgentFee> list = agentFeeService.getByChannel(ChannelFeeNum);
		if(null == list || list.isEmpty()){
			response.setReturn_code(CustomerServiceResultCode.CS001046.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001046.error());
			return false;
		}
		for(AgentFee af : list){
			if(FeeTypeEnum.TRADE.getValue().equals(af.getFeeType())){
				 // 代理商交易费率
				 agent_rate = af.getRate();
			}else if(FeeTypeEnum.SETTLE.getValue().equals(af.getFeeType())){
				 // 代理商结算费率
				 agent_settle_rate = af.getRate();
				 // 代理商单笔加收
				 agent_fixed_fee = af.getFixedFee();
			}
		}
		//agent_settle_rate 结算费率 + 交易费率
		if(agent_settle_rate != null){
			agent_settle_rate = agent_settle_rate.add(agent_rate);
		}
		if( agent_rate.compareTo(new BigDecimal(rate).divide(new BigDecimal(100))) == 1 ){
			response.setReturn_code(CustomerServiceResultCode.CS001031.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001031.error());
			return false;
		}
		
		String fixedFee = enter.getFixedFee();
		// T0 needs both settleRate (CS001050 if missing) and fixedFee (CS001051 if missing). They
		// are then compared with the summed agent settle rate and the agent fixed fee, the fixed
		// fee multiplied by 100 first.
		if(T0StatusEnum.YES.getValue().equals(t0Status)){
			if(StringUtil.isBlank(settleRate)){
				response.setReturn_code(CustomerServiceResultCode.CS001050.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001050.error());
				return false;
			}else if(StringUtil.isBlank(fixedFee)){
				response.setReturn_code(CustomerServiceResultCode.CS001051.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001051.error());
				return false;
			}
			if( agent_settle_rate.compareTo(new BigDecimal(settleRate).divide(new BigDecimal(100))) == 1){
				response.setReturn_code(CustomerServiceResultCode.CS001044.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001044.error());
				return false;
			}else if(agent_fixed_fee.compareTo(new BigDecimal(fixedFee).multiply(new BigDecimal(100))) == 1){
				response.setReturn_code(CustomerServiceResultCode.CS001049.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001049.error());
				return false;
			}
		}
		
		// For ALIPAY, the business address (up to 255 characters) and all three region codes
		// become required.
		if("ALIPAY".equals(enter.getPayChannel())) {
			String businessAddress = enter.getBusinessAddress();
			if(StringUtil.isBlank(businessAddress) ||  RegexUtils.isContainSpecial(businessAddress) || businessAddress.length() > 255){
				response.setReturn_code(CustomerServiceResultCode.CS001053.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001053.error());
				return false;
			}
			String provinceName = enter.getProvinceName();
			if(StringUtil.isBlank(provinceName) || !RegexUtils.isSTR_NUM(provinceName)){
				response.setReturn_code(CustomerServiceResultCode.CS001017.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001017.error());
				return false;
			}
			String cityName = enter.getCityName();
			if(StringUtil.isBlank(cityName) || !RegexUtils.isSTR_NUM(cityName)){
				response.setReturn_code(CustomerServiceResultCode.CS001038.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001038.error());
				return false;
			}
			String districtName = enter.getDistrictName();
			if(StringUtil.isBlank(districtName) || !RegexUtils.isSTR_NUM(districtName)){
				response.setReturn_code(CustomerServiceResultCode.CS001019.val());
				response.setReturn_msg(CustomerServiceResultCode.CS001019.error());
				return false;
			} else {
				//验证地址 地址格式是否正确
				Areas areas = areasServiceImpl.getByAreaid(districtName);
				// The district's city id must equal cityName, and that city's province id must
				// equal provinceName. A district from another city fails with CS001057.
				if (areas == null || !cityName.equals(areas.getCityid())) {
					response.setReturn_code(CustomerServiceResultCode.CS001057.val());
					response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
					return false;
				} else {
					City city = cityServiceImpl.getByCityid(cityName);
					if (city == null || !provinceName.equals(city.getProvinceid())) {
						response.setReturn_code(CustomerServiceResultCode.CS001057.val());
						response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
						return false;
					}
				}
			}
		}
		// Business type is required when adding a channel and is then looked up together with the
		// request's customer type.
		if(StringUtil.isBlank(enter.getBusinessType())){
			response.setReturn_code(CustomerServiceResultCode.CS001007.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001007.error());
			return false;
		}
		BusinessType businessType = new BusinessType();
		businessType.setBusinessId(enter.getBusinessType());//商户类型
		businessType.setCustomerType(enter.getCustomerType());//客户类型
		// 查询当前商户行业类型在数据库中是否存在
		List<BusinessType> queryListByParam = businessTypeServiceImpl.queryListByParam(businessType);
		if(queryListByParam == null){
			response.setReturn_code(CustomerServiceResultCode.CS001007.val());
			response.setReturn_msg(CustomerServiceResultCode.CS001007.error());
			return false;
		}
		log.info("商户变更：新增通道----费率检查结束...");
		return true;
	}
	
	/**
	 * 复制文件，目标目录不存在时先创建
	 * @param file_from_path
	 * @param file_to_path
	 * @param log
	 */
	public void transferFile(String file_from_path,String file_to_path, Logger log){
		// Copies only when the source exists; a missing source does nothing. The target's parent
		// directories are created first if needed, and an IOException is printed without being
		// thrown again.
		File file_from = new File(file_from_path);
		File file_to = new File(file_to_path);
		try {
			if (file_from.exists()) {
				log.info("");
				if (!file_to.getParentFile().exists()) {
					System.out.println("目标文件所在目录不存在，准备创建它！");
					if (!file_to.getParentFile().mkdirs()) {
						System.out.println("创建目标文件所在的目录失败！");
					}
				}
				FileCopyUtils.copy(file_from, file_to);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getFileType(String fileUrl){
		// Takes everything from the first dot onward, so "a.b.jpg" gives ".b.jpg" and a name
		// without a dot gives null.
		int index = fileUrl.indexOf(".");
		if(index == -1){
			return null;
		}
		return fileUrl.substring(index, fileUrl.length());
	}

	
	
	private String createChannelFee(CustomerForEnter customer, String customerNum, OuterResponseBase response){
		
		// The channel fee number is a UUID with its hyphens removed (32 characters). The row is
		// added at once with share status N and audit status INIT, and the number is returned for
		// createFee.
		String channelFeeNum = UUID.randomUUID().toString().replace("-", "");//商户通道费率编号
		ChannelFee channelFee = new ChannelFee();
		channelFee.setOwnNum(customerNum);//客户注册编号
		
		channelFee.setChannelFeeNum(channelFeeNum);
		channelFee.setAuditStatus(ChannelAuditStatusEnum.INIT.getValue());//审核状态
		channelFee.setOwnType(OwnerTypeEnum.CUSTOMER.getValue());//所属方类型
		channelFee.setMchId(customer.getMchId());
		channelFee.setParentOwnNum(customer.getAgentNum());//上级所属方编号
		channelFee.setChannelNum(channelNum);//通道
		channelFee.setT0Status(customer.getT0Status());//是否是T0商户
		channelFee.setShareStatus("N");//分润状态
		channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());//开通通道
		channelFee.setIsDeal(DealStatusEnum.YES.getValue());//报备状态
		channelFee.setIsBigCustomer("N");//是否为大商户
		channelFee.setCreateTime(new Date());
		channelFee.setDeleted(0);
		channelFee.setBusinessType(customer.getBusinessType());
		channelFee.setContactId(customer.getContactId());
		channelFee.setContactType(customer.getContactType());
		channelFeeService.add(channelFee);
		
		return channelFeeNum;
	}
	
	public void createFee(CustomerForEnter customer, String customerNum, Date current_time, String channelFeeNum){
		
		// Adds a trade and a settle row under the given channel fee number. Rate, settle rate,
		// fixed fee and upper fee are parsed with no blank check, so each must hold a number. For
		// example, "0.38", "0.1", "2" and "0" give 0.0038, 0.001, 200 and 0.
		String trade_fee_num = UUIDUtil.randomUUID(); // 交易费率
		String settle_fee_num = UUIDUtil.randomUUID ();// 结算费率
		CustomerFee tradeFee = new CustomerFee();
		tradeFee.setCustomerFeeNum(trade_fee_num);
		tradeFee.setCustomerNum(customerNum);
		tradeFee.setChannelFeeNum(channelFeeNum);
		tradeFee.setChannelNum(channelNum);
		tradeFee.setFeeType(FeeTypeEnum.TRADE.getValue());
		tradeFee.setRate(new BigDecimal(customer.getRate()).divide(new BigDecimal(100)));
		tradeFee.setFloatRate(BigDecimal.ZERO);
		tradeFee.setFixedFee(BigDecimal.ZERO);
		tradeFee.setUpperFee(new BigDecimal(999999));
		tradeFee.setLowerFee(BigDecimal.ZERO);
		tradeFee.setIsCapped(IsCappedEnum.NO.getValue());// 无封顶费率
		tradeFee.setCreateTime(current_time);
		customerFeeServiceImpl.add(tradeFee);

		CustomerFee settleFee = new CustomerFee();
		settleFee.setCustomerFeeNum(settle_fee_num);
		settleFee.setCustomerNum(customerNum);
		settleFee.setChannelFeeNum(channelFeeNum);
		settleFee.setChannelNum(channelNum);
		settleFee.setFeeType(FeeTypeEnum.SETTLE.getValue());
		settleFee.setRate(new BigDecimal(customer.getSettleRate()).divide(new BigDecimal(100)));
		settleFee.setSettleMode(customer.getSettleMode());
		settleFee.setFloatRate(BigDecimal.ZERO);
		settleFee.setFixedFee(new BigDecimal(customer.getFixedFee()).multiply(new BigDecimal(100)));
		settleFee.setIsCapped(customer.getIsCapped());
		settleFee.setUpperFee(new BigDecimal(customer.getUpperFee()).multiply(new BigDecimal(100)));
		settleFee.setLowerFee(BigDecimal.ZERO);
		settleFee.setCreateTime(current_time);

		customerFeeServiceImpl.add(settleFee);
	}
	
	private void updateBankCardInfo(CustomerForEnter customer, Customer brcbCustomer) {
		// A partial update keyed on owner number and owner type: only non-blank request fields are
		// set on the update object.
		BankCardInfo bankCardInfo = new BankCardInfo();
		if(StringUtil.isNotBlank(customer.getAccountType()))
			bankCardInfo.setAccountType(customer.getAccountType());
		if(StringUtil.isNotBlank(customer.getAccountName()))
			bankCardInfo.setAccountName(customer.getAccountName());
		if(StringUtil.isNotBlank(customer.getBankCard()))
			bankCardInfo.setBankCard(customer.getBankCard());
		if(StringUtil.isNotBlank(customer.getBankName()))
			bankCardInfo.setBankName(customer.getBankName());
		if(StringUtil.isNotBlank(customer.getProvince()))
			bankCardInfo.setProvince(customer.getProvince());
		if(StringUtil.isNotBlank(customer.getCity()))
			bankCardInfo.setCity(customer.getCity());
		if(StringUtil.isNotBlank(customer.getBankAddress()))
			bankCardInfo.setBankAddress(customer.getBankAddress());
		if(StringUtil.isNotBlank(customer.getAlliedBankNo()))
			bankCardInfo.setAlliedBankNo(customer.getAlliedBankNo());
		
		bankCardInfo.setOwnerNum(brcbCustomer.getCustomerNum());
		bankCardInfo.setOwnerType(OwnerTypeEnum.CUSTOMER.getValue());
		
		bankcardInfoService.UpdateByOwnerNum(bankCardInfo);
	}
	
	private void updateCustomer(CustomerForEnter customer, Customer brcbCustomer) {
		// Builds a new Customer with only the customer number and the non-blank request fields, so
		// brcbCustomer itself is left untouched. The risk status is set even when it is null.
		Customer customer_update = new Customer();
		customer_update.setCustomerNum(brcbCustomer.getCustomerNum());
		if(StringUtil.isNotBlank(customer.getAppId()))
			customer_update.setAppid(customer.getAppId());
		if(StringUtil.isNotBlank(customer.getCustomerType()))
			customer_update.setCustomerType(customer.getCustomerType()); // 个人还是企业
		if(StringUtil.isNotBlank(customer.getBusinessName()))
			customer_update.setBusinessName(customer.getBusinessName());
		if(StringUtil.isNotBlank(customer.getLegalName()))
			customer_update.setLegalName(customer.getLegalName());
		if(StringUtil.isNotBlank(customer.getLegalId()))
			customer_update.setLegalId(customer.getLegalId());
		if(StringUtil.isNotBlank(customer.getLicenseNo()))
			customer_update.setLicenseNo(customer.getLicenseNo());
		if(StringUtil.isNotBlank(customer.getServicePhone()))
			customer_update.setServicePhone(customer.getServicePhone());
		if(StringUtil.isNotBlank(customer.getContact()))
			customer_update.setContact(customer.getContact());
		if(StringUtil.isNotBlank(customer.getContactPhone()))
			customer_update.setContactPhone(customer.getContactPhone());
		if(StringUtil.isNotBlank(customer.getContactEmail()))
			customer_update.setContactEmail(customer.getContactEmail());
		if(StringUtil.isNotBlank(customer.getServicePhone()))
			customer_update.setServicePhone(customer.getServicePhone());
		if(StringUtil.isNotBlank(customer.getCustomerName()))
			customer_update.setCustomerName(customer.getCustomerName());
		if(StringUtil.isNotBlank(customer.getAddress()))
			customer_update.setAddress(customer.getAddress());
		if(StringUtil.isNotBlank(customer.getBusinessAddress()))
			customer_update.setBusinessAddress(customer.getBusinessAddress());
		if(StringUtil.isNotBlank(customer.getProvinceName()))
			customer_update.setProvinceCode(customer.getProvinceName());
		if(StringUtil.isNotBlank(customer.getCityName()))
			customer_update.setCityCode(customer.getCityName());
		if(StringUtil.isNotBlank(customer.getDistrictName()))
			customer_update.setDistrictCode(customer.getDistrictName());
		if(StringUtil.isNotBlank(customer.getLicenseNo()))
			customer_update.setLicenseNo(customer.getLicenseNo());
		if(StringUtil.isNotBlank(customer.getT0Status()))
			customer_update.setT0Status(customer.getT0Status());
		if(StringUtil.isNotBlank(customer.getSettleMode()))
			customer_update.setSettleMode(customer.getSettleMode());
		customer_update.setRiskStatus(riskStatus);
		customerService.update(customer_update);
	}

	/**
	 * Each of the seven images that is non-blank goes to createCustomerMaterial, which adds a row
	 * or updates the existing row of that type. is_auto is passed through unchanged.
	 */
	public void createMaterial(CustomerForEnter customer, String customerNum, boolean is_auto, Logger log){
		if(StringUtil.isNotBlank(customer.getAccountLicence())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getValue(),customer.getAccountLicence(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getDoorHeadImage())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.DOOR_HEAD.getValue(),customer.getDoorHeadImage(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getIDWithHand())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.ID_WITH_HAND.getValue(),customer.getIDWithHand(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getLicenseImage())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.LICENSE.getValue(),customer.getLicenseImage(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getReservedID())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RESERVED_ID.getValue(),customer.getReservedID(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getRightBankCard())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getValue(),customer.getRightBankCard(),is_auto,log);
		}
		if(StringUtil.isNotBlank(customer.getRightID())){
			createCustomerMaterial(customer.getAgentNum(), customerNum,CustomerMaterialTypeEnum.RIGHT_ID.getValue(),customer.getRightID(),is_auto,log);
		}
	}
	
	/**
	 * 新增客户图片信息，同类型图片已存在时改为修改
	 * @param agentNum
	 * @param customerNum
	 * @param materialType
	 * @param picture
	 * @param is_auto
	 * @param log
	 */
	public void createCustomerMaterial(String agentNum, String customerNum, String materialType, String picture, boolean is_auto, Logger log){
		CustomerMaterial cm = new CustomerMaterial();
		cm.setCustomerMaterialNum(UUIDUtil.randomUUID());
		cm.setCreateTime(new Date());
		cm.setCustomerNum(customerNum);
		cm.setMaterialPath("/to_check/"+agentNum+"/"+picture);
		cm.setMaterialType(materialType);
		// Queries by customer and type using the row just built. No stored row means add;
		// otherwise the same row, with its new material number and create time, is passed to
		// update.
		List<CustomerMaterial> byCustomerAndMateType = customerMaterialServiceImpl.getByCustomerAndMateType(cm);
		if(byCustomerAndMateType.isEmpty() && byCustomerAndMateType.size() <= 0){
			customerMaterialServiceImpl.add(cm);
		}else{
			customerMaterialServiceImpl.update(cm);
		}
	}
}
