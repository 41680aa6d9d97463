/*
 * Reads a CSV reconciliation bill and maps its rows to CheckOrderBank records. The instance method
 * takes the type from the checkType property and stores each record in today's Redis hash. The
 * static overload returns the records in a ResponseEntity with a result code. Both handle only the
 * WECHAT type, read rows through ParseCsvUtil, and skip the first row and the last two rows.
 */
package com.norlaro.brcb.biz.checkorder;

import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.checkorder.CheckOrderBank;
import com.norlaro.common.AmtBigDecimal;
import com.norlaro.common.response.ResponseEntity;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.ParseCsvUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.redis.service.RedisUtilsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 解析对账单文件
 */
public class CheckOrderFileParse {
	
	/**
	 * Named "PARSEORDER", the same logger name GetWechatOrderBiz uses, so both classes log to one
	 * logger configuration.
	 */
	private static final Logger logparseord = LoggerFactory.getLogger("PARSEORDER");

	/** redis Bean */
	@Autowired
	private RedisUtilsService redisUtilsService;

	/** 对账类别，如 WECHAT */
	private String checkType;
	
	public String getCheckType() {
		return checkType;
	}

	/**
	 * Must be set before parseCheckOrderFile(). If it is null, the path gets the text "null" and
	 * the unsupported-type branch runs.
	 */
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	
	/**
	 * 解析当天对账单文件并放入 Redis
	 */
	public void parseCheckOrderFile(){
		
		/**1> 取对账单路径；2> 解析生成对应类对账单；3> 放入Redis*/
		String date = DateUtil.getYYYYmmdd();
		// For WECHAT this gives <checkOrderFilePath>WECHAT/<yyyyMMdd>/. Nothing is put between the
		// property value and checkType, so the property must end with a separator.
		String path = PropertiesUtil.getProperty("checkOrderFilePath") + checkType + "/" + date + "/";
		String filePath1 = path + "10000100.csv";

		logparseord.info("解析：{} 对账单路径：{}", checkType, filePath1);

		/**1> 微信*/
		if("WECHAT".equals(checkType)){
			logparseord.info("----------------解析微信对账单---------------------");
			List<List<String>> csvList = null;
			try {
				/**读微信对账文件*/
				csvList = ParseCsvUtil.readCSVFile(filePath1);
			} catch (IOException e) {
				logparseord.info("解析微信对账单出错：{}", e);
				// Returns before the Redis delete, so the hash for the day keeps whatever it
				// already held.
				return;
			}
			logparseord.info("解析微信对账单条数：{}", csvList.size());
			
			/**先删除HASH表，再当前插入*/
			redisUtilsService.delete(CheckOrderUtils.getCheckOrderRedisMapKey());

			// Maps rows 1 through size-3. A 10-row file maps rows 1 to 7. A file with fewer than
			// four rows maps none and leaves the hash deleted.
			for(int i=1; i<csvList.size() - 2; i++){
				CheckOrderBank bankOrderEntity = new CheckOrderBank();
				// Every mapped row needs at least 24 columns because column 23 is read. A shorter
				// row throws IndexOutOfBoundsException and stops the loop, and the earlier rows
				// stay in Redis.
				bankOrderEntity.setTranTime(csvList.get(i).get(0));//交易时间
				bankOrderEntity.setMerNo(csvList.get(i).get(2));//官方服务商号
				bankOrderEntity.setTranNo(csvList.get(i).get(5));//官方交易订单号
				bankOrderEntity.setMerOrder(csvList.get(i).get(6));//商家的平台交易订单号
				bankOrderEntity.setTradeType(csvList.get(i).get(8));//交易类型
				bankOrderEntity.setTradeStatus(csvList.get(i).get(9));//交易状态
				bankOrderEntity.setPayBank(csvList.get(i).get(10));//付款银行
				// A blank amount becomes "0.00". The value is not trimmed here, unlike in
				// parseWechatOrder.
				String amt = StringUtil.isBlank(csvList.get(i).get(12)) ? "0.00" : csvList.get(i).get(12);
				String amtFen = AmtBigDecimal.fromYuanToFen(amt);
				// Integer.valueOf throws NumberFormatException unless the converted fen string is
				// a plain integer within int range.
				bankOrderEntity.setTradeAmount(Integer.valueOf(amtFen));//总金额  分
				bankOrderEntity.setRefundType(csvList.get(i).get(18));//退款类型
				bankOrderEntity.setRefundStatus(csvList.get(i).get(19));//退款状态
				bankOrderEntity.setMerName(csvList.get(i).get(20));//商户名称
				bankOrderEntity.setRate(csvList.get(i).get(23));//费率
				
				logparseord.info("订单号：{},放入Redis", bankOrderEntity.getMerOrder());
				// The hash field is the merchant order number, so a repeated order number
				// overwrites the earlier row.
				redisUtilsService.hset(CheckOrderUtils.getCheckOrderRedisMapKey(), bankOrderEntity.getMerOrder(), bankOrderEntity);
			}
			
			logparseord.info("----------------解析微信对账单结束---------------------");

		}else{
			logparseord.info("暂未开通此种业务对账,交易结束...");
		}

	}
	
	/**
	 * 获取对账单列表信息
	 * @param checkType
	 * @param filePath
	 * @return
	 */
	public static ResponseEntity<List<CheckOrderBank>> parseCheckOrderFile(String checkType, String filePath){

		// Each branch below sets both the code and the message before returning.
		ResponseEntity<List<CheckOrderBank>> reMes = new ResponseEntity<>();
		logparseord.info("解析：{} 对账单路径：{}", checkType, filePath);

		List<List<String>> csvList = null;
		List<CheckOrderBank> listBankOrd = null;
		
		if("WECHAT".equals(checkType)){
			logparseord.info("----------------解析微信对账单开始---------------------");
			try {
				/**读微信对账文件*/
				csvList = ParseCsvUtil.readCSVFile(filePath);
			} catch (IOException e) {
				logparseord.info("解析微信对账单出错：{}", e);
				reMes.setCode(ResultCode.BIZ000012.val());
				reMes.setErrorMsg(ResultCode.BIZ000012.error());
				// A read failure returns BIZ000012 with no response object.
				return reMes;
			}
			logparseord.info("解析微信对账单条数：{}", csvList.size());
			
			listBankOrd = parseWechatOrder(csvList);
			
			// Also reached when the file has fewer than four rows, since no row falls inside the
			// parse window. The result is BIZ000013.
			if(listBankOrd == null || listBankOrd.isEmpty() || listBankOrd.size() == 0) {
				logparseord.info("解析微信对账单数据为空...");
				reMes.setCode(ResultCode.BIZ000013.val());
				reMes.setErrorMsg(ResultCode.BIZ000013.error());
				return reMes;
			}

			logparseord.info("----------------解析微信对账单结束---------------------");
			reMes.setCode(ResultCode.s_000000.val());
			reMes.setErrorMsg(ResultCode.s_000000.error());
			reMes.setResponseObj(listBankOrd);
		}else{
			logparseord.info("暂未开通此种业务对账,交易结束...");
			reMes.setCode(ResultCode.BIZ000014.val());
			reMes.setErrorMsg(ResultCode.BIZ000014.error());
			// Any type other than WECHAT returns BIZ000014 without touching a file.
			return reMes;
		}
		return reMes;
	}
	
	
	/**
	 * 解析微信对账单
	 * @param csvList 微信对账单
	 * @return
	 */
	public static List<CheckOrderBank> parseWechatOrder(List<List<String>> csvList) {
		
		List<CheckOrderBank> listBankOrd = new ArrayList<>();
		// Uses the same row window as the instance method, but here each row needs only 13
		// columns.
		for(int i=1; i<csvList.size() - 2; i++){
			CheckOrderBank bankOrderEntity = new CheckOrderBank();
			bankOrderEntity.setTranTime(csvList.get(i).get(0));//交易时间
			bankOrderEntity.setMerNo(StringUtil.trim(csvList.get(i).get(2)));//官方服务商号
			bankOrderEntity.setTranNo(StringUtil.trim(csvList.get(i).get(5)));//官方交易订单号
			bankOrderEntity.setMerOrder(StringUtil.trim(csvList.get(i).get(6)));//商家的平台交易订单号
			bankOrderEntity.setTradeStatus(csvList.get(i).get(9));//交易状态
			// The value is trimmed before the blank test, so an amount that is only whitespace
			// also becomes "0.00".
			String amt = StringUtil.isBlank(StringUtil.trim(csvList.get(i).get(12))) ? "0.00" : StringUtil.trim(csvList.get(i).get(12));
			String amtFen = AmtBigDecimal.fromYuanToFen(amt);
			bankOrderEntity.setTradeAmount(Integer.valueOf(amtFen));//总金额 分
			listBankOrd.add(bankOrderEntity);
		}
		return listBankOrd;
	}

}
