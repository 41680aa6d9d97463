/*
 * Validates an inbound merchant onboarding request and then builds and saves the records for a new
 * merchant. verifyParameter checks a flat string map in three stages: required fields, then a
 * signature over six of them, then a duplicate lookup. It reports the first failure through the
 * response object. makeCustomer only builds a Customer in memory; the other methods save one kind
 * of record each, keyed by the customer and account numbers that makeCustomer generates.
 * createChannelFee must run before createFee, because createFee reads the saved channel fee back
 * to find its channel number.
 */
package com.norlaro.brcb.biz.customer.service;

import com.norlaro.brcb.biz.common.BRCBUtil;
import com.norlaro.brcb.biz.common.SignatureUtil;
import com.norlaro.brcb.biz.outer.vo.base.JDYOuterCustomerResponse;
import com.norlaro.brcb.biz.wechat.IWechatPayBiz;
import com.norlaro.brcb.biz.wechat.common.WechatConfig;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.customer.enums.AccountStatusEnum;
import com.norlaro.brcb.customer.enums.AccountTypeEnum;
import com.norlaro.brcb.customer.enums.ChannelAuditStatusEnum;
import com.norlaro.brcb.customer.enums.ChannelOpenedEnum;
import com.norlaro.brcb.customer.enums.CooBusinessStatusEnum;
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
import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.ChannelFee;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.CustomerFee;
import com.norlaro.brcb.service.AccountServiceImpl;
import com.norlaro.brcb.service.AgentFeeServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.BusinessTypeServiceImpl;
import com.norlaro.brcb.service.ChannelFeeServiceImpl;
import com.norlaro.brcb.service.CustomerMaterialServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IBankCardInfoBiz;
import com.norlaro.brcb.service.ICustomerFeeBiz;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.common.util.UUIDUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 
 * JDYMF
 * 类描述：JDYMF Service 层
 * 
 */
@Service
public class JDYCustomerEnterServiceImpl {

    @Resource
    private CustomerServiceImpl                   customerService;
    @Resource
    private AgentServiceImpl                      agentService;
    @Resource
    private AccountServiceImpl                    accountService;
    @Resource
    private ICustomerFeeBiz                       customerFeeBiz;
    @Resource
    private IBankCardInfoBiz                      bankCardInfoBiz;
    @Resource
    private WechatConfig                          wechatConfig;
    @Resource
    private IWechatPayBiz                         wechatPayBiz;
    @Resource
    private BusinessTypeServiceImpl               businessTypeServiceImpl;
    @Resource
    private CustomerMaterialServiceImpl           customerMaterialServiceImpl;
    @Resource
    private AgentFeeServiceImpl                   agentFeeService;
    /**
     * Used twice: createChannelFee stores a new channel fee with it, and createFee queries it by
     * fee number to recover the channel number.
     */
    @Resource
    private ChannelFeeServiceImpl                 channelFeeService;

    /**
     * 校验参数
     *
     * @param convertTtMap
     *            参数
     * @param response
     *            响应结果
     * @param log
     *            日志
     * @return boolean
     */
    public boolean verifyParameter(Map<String, String> convertTtMap, JDYOuterCustomerResponse response, Logger log) {
        // 上传参数
        String sign = convertTtMap.get("sign");
        String name = convertTtMap.get("name");
        String mobile = convertTtMap.get("mobile");
        String idCardNo = convertTtMap.get("idCardNo");
        String bankCardNo = convertTtMap.get("bankCardNo");
        String alliedBankNo = convertTtMap.get("alliedBankNo");
        String businessName = convertTtMap.get("businessName");
        String customerName = convertTtMap.get("customerName");
        // Fields are checked in a fixed order and the first blank one ends validation. The
        // response then carries only that field's message, and every presence failure shares the
        // code PAM000001.
        if (StringUtil.isBlank(name)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("法人姓名错误");
            return false;
        }
        if (StringUtil.isBlank(mobile)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("手机号错误");
            return false;
        }
        if (StringUtil.isBlank(idCardNo)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("身份证号错误");
            return false;
        }
        if (StringUtil.isBlank(bankCardNo)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("银行卡号错误");
            return false;
        }
        if (StringUtil.isBlank(alliedBankNo)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("联行号错误");
            return false;
        }
        if (StringUtil.isBlank(businessName)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("经营名称错误");
            return false;
        }
        if (StringUtil.isBlank(customerName)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("商户名称错误");
            return false;
        }
        // The sign is checked for presence only after every data field has passed, so a request
        // with blank fields reports the field error rather than the missing sign.
        if (StringUtil.isBlank(sign)) {
            response.setReturnCode(ResultCode.PAM000001.val());
            response.setReturnMsg("签名值不能为空！");
            return false;
        }
        // sign验证
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("idCardNo", idCardNo);
        map.put("bankCardNo", bankCardNo);
        map.put("alliedBankNo", alliedBankNo);
        map.put("businessName", businessName);
        String sign_value = SignatureUtil.getSign(map, PropertiesUtil.getProperty("jdymf_sign_key"), log);
        // 比对签名
        if (!sign_value.equals(sign)) {
            response.setReturnCode(ResultCode.SIGN000001.val());
            response.setReturnMsg(ResultCode.SIGN000001.error());
            return false;
        }

        // 判断商户数据是否重复
        Customer param = new Customer();
        param.setBusinessName(businessName);
        param.setLegalName(name);
        int count = customerService.checkRepeat(param);
        log.info("---判断重复：查询已存在的商户数量为{}", count);
        if (count > 0) {
            response.setReturnCode(ResultCode.e_999999.val());
            response.setReturnMsg("商户信息重复，请检查后提交！");
            return false;
        }
        // On success the response is left untouched, and the caller goes on to build the merchant.
        return true;
    }

    /**
     * 生成商户
     *
     * @param name 法人姓名
     * @param mobile 联系人电话
     * @param idCardNo 法人证件号
     * @param bankCardNo 银行卡号
     * @param alliedBankNo 银行联行号
     * @param businessName 经营简称
     * @return 商户信息
     */
    public Customer makeCustomer(String name, String mobile, String idCardNo, String bankCardNo, String alliedBankNo, String businessName) {
        // 自动生成商户号、帐户编号
        String customerNum = BRCBUtil.getTimeMillisNum("C");
        String accountNum = BRCBUtil.getTimeMillisNum("AC");
        String apiKey = UUIDUtil.randomUUID();
        // 用户基本信息
        Customer brcbCustomer = new Customer();
        // The agent and business type come from properties, so every merchant created through this
        // path shares the same agent number and business type.
        brcbCustomer.setAgentNum(PropertiesUtil.getProperty("jdymf_agent"));
        brcbCustomer.setCustomerNum(customerNum);
        brcbCustomer.setAccountNum(accountNum);
        brcbCustomer.setApiKey(apiKey);
        brcbCustomer.setCustomerSource(CustomerSourceEnum.JDY_INTERFACE.getValue());
        brcbCustomer.setBusinessName(businessName);
        brcbCustomer.setBusinessType(PropertiesUtil.getProperty("jdymf_business_type"));
        brcbCustomer.setLegalName(name);
        brcbCustomer.setLegalId(idCardNo);
        // The legal person doubles as contact, and the one mobile number fills both the contact
        // and service phone.
        brcbCustomer.setContact(name);
        brcbCustomer.setContactPhone(mobile);
        brcbCustomer.setServicePhone(mobile);
        brcbCustomer.setTradeType(TradeTypeEnum.NORMAL.getValue()); // 正常小额商户
        brcbCustomer.setTradeMode(TradeModeEnum.NORMAL.getValue()); // 交易模式_正常
        brcbCustomer.setIsCollection("N"); // 是否集采商户 否
        brcbCustomer.setCustomerType(CustomerTypeEnum.PERSONAL.getValue()); // 商户类型 个人
        // The status starts at INIT. A customer taken straight from this method therefore does not
        // enter the APPROVAL branch in createChannelFee and gets the unapproved channel defaults.
        brcbCustomer.setCustomerStatus(CustomerStatusEnum.INIT.getValue()); // 商户状态 新增
        brcbCustomer.setDealStatus(DealStatusEnum.NO.getValue()); // 进件状态 否
        brcbCustomer.setSettleStatus(SettleStatusEnum.NO.getValue()); // 是否开通结算通道 否
        brcbCustomer.setReportStatus(ReportStatusEnum.NO.getValue()); // 是否上报商户到渠道 否
        brcbCustomer.setFrozenStatus(FrozenStatusEnum.NO.getValue()); // 冻结状态 未冻结
        brcbCustomer.setCooperationManagerStatus(CooBusinessStatusEnum.NO.getValue()); // 合作商状态 否
        brcbCustomer.setT0Status(T0StatusEnum.NO.getValue()); // T0状态 否
        brcbCustomer.setSettleMode("T1_AUTO"); // 清算方式 T1结算
        brcbCustomer.setVersion(0);
        brcbCustomer.setDeleted(0);
        brcbCustomer.setCreateTime(new Date());
        return brcbCustomer;
    }

    /**
     * 生成渠道费率
     *
     * @param customer
     *            商户
     * @param channelNum
     *            渠道编号
     * @return 费率编号
     */
    public String createChannelFee(Customer customer, String channelNum) {
        // A random UUID with its four hyphens removed, which leaves a 32-character hex string. The
        // same value is returned to the caller as the fee number.
        String channelFeeNum = UUID.randomUUID().toString().replace("-", "");
        ChannelFee channelFee = new ChannelFee();
        channelFee.setOwnNum(customer.getCustomerNum());
        channelFee.setChannelFeeNum(channelFeeNum);
        channelFee.setAuditStatus(ChannelAuditStatusEnum.INIT.getValue());
        channelFee.setOwnType(OwnerTypeEnum.CUSTOMER.getValue());
        // The fee is owned by the customer and its parent owner is the customer's agent, as set by
        // makeCustomer.
        channelFee.setParentOwnNum(customer.getAgentNum());
        channelFee.setChannelNum(channelNum);
        channelFee.setT0Status("N");
        channelFee.setShareStatus("N");
        channelFee.setIsOpenChannel(ChannelOpenedEnum.NO.getValue());
        channelFee.setIsDeal(DealStatusEnum.NO.getValue());
        channelFee.setIsBigCustomer("N");
        channelFee.setCreateTime(new Date());
        channelFee.setDeleted(0);
        // Only an already approved customer gets the merchant id copied over and the deal, open
        // and audit flags switched to their approved values. Any other status keeps the INIT and
        // NO defaults set above.
        if (CustomerStatusEnum.APPROVAL.getValue().equals(customer.getCustomerStatus())) {
            channelFee.setMchId(customer.getMchId());
            channelFee.setIsDeal(DealStatusEnum.YES.getValue());
            channelFee.setIsOpenChannel(ChannelOpenedEnum.YES.getValue());
            channelFee.setAuditStatus(ChannelAuditStatusEnum.APPROVAL.getValue());
        }
        // 保存到DB
        channelFeeService.add(channelFee);
        return channelFeeNum;
    }

    /**
     * 创建费率信息
     *
     * @param customerNum 商户号
     * @param channelFeeNum 渠道费率编号
     */
    public void createFee(String customerNum, String channelFeeNum) {
        String trade_fee_num = UUIDUtil.randomUUID();
        CustomerFee tradeFee = new CustomerFee();
        tradeFee.setCustomerFeeNum(trade_fee_num); // 交易费率编号
        tradeFee.setCustomerNum(customerNum); // 商户编号
        tradeFee.setChannelFeeNum(channelFeeNum); // 渠道费率配置编号
        ChannelFee channelFee = new ChannelFee();
        channelFee.setChannelFeeNum(channelFeeNum);
        // The channel number is recovered by querying the channel fee saved under channelFeeNum
        // and taking the first row. If the query returns an empty list, get(0) throws
        // IndexOutOfBoundsException, so createChannelFee must have saved the record first.
        tradeFee.setChannelNum(channelFeeService.queryListByParam(channelFee).get(0).getChannelNum()); // 渠道编号
        tradeFee.setFeeType(FeeTypeEnum.TRADE.getValue()); // 交易类型
        // The rate comes from the jdymf_rate property, so every merchant from this path gets the
        // same rate. A value that is not a decimal number makes the BigDecimal constructor throw
        // NumberFormatException.
        tradeFee.setRate(new BigDecimal(PropertiesUtil.getProperty("jdymf_rate"))); // 交易费率
        tradeFee.setFloatRate(BigDecimal.ZERO); // 浮动费率
        tradeFee.setFixedFee(BigDecimal.ZERO); // 手续费
        // The upper fee is set to 999999 while IsCapped is NO, and the fixed, floating and lower
        // fees are all zero. The rate is therefore the only nonzero term.
        tradeFee.setUpperFee(new BigDecimal(999999)); // 费用封顶
        tradeFee.setLowerFee(BigDecimal.ZERO); // 最低费用
        tradeFee.setIsCapped(IsCappedEnum.NO.getValue()); // 是否封顶
        tradeFee.setCreateTime(new Date()); // 创建时间
        customerFeeBiz.add(tradeFee);
    }

    /**
     * 创建银行卡信息
     *
     * @param name 银行卡绑定的姓名 或是商户的名称
     * @param bankCardNo 银行卡号
     * @param alliedBankNo 联行号
     * @param customerNum 商户号
     */
    public void createBank(String name, String bankCardNo, String alliedBankNo, String customerNum) {
        // 银行卡信息
        BankCardInfo brcbBankCardInfo = new BankCardInfo();
        // The literal account type PERSONAL goes with the PERSONAL customer type set in
        // makeCustomer.
        brcbBankCardInfo.setAccountType("PERSONAL"); // 账户类型 对公、对私
        brcbBankCardInfo.setAccountName(name); // 账户名称
        brcbBankCardInfo.setBankCard(bankCardNo); // 银行卡
        brcbBankCardInfo.setAlliedBankNo(alliedBankNo); // 联行号
        // The card is tied to the merchant by customer number, with the owner type marking that
        // number as a customer rather than an agent.
        brcbBankCardInfo.setOwnerNum(customerNum); // 所有者编号
        brcbBankCardInfo.setOwnerType(OwnerTypeEnum.CUSTOMER.getValue()); // 所有者类型 代理、商户
        brcbBankCardInfo.setCreateTime(new Date()); // 创建时间
        brcbBankCardInfo.setVersion(0);
        bankCardInfoBiz.add(brcbBankCardInfo);
    }

    /**
     * 创建客户信息
     *
     * @param customer 客户所需参数
     */
    public void createCustomerInfo(Customer customer) {
        // This is the step that saves the customer; makeCustomer only builds the object.
        customerService.add(customer);
    }

    /**
     * 创建账户信息
     *
     * @param accountNum 账户编号
     * @param log 日志
     */
    public void createAccount(String accountNum, Logger log) {
        // The array order puts MAIN first, so the main account is saved before the two
        // sub-accounts that point to it.
        String[] accountTypes = {AccountTypeEnum.MAIN.getValue(), AccountTypeEnum.ALIPAY.getValue(), AccountTypeEnum.WECHAT.getValue()};
        Account account = null;
        for (String accountType : accountTypes) {
            account = new Account();
            if (AccountTypeEnum.MAIN.getValue().equals(accountType)) {
                // The main account reuses the number from makeCustomer and is marked as a root
                // with parent "-1".
                account.setParentNum("-1");
                account.setAccountNum(accountNum);
            } else {
                // Each sub-account gets a freshly generated "AC" number and points back to the
                // main one. For example, a main account numbered X yields three rows: X with
                // parent -1, plus an ALIPAY and a WECHAT account, each with a new number and
                // parent X.
                account.setAccountNum(BRCBUtil.getTimeMillisNum("AC"));
                account.setParentNum(accountNum);
            }
            // All five balance and quota fields start at zero, and each account is saved in its
            // own add call, making three calls per invocation.
            account.setAccountStatus(AccountStatusEnum.NORMAL.getValue());
            account.setAccountType(accountType);
            account.setBalance(BigDecimal.ZERO);
            account.setCashQuota(BigDecimal.ZERO);
            account.setFreezeQuota(BigDecimal.ZERO);
            account.setOriginalBalance(BigDecimal.ZERO);
            account.setAvlBalance(BigDecimal.ZERO);
            account.setDeleted(0);
            account.setCreateTime(new Date());
            accountService.add(account);
        }
    }
}
