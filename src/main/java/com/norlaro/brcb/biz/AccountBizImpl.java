/*
 * Applies a money movement (freeze, unfreeze, unfreeze-and-deduct, or a plain credit or debit) to
 * a main account and one typed sub-account, and writes a history row for each account it changes.
 * updateAccount checks every parameter first. When the request has no account number, it takes one
 * from the customer or agent record. It then loads both accounts, sets signed amounts on each, and
 * runs all of this in one transaction that rolls back on BusinessException.
 */
package com.norlaro.brcb.biz;

import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.entity.AccountHistory;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.service.AccountHistoryServiceImpl;
import com.norlaro.brcb.service.AccountServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.IAccountBiz;
import com.norlaro.brcb.vo.account.AccountVo;
import com.norlaro.common.exception.BusinessException;
import com.norlaro.common.exception.IllegalParameterException;
import com.norlaro.common.exception.NoSuchDataException;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountBizImpl implements IAccountBiz {

	@Resource
	private AccountServiceImpl accountServiceImpl;

	@Resource
	private AccountHistoryServiceImpl accountHistoryServiceImpl;

	@Resource
	private CustomerServiceImpl customerServiceImpl;

	@Resource
	private AgentServiceImpl agentServiceImpl;

	/**
	 * Returns true whenever no exception is thrown, so failures show up only as exceptions; the
	 * caller's Logger receives all progress messages.
	 */
	@Override
	@Transactional(rollbackFor = BusinessException.class)
	public boolean updateAccount(AccountVo accountVo, Logger log) {

		// Problems are gathered here so one exception reports them; the else-if chain records at
		// most one basic error, and a failed customer or agent lookup can add another. A zero
		// amount passes, a negative one does not.
		StringBuffer sb = new StringBuffer();
		if(null == accountVo){
			sb.append("参数不能为空");
		} else if(null == accountVo.getAccountType()){
			sb.append("参数账户种类不能为空");
		} else if(null == accountVo.getAmount() || accountVo.getAmount().doubleValue() < 0){
			sb.append("参数账户金额不能为空");
		} else if(StringUtils.isBlank(accountVo.getOrderNum())){
			sb.append("参数订单号不能为空");
		}
		
		// If both a customer number and an agent number are given, the agent's account number wins
		// because that lookup runs second.
		String accountNum = null == accountVo ? null : accountVo.getAccountNum();
		if(null != accountVo && StringUtil.isEmpty(accountNum)){
			if (accountVo.getCustomerNum()!= null) {
				Customer customer = customerServiceImpl.getByCustomerNum(accountVo.getCustomerNum());
				if (null == customer) {
					sb.append("参数商户编号或者账户编号不能为空");
					log.info("更新【商户】账户的商户编号为{}， 没有创建账户", accountVo.getCustomerNum());
				} else {
					accountNum = customer.getAccountNum();
					log.info("更新【商户】账户的商户编号为{}， 账户编号为{} ", customer.getCustomerNum(), accountNum);
				}
			}
			if (accountVo.getAgentNum() != null) {
				Agent agent = agentServiceImpl.getByAgentNum(accountVo.getAgentNum());
				if (null == agent) {
					sb.append("参数代理商编号或者账户编号不能为空");
					log.info("更新【代理商】账户的代理商编号为{}， 没有创建账户", accountVo.getAgentNum());
				} else {
					accountNum = agent.getAccountNum();
					log.info("更新【代理商】账户的代理商编号为{}， 账户编号为{} ", agent.getAgentNum(), accountNum);
				}
			}
		}
		
		// Nothing is read or written until validation finds no problem.
		if(StringUtils.isNotBlank(sb.toString())){
			throw new IllegalParameterException("修改账户参数错误："+sb.toString());
		}
		List<Account> accounts = new ArrayList<>();
		Account accountMain = accountServiceImpl.getByAccountNum(accountNum);
		if(null == accountMain){
			throw new NoSuchDataException("没有主账户,账户号为： " + accountNum );
		}
		accounts.add(accountMain);
		// The sub-account shares the main account's number and is told apart by the requested
		// type.
		Map<String,Object> map = new HashMap<>();
		map.put("accountNum", accountNum);
		map.put("accountType", accountVo.getAccountType());
		Account accountSub = accountServiceImpl.getByAccountNumAndAccountType(map);
		if(null == accountSub){
			throw new NoSuchDataException("没有该【 " +accountVo.getAccountType() +"】账户" );
		}
		accounts.add(accountSub);
		/* account , account history */
		for(int i = 0 ; i < accounts.size(); i++){
			// Only the id and the changed fields are set, with signed values; for example,
			// UNFREEZE of 50 sets freezeQuota to -50, and UNFREEZE_AND_SUB also sets balance to
			// -50.
			Account accForUpdate = new Account();
			Account account = accounts.get(i);
			accForUpdate.setId(account.getId());
			BigDecimal amount = new BigDecimal(0);
			
			if(accountVo.getBizType().equals("FREEZE")){//冻结
				accForUpdate.setFreezeQuota(accountVo.getAmount());
			}else if(accountVo.getBizType().equals("UNFREEZE")){//解冻
				accForUpdate.setFreezeQuota(amount.subtract(accountVo.getAmount()));
			}else if(accountVo.getBizType().equals("UNFREEZE_AND_SUB")){ //解冻扣款
				accForUpdate.setFreezeQuota(amount.subtract(accountVo.getAmount()));
				accForUpdate.setBalance(amount.subtract(accountVo.getAmount()));
			}else{
				// Any other bizType moves only the balance: ADD gives +amount, SUB gives -amount,
				// and any other direction leaves balance unset.
				if(accountVo.getAccountForward().equals("ADD")){
					accForUpdate.setBalance(accountVo.getAmount());
				}else if(accountVo.getAccountForward().equals("SUB")){
					accForUpdate.setBalance(amount.subtract(accountVo.getAmount()));
				}
			}

			// Each account whose type is the requested one or MAIN receives the same signed
			// change.
			if(account.getAccountType().equals(accountVo.getAccountType()) || account.getAccountType().equals("MAIN")){//子账户修改或者主账户修改
				accForUpdate.setModifyTime(new Date());
				int updateResult = accountServiceImpl.updateById(accForUpdate);
				// Exactly one row must change; any other count throws BusinessException, which
				// rolls back all earlier updates and history rows.
				if(updateResult != 1){
					throw new BusinessException("修改账户参数异常,修改记录行数"+updateResult);
				}
				log.info("更新【ACCOUNT】表，账户编号为{}， 账户类型为{}， 增加金额为{}", account.getAccountNum(), account.getAccountType(), accountVo.getAmount());

				AccountHistory accountHistory = new AccountHistory();
				accountHistory.setAccountNum(accountVo.getAccountNum());
				accountHistory.setAccountForward(accountVo.getAccountForward());
				accountHistory.setBizType(accountVo.getBizType());
				accountHistory.setOrderNum(accountVo.getOrderNum());
				accountHistory.setAmount(accountVo.getAmount());
				accountHistory.setTransTime(new Date());
				accountHistory.setCreateTime(new Date());
				accountHistory.setModifyTime(new Date());
				// The history row stores the number of the account actually updated, replacing the
				// request's value set above.
				accountHistory.setAccountNum(account.getAccountNum());
				// Current balance is the stored balance plus the signed change, e.g. 200 with SUB
				// 50 gives 150; a freeze-only change leaves it equal to the original.
				if(null != accForUpdate.getBalance()){
					accountHistory.setCurrentBalance(account.getBalance().add(accForUpdate.getBalance()));
				} else {
					accountHistory.setCurrentBalance(account.getBalance());
				}
				accountHistory.setOriginalBalance(account.getBalance());
				accountHistory.setDescription(accountVo.getBizType());
				accountHistoryServiceImpl.add(accountHistory);

				log.info("插入【ACCOUNT_HISTORY】表，信息为{} "+accountHistory.toString());
			}
		}
		return true;
	}

	@Override
	public Account add(Account account) {
		return accountServiceImpl.add(account);
	}

}
