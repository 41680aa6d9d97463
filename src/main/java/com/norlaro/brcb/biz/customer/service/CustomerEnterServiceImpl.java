/*
 * Onboards a merchant sent in as a JSON request under an agent. verifyParameter checks the
 * merchant, bank card, fee and business-type fields, and along the way stores the agent, the
 * channel number, two channel-fee rows and a risk status in instance fields. execute parses the
 * same request again and createCustomer reads those fields, so verifyParameter must run first on
 * the same instance. createCustomer builds the customer and reports it to WeChat or Alipay if the
 * agent allows automatic review. It then saves the customer, remote accounts, bank card, channel
 * fee, two fee rows and material rows in one transaction and returns a signed response.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.outer.vo.base.OuterResponseBase;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.CustomerServiceResultCode;
import com.norlaro.brcb.common.RegexUtils;
import com.norlaro.brcb.customer.enums.ChannelAuditStatusEnum;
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
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.entity.CustomerMaterial;
import com.norlaro.brcb.safe.entity.EnterInfo;
import com.norlaro.brcb.safe.enums.EnterEnum;
import com.norlaro.brcb.safe.remote.IEnterRemoteBiz;
import com.norlaro.brcb.service.AccountServiceImpl;
import com.norlaro.brcb.service.AgentFeeServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.AreasServiceImpl;
import com.norlaro.brcb.service.BusinessTypeServiceImpl;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.CityServiceImpl;
import com.norlaro.brcb.service.CustomerMaterialServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IAlipayCustomerBiz;
import com.norlaro.brcb.service.IBankCardInfoBiz;
import com.norlaro.brcb.service.ICustomerFeeBiz;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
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
 * <p>
 * 商户入网信息实现
 */
@Component("CUSTOMER_ENTER")
public class CustomerEnterServiceImpl implements ICustomerService {

    @Resource
    private CustomerServiceImpl customerService;
    @Resource
    private AgentServiceImpl agentService;
    @Resource
    private AccountServiceImpl accountService;
    @Resource
    private ICustomerFeeBiz customerFeeBiz;
    @Resource
    private IBankCardInfoBiz bankCardInfoBiz;
    @Resource
    private WechatConfig wechatConfig;
    @Resource
    private IWechatPayBiz wechatPayBiz;
    @Resource
    private BusinessTypeServiceImpl businessTypeServiceImpl;
    @Resource
    private CustomerMaterialServiceImpl customerMaterialServiceImpl;
    @Resource
    private AgentFeeServiceImpl agentFeeService;
    @Resource
    private ChannelFeeServiceImpl channelFeeService;
    @Resource
    private IAlipayCustomerBiz alipayCustomerBiz;
    /**
     * Remote account service; createDubboAccount calls it once per account type for each new
     * merchant.
     */
    @Resource
    private IAccountRemoteBiz accountRemoteBiz;
    @Resource
    private AreasServiceImpl areasServiceImpl;
    @Resource
    private CityServiceImpl cityServiceImpl;
    /**
     * Remote pre-check service; validateCustomer sends it the agent and merchant names and
     * address, and the returned value either rejects the request or becomes riskStatus.
     */
    @Resource
    private IEnterRemoteBiz enterRemoteBiz;

    /**
     * Set by validateFee to the single channel-fee row owned by the request's agent for
     * channelNum. createCustomer passes its mchId to the WeChat reports, and createChannelFee
     * reads its isDeal and isOpenChannel flags.
     */
    private ChannelFee agentChannelFee;
    /**
     * 上级（拓展员）通道费率设置
     */
    private ChannelFee expandChannelFee;

    /**
     * Set by validateFee from payChannel: WECHAT_OFFLINE gives WECHAT, while WECHAT_APP and ALIPAY
     * keep their names. createCustomer switches on it, and it is written to the channel fee and to
     * both customer fee rows.
     */
    private String channelNum;

    /**
     * Loaded by validateCustomer from the request's agent number; getReportWay reads its check
     * modes, so it must be set before createCustomer runs.
     */
    private Agent agent;

    /**
     * Value returned by the remote pre-check in validateCustomer; convertCustomerInfo copies it
     * onto the new Customer.
     */
    private String riskStatus;
    
    
    @Override
    @Transactional(rollbackFor = Exception.class)
    public OuterResponseBase execute(String reqStr, OuterResponseBase response,
                                     Logger log, HttpServletRequest req, HttpServletResponse res) {
        // 转换请求参数
    	CustomerForEnter customerForEnter = JSONUtil.parseObject(reqStr, CustomerForEnter.class);
    	// Forces no capping and a zero cap, the same overrides verifyParameter applies, so
    	// createFee stores the values that were validated. With upperFee fixed at "0", createFee's
    	// settle cap is 0 × 100 = 0.
    	customerForEnter.setIsCapped("N");
    	customerForEnter.setUpperFee("0");
        // 创建商户
        return createCustomer(customerForEnter, log, response);

    }

    @Override
    public boolean verifyParameter(String reqStr, OuterResponseBase response, Logger log) {
        // A blank body is rejected with CS001001 before any parsing is attempted.
        if (StringUtil.isBlank(reqStr)) {
            response.setReturn_code(CustomerServiceResultCode.CS001001.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001001.error());
            return false;
        }
        // 转换请求参数
        CustomerForEnter customerForEnter = JSONUtil.parseObject(reqStr, CustomerForEnter.class);
        // Overrides the request's capping fields before validation, so validateFee's isCapped and
        // upperFee checks always see "N" and "0".
        customerForEnter.setIsCapped("N");
        customerForEnter.setUpperFee("0");
        // 商户信息校验
        boolean customer = validateCustomer(customerForEnter, response);
        // Each validator writes its own code and message into response, and the chain stops at the
        // first false, so one error is reported per request.
        if (!customer) return false;
        // 银行卡信息校验
        boolean bankCard = validateBankCard(customerForEnter, response);
        if (!bankCard) return false;
        // 通道费率打开情况
        boolean channelFee = validateFee(customerForEnter, response);
        if (!channelFee) return false;
        boolean businessType = validateBusinessType(customerForEnter, response);
        if (!businessType) return false;
        return true;
    }
    
    /**
     * 创建商户及其账户、银行卡、费率和资质材料
     *
     * @param param_customer 入网参数信息
     * @param log            日志
     * @param response       结果返回码
     * @return 入网结果
     */
    @Transactional(rollbackFor = Exception.class)
    public OuterResponseBase createCustomer(CustomerForEnter param_customer, Logger log, OuterResponseBase response) {

        // 创建编号
        String customerNum = BRCBUtil.getTimeMillisNum("C");
        // A random key stored on the customer as its API key, returned to the caller and also used
        // to sign this response.
        String apiKey = UUIDUtil.randomUUID();
        // 当期时间
        Date current_time = new Date();
        // 商户信息转换
        Customer customer = convertCustomerInfo(param_customer, customerNum, apiKey);

        // 代理商是自动报备，还是手工审核
        boolean is_auto = getReportWay(param_customer, agent, log);

        // The auto path reports the merchant to the payment channel first; if the report fails,
        // nothing is saved and only the error response is returned.
        if (is_auto) {    // 直接报备渠道，并保存商户信息
            Map<String, Object> map = null;
            // A switch on a null String throws, so channelNum must already have been set by
            // validateFee.
            switch (channelNum) {
                case "WECHAT":
                    // The offline and app reports both pass the agent channel-fee row's mchId
                    // together with the converted customer and the WeChat configuration.
                    map = WechatReportUtil.offlineReport(agentChannelFee.getMchId(), customer, wechatConfig, log);
                    break;
                case "WECHAT_APP":
                    map = WechatReportUtil.appReport(agentChannelFee.getMchId(), customer, wechatConfig, log);
                    break;
                case "ALIPAY":
                    // Only the Alipay call needs the card number, so it is copied onto the
                    // customer just for this branch.
                    customer.setBankCardNum(param_customer.getBankCard());
                    map = alipayCustomerBiz.alipayCustomerEnter(customer);
                    break;
                // validateFee assigns only the three values handled above, so this branch answers
                // CS001029 only when channelNum holds some other value.
                default:
                    log.info("支付通道类型错误，通道类型为{}", channelNum);
                    response.setReturn_code(CustomerServiceResultCode.CS001029.val());
                    response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
                    return response;
            }
            // 渠道报备失败，提示错误信息
            if (false == (Boolean) map.get("is_success")) {
                // Reached when the report map's is_success is false; the Boolean cast is unboxed,
                // so a missing key throws instead. content carries the error text, or a fixed
                // message is used when it is absent.
                response.setReturn_code(CustomerServiceResultCode.CS001039.val());
                response.setReturn_msg(map.get("content") == null ? "报备微信商户失败，请联系管理员" : map.get("content").toString());
                return response;
            }
            // On success, content holds the merchant id issued by the channel; createChannelFee
            // later copies it from param_customer onto the channel fee.
            param_customer.setMchId((String) map.get("content"));
            // 各种状态都改成启用状态并交易可用
            customer.setCustomerStatus(CustomerStatusEnum.APPROVAL.getValue());
            customer.setDealStatus(DealStatusEnum.YES.getValue());
            customer.setSettleStatus(SettleStatusEnum.YES.getValue());
            customer.setReportStatus(ReportStatusEnum.YES.getValue());
        }
		// Reached by both paths. Without an auto report, the customer keeps the INIT and NO
		// statuses set in convertCustomerInfo.
		customerService.add(customer);
        // createDubboAccount wraps any failure in IllegalStateException, so a failure here rolls
        // back the customer insert. The calls that follow all use the same customerNum, and the
        // channelFeeNum returned by createChannelFee links the two fee rows to the channel fee.
        createDubboAccount(customerNum, log);
        // 银行卡信息转换并保存银行卡信息
        createBank(param_customer, customerNum, current_time);
        // 支付通道费率
        String channelFeeNum = createChannelFee(param_customer, customer.getCustomerStatus(), customerNum, response);
        // 保存费率
        createFee(param_customer, customerNum, current_time, channelFeeNum);
        // 保存资质材料
        createMaterial(param_customer, customerNum, is_auto, log);

        // 组装返回值
        Map<String, Object> map = new HashMap<String, Object>();
        // The signature covers only these three entries. return_code and return_msg copy whatever
        // the caller's response already holds, since nothing on the success path sets them.
        map.put("customer_num", customerNum);
        map.put("return_code", response.getReturn_code());
        map.put("return_msg", response.getReturn_msg());
        // On success a new response object is returned, not the one passed in, so it can carry
        // api_key, customer_num and sign.
        CustomerEnterResponse ceRes = new CustomerEnterResponse();
        ceRes.setApi_key(apiKey);
        ceRes.setCustomer_num(customerNum);
        ceRes.setReturn_code(response.getReturn_code());
        ceRes.setReturn_msg(response.getReturn_msg());
        // The sign is computed over the same three values set on ceRes, keyed with the returned
        // api_key, so the receiver can check it with that key.
        ceRes.setSign(SignatureUtil.getSign(map, apiKey, log));

        return ceRes;
    }

    /**
     * 创建商户通道费率信息
     *
     * @param customer      入网参数信息
     * @param customerStatus 商户状态
     * @return 返回 商户通道编号
     */
    private String createChannelFee(CustomerForEnter customer, String customerStatus, String customerNum, OuterResponseBase response) {
        // A random UUID with the dashes removed gives a 32-character hex id; createCustomer passes
        // it on to createFee so both fee rows point at this channel fee.
        String channelFeeNum = UUID.randomUUID().toString().replace("-", "");
        ChannelFee channelFee = new ChannelFee();
        channelFee.setOwnNum(customerNum);
        channelFee.setChannelFeeNum(channelFeeNum);
        // Defaults for every new channel fee: INIT audit status, customer owner, channel open and
        // dealing, not shared and T+0 settle on.
        channelFee.setAuditStatus(ChannelAuditStatusEnum.INIT.getValue());
        channelFee.setOwnType(OwnerTypeEnum.CUSTOMER.getValue());
        // On the auto path this is the merchant id returned by the channel report; otherwise it is
        // whatever mchId the request carried.
        channelFee.setMchId(customer.getMchId());
        channelFee.setParentOwnNum(customer.getAgentNum());
        channelFee.setChannelNum(channelNum);
        channelFee.setT0Status(customer.getT0Status());
        channelFee.setShareStatus("N");
        channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());
        channelFee.setIsDeal(DealStatusEnum.YES.getValue());
        channelFee.setIsBigCustomer("N");
        channelFee.setCreateTime(new Date());
        channelFee.setDeleted(0);
        channelFee.setBusinessType(customer.getBusinessType());
        channelFee.setIsT0Settle("Y");
        channelFee.setContactId(customer.getContactId());
        channelFee.setContactType(customer.getContactType());

        // 商户已审核通过，则使用报备得到的参数
        if (CustomerStatusEnum.APPROVAL.getValue().equals(customerStatus)) {
            // customerStatus is APPROVAL only when createCustomer completed an auto report, so
            // only those merchants get an APPROVAL audit status below.
            channelFee.setMchId(customer.getMchId());
            // 判断是否交易, 如果上级没有关
            if (DealStatusEnum.YES.getValue().equals(agentChannelFee.getIsDeal())) {
                channelFee.setIsDeal(DealStatusEnum.YES.getValue());
            }
            // 判断通道的开通情况
            if (ChannelOpenedEnum.YES.getValue().equals(agentChannelFee.getIsOpenChannel())) {
                channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());
            }
            channelFee.setAuditStatus(ChannelAuditStatusEnum.APPROVAL.getValue());
        }
        // Runs after the customer insert, in the same transaction as the other inserts.
        channelFeeService.add(channelFee);

        return channelFeeNum;
    }

    /**
     * 判断 自动报备还是手工审核
     *
     * @param customer 商户信息
     * @param agent    代理商信息
     * @return 返回 渠道报备状态
     */
    public boolean getReportWay(CustomerForEnter customer, Agent agent, Logger log) {
        // Checks run in order, and the first one that fails logs its reason and sends the merchant
        // to manual review. Any agent check mode other than AUTO fails immediately.
        if (!CheckModeEnum.AUTO.getValue().equals(agent.getCheckMode())) {
            log.info("代理商审核模式为{}，只能手工审核", agent.getCheckMode());
            return false;
        }

        // 判断商户费率是否超限制
        if (StringUtil.isNotBlank(customer.getRate())
                && new BigDecimal("0.6").compareTo((new BigDecimal(customer.getRate()))) == -1) {
            // Reached when the rate is above 0.6: compareTo returns -1 when 0.6 is the smaller
            // value. For example, "0.65" gives -1 and forces manual review, while "0.6" gives 0
            // and passes. A blank rate skips this test.
            log.info("代理商费率为{}，超过限制，只能手工审核", customer.getRate());
            return false;
        }
        // The settle rate is tested against the same 0.6 limit on its own, so either rate being
        // too high is enough to force manual review.
        if (StringUtil.isNotBlank(customer.getSettleRate())
                && new BigDecimal("0.6").compareTo(new BigDecimal(customer.getSettleRate())) == -1) {
            log.info("代理商费率为{}，超过限制，只能手工审核", customer.getSettleRate());
            return false;
        }

        // A T+0 merchant also needs the agent's separate T+0 check mode to be AUTO.
        if (T0StatusEnum.YES.getValue().equals(customer.getT0Status())) {
            if (!CheckModeEnum.AUTO.getValue().equals(agent.getT0CheckMode())) {
                log.info("当前商户为T+0商户 t0免审状态为手工审核");
                return false;
            }
        }

        // 身份证格式校验
        if (!RegexUtils.isIdCard(customer.getLegalId())) {
            log.info("身份照号为{}，格式不符合要求，只能手工审核", customer.getLegalId());
            return false;
        }
        return true;
    }

    /**
     * 创建商户资质材料
     *
     * @param customer 商户信息
     */
    public void createMaterial(CustomerForEnter customer, String customerNum, boolean is_auto, Logger log) {
        // 是否存在开户证件
        if (StringUtil.isNotBlank(customer.getAccountLicence())) {
            // Each non-blank picture field becomes one material row, so a request yields between
            // zero and seven rows; blank fields are skipped.
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.ACCOUNT_LICENCE.getValue(), customer.getAccountLicence(), is_auto, log);
        }
        // 是否存在门头照
        if (StringUtil.isNotBlank(customer.getDoorHeadImage())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.DOOR_HEAD.getValue(), customer.getDoorHeadImage(), is_auto, log);
        }
        // 是否存在手持身份照
        if (StringUtil.isNotBlank(customer.getIDWithHand())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.ID_WITH_HAND.getValue(), customer.getIDWithHand(), is_auto, log);
        }
        // 是否存在营业执照
        if (StringUtil.isNotBlank(customer.getLicenseImage())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.LICENSE.getValue(), customer.getLicenseImage(), is_auto, log);
        }
        // 是否存在预留身份照
        if (StringUtil.isNotBlank(customer.getReservedID())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.RESERVED_ID.getValue(), customer.getReservedID(), is_auto, log);
        }
        // 是否存在银行卡反面照
        if (StringUtil.isNotBlank(customer.getRightBankCard())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.RIGHT_BANK_CARD.getValue(), customer.getRightBankCard(), is_auto, log);
        }
        // 是否存在身份照正面照
        if (StringUtil.isNotBlank(customer.getRightID())) {
            createCustomerMaterial(customer.getAgentNum(), customerNum, CustomerMaterialTypeEnum.RIGHT_ID.getValue(), customer.getRightID(), is_auto, log);
        }
    }

    /**
     * 缺省集成的商户进行创建手续费
     *
     * @param customer    商户信息
     * @param current_time 当时的时间
     */
    public void createFee(CustomerForEnter customer, String customerNum, Date current_time, String channelFeeNum) {
        // 创建费率信息
        String trade_fee_num = UUIDUtil.randomUUID();
        // The trade and settle rows each get their own random id but share customerNum,
        // channelFeeNum and channelNum.
        String settle_fee_num = UUIDUtil.randomUUID();
        CustomerFee tradeFee = new CustomerFee();
        tradeFee.setCustomerFeeNum(trade_fee_num);
        tradeFee.setCustomerNum(customerNum);
        tradeFee.setChannelFeeNum(channelFeeNum);
        tradeFee.setChannelNum(channelNum);
        tradeFee.setFeeType(FeeTypeEnum.TRADE.getValue());
        // The request rate is a percentage: "0.38" becomes 0.0038. Dividing by 100 always gives a
        // terminating decimal, so divide without a scale cannot throw here.
        tradeFee.setRate((new BigDecimal(customer.getRate())).divide(new BigDecimal(100)));
        tradeFee.setFloatRate(new BigDecimal(0));
        tradeFee.setFixedFee(new BigDecimal(0));
        // The trade fee is never capped: float, fixed and lower fees are 0 and the upper fee is
        // 999999.
        tradeFee.setUpperFee(new BigDecimal(999999));
        tradeFee.setLowerFee(new BigDecimal(0));
        tradeFee.setIsCapped(IsCappedEnum.NO.getValue());
        tradeFee.setCreateTime(current_time);
        customerFeeBiz.add(tradeFee);

        CustomerFee settleFee = new CustomerFee();
        settleFee.setCustomerFeeNum(settle_fee_num);
        settleFee.setCustomerNum(customerNum);
        settleFee.setChannelFeeNum(channelFeeNum);
        settleFee.setChannelNum(channelNum);
        settleFee.setFeeType(FeeTypeEnum.SETTLE.getValue());
        // 判断是否为空
        if (StringUtil.isNotBlank(customer.getSettleRate())) {
            // Non-T+0 merchants may send no settle rate, so a blank value stores 0. Otherwise the
            // value is scaled like the trade rate: "0.1" becomes 0.001.
            settleFee.setRate((new BigDecimal(customer.getSettleRate())).divide(new BigDecimal(100)));
        } else {
            settleFee.setRate(BigDecimal.ZERO);
        }
        // 判断是否为空
        if (StringUtil.isNotBlank(customer.getFixedFee())) {
            // The fixed fee is multiplied by 100: "2" becomes 200. This matches the scaled value
            // validateFee compares against the agent's fixed fee.
            settleFee.setFixedFee((new BigDecimal(customer.getFixedFee())).multiply(new BigDecimal(100)));
        } else {
            settleFee.setFixedFee(BigDecimal.ZERO);
        }
        settleFee.setSettleMode(customer.getSettleMode());
        settleFee.setFloatRate(new BigDecimal(0));
        // 判断是否结算封顶
        settleFee.setIsCapped(customer.getIsCapped());
        // upperFee is always "0" here because execute overwrote it, so the stored cap is 0. A
        // blank string would make the BigDecimal constructor throw.
        settleFee.setUpperFee((new BigDecimal(customer.getUpperFee())).multiply(new BigDecimal(100)));
        settleFee.setLowerFee(new BigDecimal(0));
        settleFee.setCreateTime(current_time);
        customerFeeBiz.add(settleFee);
    }

    /**
     * 创建银行卡信息
     *
     * @param customer    商户信息
     * @param current_time 当前的时间
     */
    public void createBank(CustomerForEnter customer, String customerNum, Date current_time) {
        BankCardInfo brcbBankCardInfo = new BankCardInfo();
        brcbBankCardInfo.setAccountType(customer.getAccountType());
        brcbBankCardInfo.setAccountName(customer.getAccountName());
        brcbBankCardInfo.setBankCard(customer.getBankCard());
        brcbBankCardInfo.setBankName(customer.getBankName());
        brcbBankCardInfo.setProvince(customer.getProvince());
        brcbBankCardInfo.setCity(customer.getCity());
        brcbBankCardInfo.setBankAddress(customer.getBankAddress());
        brcbBankCardInfo.setAlliedBankNo(customer.getAlliedBankNo());
        brcbBankCardInfo.setOwnerNum(customerNum);
        brcbBankCardInfo.setOwnerType(OwnerTypeEnum.CUSTOMER.getValue());
        brcbBankCardInfo.setCreateTime(current_time);
        brcbBankCardInfo.setVersion(0);
        // One card row owned by the customer, starting at version 0.
        bankCardInfoBiz.add(brcbBankCardInfo);
    }

    /**
     * 商户信息进行转换，上送过来的信息直接转换成brcbCustomer
     *
     * @param customer        参数化信息
     * @param customerNum    商户编号
     * @param apiKey        商户密钥
     * @return brcbCustomer 商户信息
     */
    public Customer convertCustomerInfo(CustomerForEnter customer, String customerNum, String apiKey) {
        Customer brcbCustomer = new Customer();
        brcbCustomer.setAgentNum(customer.getAgentNum());
        brcbCustomer.setCustomerNum(customerNum);
        brcbCustomer.setCustomerSource(CustomerSourceEnum.INTERFACE.getValue());
        brcbCustomer.setApiKey(apiKey);
        brcbCustomer.setAppid(customer.getAppId());
        brcbCustomer.setBusinessName(customer.getBusinessName());
        brcbCustomer.setBusinessType(customer.getBusinessType());
        brcbCustomer.setLegalName(customer.getLegalName());
        brcbCustomer.setLegalId(customer.getLegalId());
        brcbCustomer.setContact(customer.getContact());
        brcbCustomer.setContactPhone(customer.getContactPhone());
        brcbCustomer.setContactEmail(customer.getContactEmail());
        brcbCustomer.setServicePhone(customer.getServicePhone());
        brcbCustomer.setCustomerName(customer.getCustomerName());
        brcbCustomer.setLicenseNo(customer.getLicenseNo());
        brcbCustomer.setCustomerType(customer.getCustomerType());
        // The province, city and district codes take the request's *Name fields; for ALIPAY,
        // validateCustomer checked them as ids in the area and city tables.
        brcbCustomer.setProvinceCode(customer.getProvinceName());
        brcbCustomer.setCityCode(customer.getCityName());
        brcbCustomer.setDistrictCode(customer.getDistrictName());
        brcbCustomer.setAddress(customer.getAddress());
        brcbCustomer.setBusinessAddress(customer.getBusinessAddress());
        brcbCustomer.setIsFocusAppid(customer.getIsFocusAppid());
        brcbCustomer.setTradeType(TradeTypeEnum.NORMAL.getValue());
        brcbCustomer.setTradeMode(TradeModeEnum.NORMAL.getValue());
        // Initial statuses for every new merchant; createCustomer replaces the customer, deal,
        // settle and report statuses after a successful auto report.
        brcbCustomer.setCustomerStatus(CustomerStatusEnum.INIT.getValue());
        brcbCustomer.setDealStatus(DealStatusEnum.NO.getValue());
        brcbCustomer.setSettleStatus(SettleStatusEnum.NO.getValue());
        brcbCustomer.setFrozenStatus(FrozenStatusEnum.NO.getValue());
        brcbCustomer.setReportStatus(ReportStatusEnum.NO.getValue());
        brcbCustomer.setCooperationManagerStatus(CooBusinessStatusEnum.NO.getValue());
        brcbCustomer.setT0Status(customer.getT0Status());
        brcbCustomer.setSettleMode(customer.getSettleMode());
        brcbCustomer.setDeleted(0);
        brcbCustomer.setCreateTime(new Date());
        // The outside merchant id goes into remarks. validateCustomer's duplicate check queries
        // remarks together with agentNum, which keeps outMchId unique per agent.
        brcbCustomer.setRemarks(customer.getOutMchId());
        brcbCustomer.setContactType(customer.getContactType());
        brcbCustomer.setContactId(customer.getContactId());
        // Comes from the field set by validateCustomer's pre-check.
        brcbCustomer.setRiskStatus(riskStatus);
        return brcbCustomer;
    }

    /**
     * 添加一个材料到customer_material表中
     *
     * @param agentNum     代理商编号
     * @param customerNum  商户编号
     * @param materialType 材料类型
     * @param picture      图片名称
     */
    public void createCustomerMaterial(String agentNum, String customerNum, String materialType, String picture, boolean is_auto, Logger log) {

        CustomerMaterial cm = new CustomerMaterial();
        // 生成商户资质材料ID
        cm.setCustomerMaterialNum(UUIDUtil.randomUUID());
        cm.setCreateTime(new Date());
        cm.setCustomerNum(customerNum);
        // The stored path is "/to_check/" + agentNum + "/" + picture; agent A1 with picture x.jpg
        // gives /to_check/A1/x.jpg.
        cm.setMaterialPath("/to_check/" + agentNum + "/" + picture);
        cm.setMaterialType(materialType);
        customerMaterialServiceImpl.add(cm);

    }

    /**
     * Dubbo创建商户账户信息
     *
     * @param customerNum 商户编号
     */
    public void createDubboAccount(String customerNum, Logger log) {
        log.info("商户:{} 通过Dubbo创建账户信息...", customerNum);
        try {
            // Creates one account per listed type: WECHAT, ALIPAY, WECHAT_APP, JD and BD_WALLET.
            // The first exception stops the remaining calls.
            accountRemoteBiz.createAccount(customerNum, AccountTypeEnum.WECHAT.getNumCode());
            accountRemoteBiz.createAccount(customerNum, AccountTypeEnum.ALIPAY.getNumCode());
            accountRemoteBiz.createAccount(customerNum, AccountTypeEnum.WECHAT_APP.getNumCode());
            accountRemoteBiz.createAccount(customerNum, AccountTypeEnum.JD.getNumCode());
            accountRemoteBiz.createAccount(customerNum, AccountTypeEnum.BD_WALLET.getNumCode());
        } catch (Exception e) {
            e.printStackTrace();
            log.info("商户:{} 通过Dubbo创建账户信息异常...", customerNum);
            // Rethrown as an unchecked exception so the surrounding transaction rolls back the
            // local inserts.
            throw new IllegalStateException("商户:" + customerNum + " 通过Dubbo创建账户信息异常", e);
        }
    }
    
    /**
     * 校验商户经营信息
     * @param enter 入驻信息
     * @param response 响应请求
     * @return
     */
    private boolean validateBusinessType(CustomerForEnter enter, OuterResponseBase response) {
    	
    	String payChannel = enter.getPayChannel();
    	
    	String channelType = "";
    	
    	// Both WeChat pay channels map to the WECHAT business-type catalogue; any other value
    	// leaves channelType as "". validateFee runs earlier and admits only the three listed
    	// values.
    	if("WECHAT_OFFLINE".equals(payChannel)) {
    		channelType = "WECHAT";
    	} else if("WECHAT_APP".equals(payChannel)) {
    		channelType = "WECHAT";
    	} else if("ALIPAY".equals(payChannel)) {
    		channelType = "ALIPAY";
    	}
    	BusinessType businessType = new BusinessType();
    	businessType.setChannelType(channelType);
    	businessType.setBusinessId(enter.getBusinessType());
    	businessType.setCustomerType(enter.getCustomerType());
    	
    	// The business id must exist for this channel type and customer type; an empty result
    	// gives CS001052.
    	List<BusinessType> list = businessTypeServiceImpl.queryListByParam(businessType);
    	
    	if(list.isEmpty() || list.size() == 0) {
    		response.setReturn_code(CustomerServiceResultCode.CS001052.val());
    		response.setReturn_msg(CustomerServiceResultCode.CS001052.error());
    		return false;
    	}
    	return true;
    }

    /**
     * 商户信息校验
     *
     * @param customer 参数化请求信息
     * @param response  结果返回码
     * @return 返回处理后的对应 返回码
     */
    private boolean validateCustomer(CustomerForEnter customer, OuterResponseBase response) {
        // 格式校验
        String appId = customer.getAppId();
        // appId is optional, but when present it must pass isENG_NUM_LENGTH.
        if (StringUtil.isNotBlank(appId) && !RegexUtils.isENG_NUM_LENGTH(appId)) {
            response.setReturn_code(CustomerServiceResultCode.CS001002.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001002.error());
            return false;
        }
        String outMchId = customer.getOutMchId();
        // outMchId is required and at most 50 characters.
        if (StringUtil.isBlank(outMchId) || outMchId.length() > 50) {
            response.setReturn_code(CustomerServiceResultCode.CS001003.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001003.error());
            return false;
        } else {
            // Looks up existing customers of the same agent whose remarks equal outMchId; any
            // match means the merchant was already onboarded, and the request gets CS001004.
            PageQueryParam<Customer> pageQueryParam = new PageQueryParam<Customer>();
            Customer param_out = new Customer();
            param_out.setRemarks(customer.getOutMchId());
            param_out.setAgentNum(customer.getAgentNum());
            pageQueryParam.setQueryParam(param_out);
            List<Customer> list = customerService.queryListForPage(pageQueryParam);
            if (list != null && list.size() > 0) {
                response.setReturn_code(CustomerServiceResultCode.CS001004.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001004.error());
                return false;
            }
        }
        String customerType = customer.getCustomerType();
        if (!RegexUtils.isCUSTOMER_TYPE(customerType)) {
            response.setReturn_code(CustomerServiceResultCode.CS001005.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001005.error());
            return false;
        }
        String businessName = customer.getBusinessName();
        if (StringUtil.isBlank(businessName) || RegexUtils.isContainSpecial(businessName) || businessName.length() > 64) {
            response.setReturn_code(CustomerServiceResultCode.CS001006.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001006.error());
            return false;
        }
        BusinessType businessType = new BusinessType();
        businessType.setBusinessId(customer.getBusinessType());
        businessType.setCustomerType(customer.getCustomerType());
        List<BusinessType> queryListByParam = businessTypeServiceImpl.queryListByParam(businessType);
        // Only a null result fails here; an empty list passes, and validateBusinessType later
        // rejects it once the channel type is known.
        if (queryListByParam == null) {
            response.setReturn_code(CustomerServiceResultCode.CS001007.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001007.error());
            return false;
        }
        String legalName = customer.getLegalName();
        if (StringUtil.isBlank(legalName) || RegexUtils.isContainSpecial(legalName) || legalName.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001009.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001009.error());
            return false;
        }
        String legalId = customer.getLegalId();
        if (!RegexUtils.isIdCard(legalId)) {
            response.setReturn_code(CustomerServiceResultCode.CS001010.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001010.error());
            return false;
        }
        String contact = customer.getContact();
        if (StringUtil.isBlank(contact) || RegexUtils.isContainSpecial(contact) || contact.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001011.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001011.error());
            return false;
        }
        String contactPhone = customer.getContactPhone();
        if (!RegexUtils.isMobile(contactPhone)) {
            response.setReturn_code(CustomerServiceResultCode.CS001012.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001012.error());
            return false;
        }
        String contactEmail = customer.getContactEmail();
        // The email is optional; only a non-blank value that fails isEmail is rejected.
        if (StringUtil.isNotBlank(contactEmail) && !RegexUtils.isEmail(contactEmail)) {
            response.setReturn_code(CustomerServiceResultCode.CS001013.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001013.error());
            return false;
        }
        String servicePhone = customer.getServicePhone();
        if (StringUtil.isBlank(servicePhone) || !RegexUtils.isTelephone(servicePhone)) {
            response.setReturn_code(CustomerServiceResultCode.CS001014.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001014.error());
            return false;
        }
        String customerName = customer.getCustomerName();
        if (StringUtil.isBlank(customerName) || RegexUtils.isContainSpecial(customerName) || customerName.length() > 64) {
            response.setReturn_code(CustomerServiceResultCode.CS001015.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001015.error());
            return false;
        }
        // Stores the agent in the shared field for getReportWay, and also uses it to fill the
        // pre-check request.
        agent = agentService.getByAgentNum(customer.getAgentNum());
        EnterInfo enterInfo = new EnterInfo();
        enterInfo.setAgentNum(agent.getAgentNum());
        enterInfo.setAgentName(agent.getFullName());
        enterInfo.setCustomerNum(customer.getCustomerNum());
        enterInfo.setCustomerName(customer.getCustomerName());
        enterInfo.setBusinessName(customer.getBusinessName());
        enterInfo.setAddress(customer.getAddress());
        EnterEnum beforehandValidation = null;
        try {
			// A failing remote call is rethrown as IllegalStateException, so verifyParameter
			// throws instead of returning false.
			beforehandValidation = enterRemoteBiz.beforehandValidation(enterInfo);
		} catch (Exception e) {
			throw new IllegalStateException("商户入网预校验调用异常", e);
		}
        // Only keyword_list_invalid rejects the request; any other value passes and is kept as
        // riskStatus.
        if("keyword_list_invalid".equals(beforehandValidation.getValue())) {
        	response.setReturn_code(CustomerServiceResultCode.CS001060.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001060.error());
            return false;
        }
        riskStatus = beforehandValidation.getValue();
        
        String payChannel = customer.getPayChannel();
        
        // Alipay merchants must also give a business address and a consistent area chain. The
        // district's city must equal cityName, and that city's province must equal provinceName.
        // For example, a district stored under city C1 with cityName C2 gives CS001057.
        if ("ALIPAY".equals(payChannel)) {
        	String businessAddress = customer.getBusinessAddress();
        	if(StringUtil.isBlank(businessAddress) || RegexUtils.isContainSpecial(businessAddress) || businessAddress.length()>255) {
        		response.setReturn_code(CustomerServiceResultCode.CS001053.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001053.error());
        		return false;
        	}
        	String provinceName = customer.getProvinceName();
        	if(StringUtil.isBlank(provinceName) || !RegexUtils.isSTR_NUM(provinceName)) {
        		response.setReturn_code(CustomerServiceResultCode.CS001017.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001017.error());
        		return false;
        	}
        	String cityName = customer.getCityName();
        	if(StringUtil.isBlank(cityName) || !RegexUtils.isSTR_NUM(cityName)) {
        		response.setReturn_code(CustomerServiceResultCode.CS001038.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001038.error());
        		return false;
        	}
        	String districtName = customer.getDistrictName();
        	if(StringUtil.isBlank(districtName) || !RegexUtils.isSTR_NUM(districtName)) {
        		response.setReturn_code(CustomerServiceResultCode.CS001019.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001019.error());
        		return false;
        	}
        	Areas areas = areasServiceImpl.getByAreaid(districtName);
        	if(areas == null || !cityName.equals(areas.getCityid())) {
        		response.setReturn_code(CustomerServiceResultCode.CS001057.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
        		return false;
        	}
        	City city = cityServiceImpl.getByCityid(cityName);
        	if(city == null || !provinceName.equals(city.getProvinceid())) {
        		response.setReturn_code(CustomerServiceResultCode.CS001057.val());
        		response.setReturn_msg(CustomerServiceResultCode.CS001057.error());
        		return false;
        	}
        }
       
        // Enterprise merchants must also give a registered address of at most 64 characters and a
        // licence number that passes isENG_NUM_LENGTH.
        if (CustomerTypeEnum.ENTERPRISE.getValue().equals(customerType)) {
            String address = customer.getAddress();
            if (StringUtil.isBlank(address) || RegexUtils.isContainSpecial(address) || address.length() > 64) {
                response.setReturn_code(CustomerServiceResultCode.CS001016.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001016.error());
                return false;
            }
            String licenseNo = customer.getLicenseNo();
            if (!RegexUtils.isENG_NUM_LENGTH(licenseNo)) {
                response.setReturn_code(CustomerServiceResultCode.CS001020.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001020.error());
                return false;
            }
        }
        return true;
    }

    /**
     * 银行卡信息校验
     *
     * @param customer 参数化请求信息
     * @param response  结果返回码
     * @return 返回处理后的对应 返回码
     */
    private boolean validateBankCard(CustomerForEnter customer, OuterResponseBase response) {
        // Bank fields are checked in request order and the first failure sets its own code, from
        // CS001021 to CS001028.
        String accountType = customer.getAccountType();
        if (!RegexUtils.isACCOUNT_TYPE(accountType)) {
            response.setReturn_code(CustomerServiceResultCode.CS001021.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001021.error());
            return false;
        }
        String accountName = customer.getAccountName();
        if (StringUtil.isBlank(accountName) || RegexUtils.isContainSpecial(accountName) || accountName.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001022.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001022.error());
            return false;
        }
        String bankCard = customer.getBankCard();
        if (!RegexUtils.isSTR_NUM_CARD(bankCard)) {
            response.setReturn_code(CustomerServiceResultCode.CS001023.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001023.error());
            return false;
        }
        String bankName = customer.getBankName();
        if (StringUtil.isBlank(bankName) || RegexUtils.isContainSpecial(bankName) || bankName.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001024.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001024.error());
            return false;
        }
        String province = customer.getProvince();
        if (StringUtil.isBlank(province) || RegexUtils.isContainSpecial(province) || province.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001025.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001025.error());
            return false;
        }
        String city = customer.getCity();
        if (StringUtil.isBlank(city) || RegexUtils.isContainSpecial(city) || city.length() > 32) {
            response.setReturn_code(CustomerServiceResultCode.CS001026.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001026.error());
            return false;
        }
        String bankAddress = customer.getBankAddress();
        if (StringUtil.isBlank(bankAddress) || RegexUtils.isContainSpecial(bankAddress) || bankAddress.length() > 64) {
            response.setReturn_code(CustomerServiceResultCode.CS001027.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001027.error());
            return false;
        }
        String alliedBankNo = customer.getAlliedBankNo();
        if (!RegexUtils.isALLIEND_CARD(alliedBankNo)) {
            response.setReturn_code(CustomerServiceResultCode.CS001028.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001028.error());
            return false;
        }
        return true;
    }

    /**
     * 支付通道费率信息进行检验过程
     *
     * @param customer 参数化请求信息
     * @param response  结果返回码
     * @return 返回检验结果, true 检验成功，false 检验失败
     */
    private boolean validateFee(CustomerForEnter customer, OuterResponseBase response) {
        // 获取支付通道信息
        String payChannel = customer.getPayChannel();
        // Only WECHAT_OFFLINE, WECHAT_APP and ALIPAY are accepted; anything else, including blank,
        // gives CS001029.
        if (StringUtil.isBlank(payChannel) || !(payChannel.equals("WECHAT_OFFLINE")
                || payChannel.equals("WECHAT_APP") || payChannel.equals("ALIPAY"))) {
            response.setReturn_code(CustomerServiceResultCode.CS001029.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001029.error());
            return false;
        }
        if (payChannel.equals("WECHAT_OFFLINE")) {
            channelNum = "WECHAT";
        } else if (payChannel.equals("WECHAT_APP")) {
            channelNum = "WECHAT_APP";
        } else if (payChannel.equals("ALIPAY")) {
            channelNum = "ALIPAY";
        }

        // 计费对象为代理商且支持该通道的所有支付通道费率信息
        ChannelFee channel_fee_condition = new ChannelFee();
        channel_fee_condition.setOwnNum(customer.getAgentNum());
        channel_fee_condition.setChannelNum(channelNum);
        // The agent must own exactly one fee row for this channel; zero or several give CS001043.
        List<ChannelFee> channelFeeItems = channelFeeService.getByOwner(channel_fee_condition);

        if (null == channelFeeItems || channelFeeItems.isEmpty() || channelFeeItems.size() != 1) {
            response.setReturn_code(CustomerServiceResultCode.CS001043.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001043.error());
            return false;
        }
        this.agentChannelFee = channelFeeItems.get(0);

        // 根据拓展员编号获取费率配置信息
        ChannelFee expand_channel_fee = new ChannelFee();
        // The parent owner number on the agent's row selects the expansion staff's row, which must
        // also be unique for the channel; otherwise the request gets CS001054.
        expand_channel_fee.setOwnNum(agentChannelFee.getParentOwnNum());
        expand_channel_fee.setChannelNum(channelNum);
        List<ChannelFee> byOwner = channelFeeService.getByOwner(expand_channel_fee);

        if (byOwner == null || byOwner.isEmpty() || byOwner.size() != 1) {
            response.setReturn_code(CustomerServiceResultCode.CS001054.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001054.error());
            return false;
        }
        // The checks below reject only an explicit "N", so a null intoStatus or isOpenChannel on
        // either row passes.
        expandChannelFee = byOwner.get(0);

        //  费率入网状态不可用
        if ("N".equals(agentChannelFee.getIntoStatus())) {
            response.setReturn_code(CustomerServiceResultCode.CS001041.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001041.error());
            return false;
        }

        // 支付通道未开启
        if ("N".equals(agentChannelFee.getIsOpenChannel())) {
            response.setReturn_code(CustomerServiceResultCode.CS001047.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001047.error());
            return false;
        }
        if ("N".equals(expandChannelFee.getIsOpenChannel())) {
            response.setReturn_code(CustomerServiceResultCode.CS001055.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001055.error());
            return false;
        }

        // 判断是否为T+0
        String t0Status = customer.getT0Status();
        // t0Status must pass isY_N and is then compared against both upper levels.
        if (!RegexUtils.isY_N(t0Status)) {
            response.setReturn_code(CustomerServiceResultCode.CS001032.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001032.error());
            return false;
        }

        // 当代理商未启用T+0时，入网商户为T+0商户
        if (T0StatusEnum.NO.getValue().equals(agentChannelFee.getT0Status())) {
            // A T+0 merchant is refused when the agent's row has T+0 set to NO, and in the next
            // check when the expansion staff's row does.
            if (T0StatusEnum.YES.getValue().equals(t0Status)) {
                response.setReturn_code(CustomerServiceResultCode.CS001048.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001048.error());
                return false;
            }

        }
        // 当拓展员未启用T+0时，入网商户为T+0商户
        if (T0StatusEnum.NO.getValue().equals(expandChannelFee.getT0Status())) {
            if (T0StatusEnum.YES.getValue().equals(t0Status)) {
                response.setReturn_code(CustomerServiceResultCode.CS001056.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001056.error());
                return false;
            }

        }


        // 判断结算封顶
        String isCapped = customer.getIsCapped();
        // isCapped and upperFee were forced by the caller, so these two checks test the fixed
        // values "N" and "0".
        if (!RegexUtils.isY_N(isCapped)) {
            response.setReturn_code(CustomerServiceResultCode.CS001035.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001035.error());
            return false;
        }

        // 结算方式是否合法
        String settleMode = customer.getSettleMode();
        if (!RegexUtils.isSETTLE_MODE(settleMode)) {
            response.setReturn_code(CustomerServiceResultCode.CS001036.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001036.error());
            return false;
        }

        // 封顶额度是否合法
        String upperFee = customer.getUpperFee();
        if (!RegexUtils.isMoreThanZero(upperFee)) {
            response.setReturn_code(CustomerServiceResultCode.CS001037.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001037.error());
            return false;
        }

        // 获取入网商户费率，结算费率，结算手续费
        String rate = customer.getRate();
        String settleRate = customer.getSettleRate();
        String fixedFee = customer.getFixedFee();
        // The trade rate is always required; the settle rate and fixed fee are required only for
        // T+0 merchants.
        if (!RegexUtils.isMoreThanZero(rate)) {
            response.setReturn_code(CustomerServiceResultCode.CS001030.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001030.error());
            return false;
        }
        if (T0StatusEnum.YES.getValue().equals(t0Status)) {
            if (StringUtil.isBlank(settleRate)) {
                response.setReturn_code(CustomerServiceResultCode.CS001050.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001050.error());
                return false;
            }
            if (StringUtil.isBlank(fixedFee)) {
                response.setReturn_code(CustomerServiceResultCode.CS001051.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001051.error());
                return false;
            }
            if (!RegexUtils.isMoreThanZero(settleRate)) {
                response.setReturn_code(CustomerServiceResultCode.CS001033.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001033.error());
                return false;
            }
            if (!RegexUtils.isMoreThanZero(fixedFee)) {
                response.setReturn_code(CustomerServiceResultCode.CS001034.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001034.error());
                return false;
            }
        }

        // 商户费率与代理商费率比较
        String ChannelFeeNum = agentChannelFee.getChannelFeeNum();
        // Fee rows under the agent's channel fee. If several rows share a fee type, the last one
        // in the list wins.
        List<AgentFee> list = agentFeeService.getByChannel(ChannelFeeNum);
        if (null == list || list.isEmpty()) {
            response.setReturn_code(CustomerServiceResultCode.CS001046.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001046.error());
            return false;
        }
        BigDecimal agent_rate = null;
        BigDecimal agent_settle_rate = null;
        BigDecimal agent_fixed_fee = null;
        for (AgentFee af : list) {
            if (FeeTypeEnum.TRADE.getValue().equals(af.getFeeType())) {
                agent_rate = af.getRate();
            } else if (FeeTypeEnum.SETTLE.getValue().equals(af.getFeeType())) {
                agent_settle_rate = af.getRate();
                agent_fixed_fee = af.getFixedFee();
            }
        }
        // The agent's settle limit is its settle rate plus its trade rate; for example, 0.0010 +
        // 0.0030 = 0.0040.
        if (agent_settle_rate != null) {
            agent_settle_rate = agent_settle_rate.add(agent_rate);
        }
        // 商户费率不能小于代理商费率
        if (agent_rate.compareTo(new BigDecimal(rate).divide(new BigDecimal(100))) == 1) {
            // Reached when the agent's trade rate is above the merchant's rate / 100. For example,
            // agent 0.0038 against rate "0.35" (0.0035) is rejected, while an equal rate passes.
            response.setReturn_code(CustomerServiceResultCode.CS001031.val());
            response.setReturn_msg(CustomerServiceResultCode.CS001031.error());
            return false;
        }
        // For T+0, the merchant settle rate / 100 must reach the combined limit. Against 0.0040,
        // settleRate "0.35" (0.0035) gives CS001044, and a missing agent SETTLE row also fails.
        if (T0StatusEnum.YES.getValue().equals(t0Status)) {
            // 商户结算费率不能小于代理商结算费率
            if (agent_settle_rate == null ||
                    agent_settle_rate.compareTo(new BigDecimal(settleRate).divide(new BigDecimal(100))) == 1) {
                response.setReturn_code(CustomerServiceResultCode.CS001044.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001044.error());
                return false;
            }

            // 商户结算手续费不能小于代理商结算手续费
            if (agent_fixed_fee == null ||
                    agent_fixed_fee.compareTo(new BigDecimal(fixedFee).multiply(new BigDecimal(100))) == 1) {
                // The fixed fee is compared after multiplying by 100: "2" becomes 200, which is
                // rejected against an agent fixed fee of 300.
                response.setReturn_code(CustomerServiceResultCode.CS001049.val());
                response.setReturn_msg(CustomerServiceResultCode.CS001049.error());
                return false;
            }
        }

        return true;
    }

    /**
     * 转移图片的上送
     *
     * @param file_from_path 原文件路径
     * @param file_to_path   目标路径
     * @param log
     */
    public void transferFile(String file_from_path, String file_to_path, Logger log) {
        // Copies one file to a new path, creating missing parent directories first; a missing
        // source file does nothing.
        File file_from = new File(file_from_path);
        File file_to = new File(file_to_path);
        try {
            if (file_from.exists()) {
                log.info("");
                // The outcome of directory creation is only printed; the copy is attempted either
                // way.
                if (!file_to.getParentFile().exists()) {
                    System.out.println("目标文件所在目录不存在，准备创建它！");
                    if (!file_to.getParentFile().mkdirs()) {
                        System.out.println("创建目标文件所在的目录失败！");
                    }
                }
                FileCopyUtils.copy(file_from, file_to);
            }
        } catch (IOException e) {
            // An IOException is printed and swallowed, so the caller cannot tell whether the copy
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * 根据图片获取图片的类型信息
     *
     * @param fileUrl 文件路径
     * @return
     */
    public static String getFileType(String fileUrl) {
        // Uses the first dot, so the result includes it: "photo.png" gives ".png" and "a.b.jpg"
        // gives ".b.jpg". A path without a dot returns null.
        int index = fileUrl.indexOf(".");
        if (index == -1) { //如果没有.
            return null;
        }
        return fileUrl.substring(index, fileUrl.length());
    }
}
