/*
 * Polls the bank for settlements whose outcome is still unknown and applies the answer locally.
 * bankSettleOrderQuery builds a two-day time window, loads single and batch settlement records in
 * state STATEUNKNOWN, and passes each non-empty list to querySingleOrder or queryBatchOrder. Each
 * loop sends one JSON query per record. On SUCCESS or FAIL it updates the settlement record and
 * its orders, then calls the account service to unfreeze the funds, and also deducts them on
 * success. If the account call throws, the settlement and orders are put back to an unfinished
 * state so that a later run asks the bank again.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.brcb.entity.SettleSingle;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.SettleBatchServiceImpl;
import com.norlaro.brcb.service.SettleSingleServiceImpl;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.HttpclientMultiThreadJSONUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 查询结算状态未知的银行结算单，并按银行返回结果更新结算单、订单和账户
 */
@Service
public class BankSettleOrderQueryBiz {

	private static final Logger logger = LoggerFactory.getLogger("T0BANKSETTLEORDERQUERY");

	@Autowired
	private SettleSingleServiceImpl settleSingleServiceImpl;
	@Autowired
	private SettleBatchServiceImpl settleBatchServiceImpl;
	@Autowired
	private OrderServiceImpl orderServiceImpl;
	@Autowired
	private IAccountRemoteBiz iAccountRemoteBiz;

	/**
	 * Runs the two queries one after the other, so the whole single list is processed, with its
	 * pauses, before the batch list is even loaded.
	 */
	public void bankSettleOrderQuery(){
		logger.info("结算状态未知银行订单查询...");
		// 前一天的开始时间
		String startTime = DateUtil.parseDate(DateUtil.addDays(new Date(),-1),"yyyy-MM-dd") + " 00:00:00" ;
		// 当天的结束时间
		String endTime = DateUtil.parseDate(new Date(),"yyyy-MM-dd")+" 23:59:59" ;
		
		// T+0单笔结算单查询
		SettleSingle single = new SettleSingle();
		single.setQueTimeStart(startTime);
		single.setQueTimeEnd(endTime);
		// Only records still in STATEUNKNOWN are picked up, so records set to SUCCESS or FAIL
		// below are not queried again on later runs.
		single.setSettleStatus("STATEUNKNOWN");
		List<SettleSingle> listSingle = settleSingleServiceImpl.queryListByParam(single);
		if(listSingle.size()>0){
			querySingleOrder(listSingle);
		}else{
			logger.info("T0单笔结算单无符合条件数据...");
		}
		
		// T+0批量结算单查询
		SettleBatch batch = new SettleBatch();
		batch.setQueTimeStart(startTime);
		batch.setQueTimeEnd(endTime);
		batch.setSettleStatus("STATEUNKNOWN");
		List<SettleBatch> listBatch = settleBatchServiceImpl.queryListByParam(batch);
		if(listBatch.size()>0){
			queryBatchOrder(listBatch);
		}else{
			logger.info("T0批量结算单无符合条件数据...");
		}
	}

	/**
	 * T+0单笔结算单查询
	 * @param listSingle
	 */
	public void querySingleOrder(List<SettleSingle> listSingle){
		// A network error, an unparseable reply or a return_code other than SUCCESS or FAIL makes
		// the loop continue with no database write. That record stays STATEUNKNOWN for the next
		// run, and the one-second pause is skipped for it.
		for (SettleSingle s : listSingle) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("transaction_num", "DBCX");
			// The single query identifies the record by the bank's settlement serial, while the
			// batch query sends the local settleNum.
			map.put("serial_num", s.getBankSettleNum());//银行结算流水号
			map.put("req_type", "single");
			// settle_date is the record's creation day as yyyyMMdd, so a record created yesterday
			// is queried under yesterday's date even when it is checked today.
			map.put("settle_date", DateUtil.parseDate(s.getCreateTime(),"yyyyMMdd"));
			map.put("version", "1.0.0");
			logger.info("T0单笔请求银行查询参数:{}",map.toString());
			String bankReqUrl = PropertiesUtil.getProperty("BRCB_REQUEST_URL");
			logger.info("T0请求地址:{}",bankReqUrl);

			HttpclientMultiThreadJSONUtil httpClient = new HttpclientMultiThreadJSONUtil(bankReqUrl);
			
			String postJSONUTF8 = "";
			try {
				postJSONUTF8 = httpClient.sendJsonPost(JSONUtil.toJSONString(map), logger);
			} catch (Exception e) {
				logger.info("调用银行接口未成功，网络出现问题,执行下次循环..."+e.getMessage());
				continue;
			}
			Map<String, String> resultMap = (Map<String, String>)JSONUtil.parseObject(postJSONUTF8, HashMap.class);
			if(resultMap == null){
				logger.info("银行返回数据为空或无法解析,执行下次循环...");
				continue;
			}
			logger.info("银行返回数据："+resultMap.toString());
			
			String returnCode = resultMap.get("return_code");//SUCCESS、FAIL
			String returnMsg = resultMap.get("return_msg");
			String settleNum = s.getSettleNum();
			
			// Only the time, settleNum and status are set, and updateBySettleNum selects orders by
			// settleNum, so every order under this settlement gets the same status.
			Order updOrder = new Order();
			updOrder.setModifyTime(new Date());
			updOrder.setSettleNum(settleNum);
			
			// A partial object carrying only the id and the changed fields, used as the update
			// parameter for this settlement row.
			SettleSingle upd = new SettleSingle();
			upd.setId(s.getId());
			upd.setCompleteTime(new Date());
			upd.setBankRetCode(returnCode);
			upd.setBankRetDes(returnMsg);
			upd.setModifyTime(new Date());

			// Bank SUCCESS sets the settlement to SUCCESS and the order to FINISH, and bank FAIL
			// sets both to FAIL.
			if("SUCCESS".equals(returnCode)){
				upd.setSettleStatus("SUCCESS");
				updOrder.setSettleStatus("FINISH");
			}else if("FAIL".equals(returnCode)){
				upd.setSettleStatus("FAIL");
				updOrder.setSettleStatus("FAIL");
			}else{
				logger.info("结算流水:{} 非成功或非失败结算:{}:{},执行下次循环...",settleNum ,returnCode ,returnMsg);
				continue;
			}
			
			logger.info("更新T0单笔结算单:{}",upd.toString());
			// The settlement and order rows are written before the account call, which is why the
			// catch block below has to reset them if the account step throws.
			int ret = settleSingleServiceImpl.update(upd);
			logger.info("影响条数:{}",ret);
			logger.info("{} 更新订单表信息",settleNum);
			ret = orderServiceImpl.updateBySettleNum(updOrder);
			logger.info("影响条数:{}",ret);
			
			// 账户解冻及扣款
			int accountType = AccountTypeEnum.getEnum(s.getSettleType()).getNumCode();
			try {
				logger.info("结算流水:{} 渠道:{} 金额:{} 账单日:{}",
						settleNum,accountType,s.getOrderAmount(),s.getCreateTime());
				// The account request takes the owner, amount and transaction date from the
				// settlement and uses the settleNum as its order number.
				AccountVo acc = new AccountVo();
				acc.setOwnerNum(s.getCustomerNum());
				acc.setAmount(s.getOrderAmount());
				acc.setAccountType(accountType);
				acc.setTransDate(s.getCreateTime());
				acc.setOrderNum(s.getSettleNum());
				logger.info("结算流水:{} 账户操作基本信息为:{}",settleNum,acc.toString());
				// Success releases the frozen amount and deducts it, while failure only releases
				// it back to the account.
				if("SUCCESS".equals(returnCode)){
					iAccountRemoteBiz.unFreezeAndSubAccount(acc);
				}		
				else if("FAIL".equals(returnCode)){
					iAccountRemoteBiz.unFreezeAccount(acc);
				}
			} catch (Exception e) {
				logger.info("结算流水:{} 渠道:{} 金额:{} 账单日:{} 出现异常!!! {}",
						settleNum,accountType,s.getOrderAmount(),s.getCreateTime(),e.getMessage());
				// 账户未处理，结算单与订单退回状态未知，下次查询重做
				upd.setSettleStatus("STATEUNKNOWN");
				settleSingleServiceImpl.update(upd);
				// The same upd and updOrder objects are reused, so the bank code, message and
				// completeTime written earlier stay in place and only the statuses are reverted,
				// with the order going to DOING.
				updOrder.setSettleStatus("DOING");
				orderServiceImpl.updateBySettleNum(updOrder);
			}
			
			//线程等待1秒，再请求银行
			try {
				// The pause spaces out bank requests, but it is only reached after a record that
				// got a SUCCESS or FAIL answer.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				logger.info("线程睡眠异常，继续执行...");
			}
		}
	}
	
	/**
	 * T+0批量结算单查询
	 * @param listBatch
	 */
	public void queryBatchOrder(List<SettleBatch> listBatch) {
		// Follows the same flow as querySingleOrder, for SettleBatch records with req_type set to
		// batch.
		for (SettleBatch s : listBatch) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("transaction_num", "DBCX");
			// The batch query identifies the record by the local settlement number rather than a
			// bank serial.
			map.put("serial_num", s.getSettleNum());
			map.put("req_type", "batch");
			map.put("settle_date", DateUtil.parseDate(s.getCreateTime(),"yyyyMMdd"));
			map.put("version", "1.0.0");
			logger.info("T0批量请求银行查询参数:{}",map.toString());
			String bankReqUrl = PropertiesUtil.getProperty("BRCB_REQUEST_URL");
			logger.info("T0请求地址:{}",bankReqUrl);

			HttpclientMultiThreadJSONUtil httpClient = new HttpclientMultiThreadJSONUtil(bankReqUrl);
			
			String postJSONUTF8 = "";
			try {
				postJSONUTF8 = httpClient.sendJsonPost(JSONUtil.toJSONString(map), logger);
			} catch (Exception e) {
				logger.info("调用银行接口未成功，网络出现问题,执行下次循环..."+e.getMessage());
				continue;
			}
			Map<String, String> resultMap = (Map<String, String>)JSONUtil.parseObject(postJSONUTF8, HashMap.class);
			if(resultMap == null){
				logger.info("银行返回数据为空或无法解析,执行下次循环...");
				continue;
			}
			logger.info("银行返回数据："+resultMap.toString());
			
			String returnCode = resultMap.get("return_code");//SUCCESS、FAIL
			String returnMsg = resultMap.get("return_msg");
			String settleNum = s.getSettleNum();
			
			Order updOrder = new Order();
			updOrder.setModifyTime(new Date());
			updOrder.setSettleNum(settleNum);
			
			SettleBatch upd = new SettleBatch();
			upd.setId(s.getId());
			upd.setCompleteTime(new Date());
			upd.setBankRetCode(returnCode);
			upd.setBankRetDes(returnMsg);
			upd.setModifyTime(new Date());

			// Uses the same status mapping as the single flow, and any other return_code leaves
			// the batch record untouched for the next run.
			if("SUCCESS".equals(returnCode)){
				upd.setSettleStatus("SUCCESS");
				updOrder.setSettleStatus("FINISH");
			}else if("FAIL".equals(returnCode)){
				upd.setSettleStatus("FAIL");
				updOrder.setSettleStatus("FAIL");
			}else{
				logger.info("结算流水:{} 非成功或非失败结算:{}:{},执行下次循环...",settleNum,returnCode,returnMsg);
				continue;
			}
			
			logger.info("更新T0批量结算单:{}",upd.toString());
			// The batch row and all orders sharing its settleNum are committed before the account
			// call below.
			int ret = settleBatchServiceImpl.update(upd);
			logger.info("影响条数:{}",ret);
			logger.info("{} 更新订单表信息",settleNum);
			ret = orderServiceImpl.updateBySettleNum(updOrder);
			logger.info("影响条数:{}",ret);
			
			//账户解冻及扣款调用
			int accountType = AccountTypeEnum.getEnum(s.getSettleType()).getNumCode();
			try {
				logger.info("结算流水:{} 渠道:{} 金额:{} 账单日:{}",
						settleNum,accountType,s.getOrderAmount(),s.getCreateTime());
				AccountVo acc = new AccountVo();
				acc.setOwnerNum(s.getCustomerNum());
				acc.setAmount(s.getOrderAmount());
				acc.setAccountType(accountType);
				acc.setTransDate(s.getCreateTime());
				acc.setOrderNum(s.getSettleNum());
				logger.info("结算流水:{} 账户操作基本信息为:{}",settleNum,acc.toString());
				if("SUCCESS".equals(returnCode)){
					// Deducts the whole batch amount in one account call, keyed by the batch
					// settlement number.
					iAccountRemoteBiz.unFreezeAndSubAccount(acc);
				}				
				else if("FAIL".equals(returnCode)){
					iAccountRemoteBiz.unFreezeAccount(acc);
				}
			} catch (Exception e) {
				// Logged at error level here, while the single flow logs the same case at info.
				logger.error("结算流水:{} 渠道:{} 金额:{} 账单日:{} 出现异常!!! {}",
						settleNum,accountType,s.getOrderAmount(),s.getCreateTime(),e.getMessage());
				// 账户未处理，结算单与订单退回状态未知，下次查询重做
				upd.setSettleStatus("STATEUNKNOWN");
				// Reverts the batch to STATEUNKNOWN and its orders to DOING, so the next run
				// queries the bank again and repeats the account step.
				settleBatchServiceImpl.update(upd);
				updOrder.setSettleStatus("DOING");
				orderServiceImpl.updateBySettleNum(updOrder);
			}
			
			//线程等待1秒，再请求银行
						try {
							// Same one-second spacing as the single loop, reached only after a
							// SUCCESS or FAIL answer.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							logger.info("线程睡眠异常，继续执行...");
						}
			
		}
		
	}
	
}
