/*
 * Runs one settlement batch for a check date, settle type and settle mode. The run first waits
 * until no T0 batch or single records are still pending, then sums orders per merchant and settles
 * each merchant in a task on a fixed thread pool. Each task validates the merchant and its card,
 * builds a CUSTOMER settle row, freezes the net amount through the remote account service, saves
 * the row and marks the merchant's orders DOING. A batch summary record is written afterwards. A
 * separate profit path splits fees among agents, expanders, bank, operator and system, and saves
 * one DIVIDED settle row for each party. Most lookup and save helpers return null, false or an
 * error code instead of throwing, so one failing party does not stop the batch.
 */
package com.norlaro.brcb.biz.settle;

import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;
import com.norlaro.brcb.biz.common.WarnDetailManage;
import com.norlaro.brcb.biz.common.service.SendEmailCommon;
import com.norlaro.brcb.common.ResultCode;
import com.norlaro.brcb.entity.Account;
import com.norlaro.brcb.entity.Agent;
import com.norlaro.brcb.entity.BankCardInfo;
import com.norlaro.brcb.entity.Customer;
import com.norlaro.brcb.entity.Order;
import com.norlaro.brcb.entity.Settle;
import com.norlaro.brcb.entity.SettleBatch;
import com.norlaro.brcb.entity.SettleRecord;
import com.norlaro.brcb.entity.SettleSingle;
import com.norlaro.brcb.entity.SettleTotalFee;
import com.norlaro.brcb.entity.TotalProfit;
import com.norlaro.brcb.service.AccountServiceImpl;
import com.norlaro.brcb.service.AgentServiceImpl;
import com.norlaro.brcb.service.BankCardInfoServiceImpl;
import com.norlaro.brcb.service.CustomerServiceImpl;
import com.norlaro.brcb.service.OrderServiceImpl;
import com.norlaro.brcb.service.SettleBatchServiceImpl;
import com.norlaro.brcb.service.SettleRecordServiceImpl;
import com.norlaro.brcb.service.SettleServiceImpl;
import com.norlaro.brcb.service.SettleSingleServiceImpl;
import com.norlaro.common.page.PageQueryParam;
import com.norlaro.common.util.CommonUtil;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.PropertiesUtil;
import com.norlaro.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 结算核心程序
 */
@Service
public class SettleOrderBiz {

    /** 日志输出 */
    private static final Logger logger = LoggerFactory.getLogger("SETTLE");

    /**
     * Injected collaborators. The service beans read and write orders, settle rows, summary
     * records and the T0 pending counts. accountRemoteBiz performs the balance freeze, and
     * warnDetailManage collects warnings raised while settling.
     */
    @Autowired
    private OrderServiceImpl orderServiceImpl;

    @Autowired
    private SettleServiceImpl settleServiceImpl;

    @Autowired
    private CustomerServiceImpl customerServiceImpl;

    @Autowired
    private AccountServiceImpl accountServiceImpl;

    @Autowired
    private BankCardInfoServiceImpl bankCardInfoServiceImpl;

    @Autowired
    private AgentServiceImpl agentServiceImpl;

    @Autowired
    private SettleRecordServiceImpl settleRecordServiceImpl;

    @Autowired
    private IAccountRemoteBiz accountRemoteBiz;

    @Autowired
    private SettleBatchServiceImpl settleBatchServiceImpl;

    @Autowired
    private SettleSingleServiceImpl settleSingelServiceImpl;

    @Resource
    private SendEmailCommon sendEmailCommon;

    @Resource
    private WarnDetailManage warnDetailManage;

    /**
     * Run parameters of the next settleOrder call, supplied through the setters before it starts.
     * settleType is used both as the order type filter and as the type checked for pending T0
     * records.
     */
    private String settleMode;

    private String settleType;

    /**
     * Trade date being settled. It drives the pending-record check, the order query window and the
     * trade date stored on the summary record.
     */
    private Date checkDate;

    private String checkBatchNum;

    /**
     * Entry point of a run: wait for pending T0 records to clear, query per-merchant totals,
     * settle each merchant, then write one summary record. When no merchant rows are found, a zero
     * summary record is written instead.
     */
    public void settleOrder() {

        logger.info("结算核心程序开始执行：对账批次号：{} 结算类型：{} 结算模式：{}", checkBatchNum, settleType, settleMode);

        long costTimeStart = System.currentTimeMillis();

        // The shared fields are copied into locals at the start, so a setter call during the long
        // wait below cannot change the values this run uses.
        String checkBatchNumPri = checkBatchNum;
        String settleTypePri = settleType;
        String settleModePri = settleMode;

        Date tradeDate = checkDate;

        // Up to 20 checks are made. A passing check breaks out and settlement proceeds. Each
        // failing check triggers a reminder email inside validSettleCondition.
        for (int i = 1; i <= 20; i++) {
            logger.info("第:{}次检查结算条件...", i);
            if (validSettleCondition(tradeDate, settleTypePri)) {
                break;
            }
            logger.info("睡眠10分钟后继续结算检查...");
            try {
                // Sleeps 1000*60*10 = 600,000 ms, which is ten minutes. An interruption is only
                // printed, and the loop carries on to the next check.
                Thread.sleep(1000 * 60 * 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The give-up test comes after the sleep, so the 20th failed check still waits ten
            // minutes before returning. The worst case is therefore about 200 minutes with nothing
            // settled.
            if (i == 20) {
                logger.info("系统执行20次检查后执行返回，请执行手工结算...");
                return;
            }
        }

        //结算查询时间范围：交易日前一天零点至交易日后一天结束
        String queTimeStart = DateUtil.parseDate(DateUtil.addDays(tradeDate, -1), "yyyy-MM-dd") + " 00:00:00";
        // For a trade date D the window spans three calendar days, from D-1 00:00:00 to D+1
        // 23:59:59. This relies on parseDate producing only the yyyy-MM-dd part.
        String queTimeEnd = DateUtil.parseDate(DateUtil.addDays(tradeDate, 1), "yyyy-MM-dd") + " 23:59:59";
        //订单查询条件
        Order or = new Order();
        // Orders are selected by check batch number, settle mode and order type, with the order
        // type taken from the settle type, and by the time window.
        or.setCheckBatchNum(checkBatchNumPri);
        or.setSettleMode(settleModePri);
        or.setOrderType(settleTypePri);
        or.setQueTimeStart(queTimeStart);
        or.setQueTimeEnd(queTimeEnd);
        logger.info("查询订单表条件:{}", or.toString());

        //按商户分组统计订单金额
        List<SettleTotalFee> dataList = orderServiceImpl.getTotalFeeByCustomer(or);
        //交易的结算批次号
        String settleBatchNum = SettleOrderUtils.getSettleBatchNum();

        //待结算交易信息数量
        logger.info("待结算订单汇总信息数量:{}", dataList == null ? 0 : dataList.size());
        // One settle batch number is generated per run before the empty check. Every merchant row,
        // profit row and summary record of this run shares it, including the zero record of an
        // empty run.
        if (dataList != null && dataList.size() > 0) {

            //启动商户结算线程并行处理
            ExecutorService settleExecute = Executors.newFixedThreadPool(10);
            // Each SettleTotalFee row is one merchant's aggregate. It is handed to its own
            // SettleThread together with the batch number and run parameters.
            for (SettleTotalFee totalFee : dataList) {
                Future<String> future = null;
                try {
                    // If submitting a task to the pool fails, a warning is recorded with a random
                    // 10-digit key and zero amount, and that merchant is skipped.
                    future = settleExecute.submit(new SettleThread(settleBatchNum, checkBatchNumPri, settleTypePri,
                            settleModePri, totalFee, tradeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                    warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                            CommonUtil.getRandomNumber(10), settleTypePri, totalFee.getCustomerNum(), "",
                            BigDecimal.ZERO, "Exception", "提交结算线程异常" + e.getMessage());
                    continue;
                }

                try {
                    // future.get() blocks until this merchant's task finishes before the next one
                    // is submitted, so merchants are processed one after another. An exception
                    // thrown inside call() arrives here wrapped, and is recorded as a warning
                    // instead of stopping the loop.
                    if ("true".equals(future.get())) {
                    }
                } catch (Exception e) {
                    warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                            CommonUtil.getRandomNumber(10), settleTypePri, totalFee.getCustomerNum(), "",
                            BigDecimal.ZERO, "Exception", "线程执行出错继续执行" + e.getMessage());
                    logger.info("线程执行出错,继续执行：{}", e.getMessage());
                }
            }
            //不允许在提交任务
            settleExecute.shutdown();
            // shutdown stops new submissions. The empty loop below spins until every submitted
            // task has ended.
            logger.info("结算线程  shutdown");
            //等待子线程结束，再继续执行下面的代码
            while (!settleExecute.isTerminated()) {
            }
            // The summary is written only after all tasks end. It uses the same dataList, so its
            // totals cover every queried merchant row whatever that merchant's settle status
            // turned out to be.
            logger.info("Thread isTerminated: {}", settleExecute.isTerminated());
            logger.info("商户结算线程全部执行完毕...");

            //该data为订单在一个批次内，数据库订单汇总数据
            this.totalSettleOrder(settleBatchNum, settleTypePri, settleModePri, dataList, tradeDate);

            logger.info("数据处理完毕了，执行break...");
            // The elapsed time covers the pending-check waits, all merchant tasks and the summary
            // write.
            long costTimeEnd = System.currentTimeMillis();
            long totalTimeCost = costTimeEnd - costTimeStart;
            logger.info("结算交易总耗时：{} ms", totalTimeCost);
            logger.info(
                    "结算线程都执行完了-------------------------------------------------------------");
        } else {
            // No merchant rows matched the window, so only a zero summary record is stored. No
            // settle rows are written and no orders are updated.
            logger.info(ResultCode.BIZ000015.error());
            //插入结算汇总无单记录
            saveSettleRecordNullInfo(settleBatchNum, settleTypePri, settleModePri);
        }
    }

    /**
     * 检查结算批次表和单笔表中是否还有处理中或状态未知的T0订单，有则发送提醒邮件
     * @param checkDate
     * @param settleTypePri
     * @return 没有待处理订单时返回true
     */
    public boolean validSettleCondition(Date checkDate, String settleTypePri) {
        // The pending check covers a single calendar day, 00:00:00 to 23:59:59 of checkDate,
        // unlike the three-day order window used by settleOrder.
        String date = DateUtil.parseDate(checkDate, "yyyy-MM-dd");
        String queStartTime = date.concat(" 00:00:00");
        String qurEndTime = date.concat(" 23:59:59");
        // 查询结算批次表记录，看有没还有待处理或状态不对的
        SettleBatch t = new SettleBatch();
        t.setQueTimeStart(queStartTime);
        t.setQueTimeEnd(qurEndTime);
        t.setSettleType(settleTypePri);
        // Counts batch records of this settle type in that day whose status the service treats as
        // pending or unknown.
        int retBatch = settleBatchServiceImpl.getCountByStatus(t);
        logger.info("日期:{} T0批量有:{} 笔处理中或状态未知订单", date, retBatch);

        // 查询结算单笔表记录，看有没还有待处理或状态不对的
        SettleSingle r = new SettleSingle();
        r.setQueTimeStart(queStartTime);
        r.setQueTimeEnd(qurEndTime);
        r.setSettleType(settleTypePri);
        int retSingle = settleSingelServiceImpl.getCountByStatus(r);
        logger.info("日期:{} T0单笔有:{} 笔处理中或状态未知订单", date, retSingle);

        int ret = 0;
        // Pending records from the two tables are summed. For example, 2 batch and 1 single gives
        // 3, which blocks settlement.
        ret = retBatch + retSingle;
        if (ret > 0) {
            logger.info("日期:{} 有:{} 笔待处理T0订单，请及时处理，发送邮件...", date, ret);
            // Whatever the email outcome, the method returns false when anything is pending. The
            // email result is only logged.
            boolean retMail = sendEmailCommon.sendT0DoingEmail(date, ret, logger);
            logger.info("发送邮件状态: {}", retMail);
            return false;
        }
        return true;
    }

    /**
     * 处理结算结果为空的情况
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     */
    public void saveSettleRecordNullInfo(String settleBatchNum, String settleTypePri, String settleModePri) {
        // Zero summary record for an empty run. It is stored as SUCCESS with out-status Y, unlike
        // the DOING and N used by totalSettleOrder.
        SettleRecord record = new SettleRecord();
        record.setSettleBatchNum(settleBatchNum);
        record.setSettleType(settleTypePri);
        record.setSettleMode(settleModePri);
        record.setSettleStatus("SUCCESS");
        record.setOutStatus("Y");
        record.setOrderCount(0);
        record.setTotalAmount(BigDecimal.ZERO);
        record.setSettleAmount(BigDecimal.ZERO);
        // The trade date here is one day before the moment of the call, not the checkDate of the
        // run.
        record.setTradeDate(DateUtil.addDays(new Date(), -1));
        record.setCreateTime(new Date());
        record.setModifyTime(new Date());
        SettleRecord ret = settleRecordServiceImpl.add(record);
        logger.info("插入结算汇总信息:{}", JSONUtil.toJSONString(ret));
    }

    /**
     * 处理结算为空情况,保存结算详情
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @return
     */
    public boolean saveSettleNullInfo(String settleBatchNum, String settleTypePri, String settleModePri) {
        // Builds a settle row with no owner, a fresh settle number, zero amounts and status
        // SUCCESS, carrying the no-data message as its reason.
        Settle settle = new Settle();
        settle.setSettleBatchNum(settleBatchNum);
        settle.setSettleNum(SettleOrderUtils.getSettleNum());
        settle.setSettleStatus("SUCCESS");
        settle.setSettleMode(settleModePri);
        settle.setSettleType(settleTypePri);
        settle.setOrderCount(0);
        settle.setTotalAmount(BigDecimal.ZERO);
        settle.setSettleFee(BigDecimal.ZERO);
        settle.setPayableAmount(BigDecimal.ZERO);
        settle.setActualAmount(BigDecimal.ZERO);
        settle.setFailedReason(ResultCode.BIZ000015.error());
        settle.setCompleteTime(new Date());
        settle.setCreateTime(new Date());
        settle.setModifyTime(new Date());
        //保存结算表
        Settle ret = saveSettleInfo(settle);
        logger.info("保存结算详情：{}", JSONUtil.toJSONString(ret));
        // Returns true even when saveSettleInfo returned null, because the save outcome is only
        // logged.
        return true;
    }

    /**
     * 统一代理商分润处理
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @param agent 代理商信息
     * @param agentTotalOrdAmt 订单支付总金额
     * @param profit 分润金额
     * @param actualProfit 实际分润金额
     * @param agentTotalCount 代理商下订单总笔数
     * @param orderType 订单类型
     * @param settleMode 结算方式
     */
    public void dealAgentProfit(String settleBatchNum, String settleTypePri, String settleModePri, Agent agent,
            BigDecimal agentTotalOrdAmt, BigDecimal profit, BigDecimal actualProfit, int agentTotalCount,
            String orderType, String settleMode) {
        // The agent is used without a null check, so callers must pass an agent that was found.
        String agentNum = agent.getAgentNum();

        //判断结算状态和错误信息
        String errMes = ResultCode.s_000000.error();
        String tradeSettleStatus = "SUCCESS";

        //查询银行卡信息，最后绑定的卡号就是结算卡信息
        BankCardInfo bankCardInfo = new BankCardInfo();

        //判断该代理商是否允许分润
        String benefitStatus = agent.getBenefitStatus();
        // Checks run in order: benefit flag, then settlement card, then profit sub-account. The
        // first failure sets the reason, and later checks are not run.
        if ("N".equals(benefitStatus)) {
            errMes = ResultCode.BIZ000032.error();
            tradeSettleStatus = "FAIL";
        } else {
            //获取银行卡号
            bankCardInfo = getBankCardInfo(agentNum);
            if (bankCardInfo == null) {
                logger.info("ErrorMessage:{}", ResultCode.BIZ000025.error());
                errMes = ResultCode.BIZ000025.error();
                tradeSettleStatus = "FAIL";
            } else {
                //校验分润子账户信息
                String errCode = getAccountNumInfo(agent.getAccountNum());
                //我们只需要校验是否异常
                if (!ResultCode.s_000000.val().equals(errCode)) {
                    logger.info("ErrorMessage:{}", ResultCode.valueOf(errCode).error());
                    errMes = ResultCode.valueOf(errCode).error();
                    tradeSettleStatus = "FAIL";
                }
            }
        }

        //保存代理商应收金额、实收金额和结算卡信息
        saveSettleProfitInfo(settleBatchNum, settleTypePri, settleModePri, agentTotalOrdAmt, profit,
                actualProfit, agentTotalCount, agentNum, "AGENT", tradeSettleStatus, bankCardInfo, errMes);

        if ("FAIL".equals(tradeSettleStatus)) {
            logger.info("代理商:{}分润条件判断未通过,继续执行：{}", agentNum, errMes);
        }

        logger.info("代理商：{} 分润处理完毕...", agentNum);
    }

    /**
     * 按拓展商分润
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @param expandNum
     * @param total 拓展商总交易信息
     */
    public void dealExpandProfit(String settleBatchNum, String settleTypePri, String settleModePri,
            String expandNum, TotalProfit total) {
        //判断结算状态和错误信息
        String errMes = ResultCode.s_000000.error();
        // An expander has only a card check. Without a card the row is saved as FAIL with
        // BIZ001007 and no card fields.
        String tradeSettleStatus = "SUCCESS";

        //查询拓展商结算卡
        BankCardInfo bankCardInfo = getBankCardInfo(expandNum);
        if (bankCardInfo == null) {
            logger.info("拓展商:{} {}", expandNum, ResultCode.BIZ001007.error());
            errMes = ResultCode.BIZ001007.error();
            tradeSettleStatus = "FAIL";
        }

        // The payable amount is the unrounded accumulated profit, and the actual amount is the
        // rounded value set by dealSettleOtherProfit before this call.
        Settle retSettle = saveSettleProfitInfo(settleBatchNum, settleTypePri, settleModePri, total.getTotalFee(),
                total.getProfit(), total.getActualProfit(), total.getOrderCount(), total.getOwnerNum(), "EXPAND",
                tradeSettleStatus, bankCardInfo, errMes);
        logger.info("保存拓展商：{} 结算信息:{}...", expandNum, JSONUtil.toJSONString(retSettle));
        logger.info("拓展商：{} 分润处理完毕...", expandNum);
    }

    /**
     * 汇总并保存代理商、拓展商、银行、运营商和系统的分润
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @param agentDataList 代理商汇总列表
     */
    public void dealSettleOtherProfit(String settleBatchNum, String settleTypePri, String settleModePri,
            List<SettleTotalFee> agentDataList) {
        // Each agent row adds into these running totals. After the agent loop, the totals feed the
        // expander, bank, operator and system profit rows.
        BigDecimal bankProfit = BigDecimal.ZERO;
        BigDecimal operatorProfit = BigDecimal.ZERO;
        BigDecimal systemProfit = BigDecimal.ZERO;
        BigDecimal settleProfit = BigDecimal.ZERO;
        //费率
        BigDecimal costomerFee = BigDecimal.ZERO;
        BigDecimal agentTotalProfit = BigDecimal.ZERO;
        BigDecimal expandTotalProfit = BigDecimal.ZERO;
        int totalCount = 0;
        //单据总金额
        BigDecimal totalOrdAmt = BigDecimal.ZERO;

        // Expander totals keyed by expander number. Several agents under the same expander are
        // merged into one entry before any rounding happens.
        Map<String, TotalProfit> expandMap = new HashMap<String, TotalProfit>();
        //处理每个代理商分润
        for (SettleTotalFee agentTotal : agentDataList) {
            String agentNum = agentTotal.getAgentNum();
            logger.info("处理代理商：{}  分润信息：{}", agentNum, JSONUtil.toJSONString(agentTotal));

            //代理商分润,第一次取整
            BigDecimal agentProfit = agentTotal.getAgentProfit();

            //去尾取整
            BigDecimal actualProfit = agentProfit.setScale(0, BigDecimal.ROUND_DOWN);
            agentTotalProfit = agentTotalProfit.add(actualProfit);
            logger.info("代理商：{}  分润金额：{}  去尾后：{}  差额：{}", agentNum, agentProfit, actualProfit,
                    agentProfit.subtract(actualProfit));

            //系统内部计算费率
            costomerFee = costomerFee.add(agentTotal.getCustomerFee());
            totalCount += agentTotal.getOrderCount();
            totalOrdAmt = totalOrdAmt.add(agentTotal.getTotalFee());

            //银行分润
            bankProfit = bankProfit.add(agentTotal.getBankProfit());
            //运营商分润
            operatorProfit = operatorProfit.add(agentTotal.getOperatorProfit());
            //系统分润
            systemProfit = systemProfit.add(agentTotal.getSystemProfit());
            //系统结算手续费
            settleProfit = settleProfit.add(agentTotal.getSettleFee());

            // The agent record is looked up only to find its expander and to pass on to
            // dealAgentProfit. A lookup that returns null will fail on the next line.
            Agent agent = getAgentInfo(agentNum);
            String expandNum = agent.getExpandNum();
            BigDecimal expandProfit = agentTotal.getExpandProfit();
            logger.info("代理商:{} --> 拓展商:{} 分润金额：{}", agentNum, expandNum, expandProfit);
            // An existing entry accumulates profit, total fee and order count. A new entry is
            // seeded from this agent's row, including its order type and settle mode.
            TotalProfit totalProfit = expandMap.get(expandNum);
            if (totalProfit != null) {
                logger.info("更新拓展商:{} 累计前:{}", expandNum, JSONUtil.toJSONString(totalProfit));
                totalProfit.setProfit(totalProfit.getProfit().add(expandProfit));
                totalProfit.setTotalFee(totalProfit.getTotalFee().add(agentTotal.getTotalFee()));
                totalProfit.setOrderCount(totalProfit.getOrderCount() + agentTotal.getOrderCount());
                expandMap.put(expandNum, totalProfit);
                logger.info("更新拓展商:{} 累计后:{}", expandNum, JSONUtil.toJSONString(totalProfit));
            } else {
                TotalProfit ins = new TotalProfit();
                ins.setOrderCount(agentTotal.getOrderCount());
                ins.setOrderType(agentTotal.getOrderType());
                ins.setOwnerNum(expandNum);
                ins.setProfit(expandProfit);
                ins.setSettleMode(agentTotal.getSettleMode());
                ins.setTotalFee(agentTotal.getTotalFee());
                expandMap.put(expandNum, ins);
                logger.info("新增拓展商:{} 累计...", expandNum, JSONUtil.toJSONString(totalProfit));
            }

            BigDecimal agentTotalAmt = agentTotal.getTotalFee();
            dealAgentProfit(settleBatchNum, settleTypePri, settleModePri, agent, agentTotalAmt, agentProfit,
                    actualProfit, agentTotal.getOrderCount(), agentTotal.getOrderType(), agentTotal.getSettleMode());
        }

        logger.info("四舍五入拓展商分润金额...");
        //按拓展商分钱
        for (String expandNum : expandMap.keySet()) {
            TotalProfit total = expandMap.get(expandNum);
            BigDecimal orderAmt = total.getProfit();
            // Expander profit is rounded half-up after merging. For example, 45.5 becomes 46 and
            // 45.4 becomes 45, and the rounded value goes into expandTotalProfit.
            BigDecimal roundExpand = orderAmt.setScale(0, BigDecimal.ROUND_HALF_UP);
            // actualProfit must be set here before dealExpandProfit, which saves it as the actual
            // amount.
            total.setActualProfit(roundExpand);
            BigDecimal expandDiffAmt = orderAmt.subtract(roundExpand);
            logger.info("拓展商:{} 分润金额：{}  四舍五入后：{}  差额：{}", expandNum, orderAmt, roundExpand,
                    expandDiffAmt);
            expandTotalProfit = expandTotalProfit.add(roundExpand);

            dealExpandProfit(settleBatchNum, settleTypePri, settleModePri, expandNum, total);
        }

        logger.info("拓展商分润全部处理完毕...");

        logger.debug(
                "订单总金额：{}  总笔数:{}  银行分润:{}  拓展商分润:{} 代理商分润:{} 运营商分润:{}  系统分润:{} 结算手续费:{}", totalOrdAmt,
                totalCount, bankProfit, expandTotalProfit, agentTotalProfit, operatorProfit, systemProfit,
                settleProfit);

        // Every party's row uses the overall order amount and count of all agent rows, not a share
        // of them.
        BigDecimal totalAmt = totalOrdAmt;
        //银行分润金额
        BigDecimal roundBank = bankProfit.setScale(0, BigDecimal.ROUND_HALF_UP);
        BigDecimal bankDiffAmt = bankProfit.subtract(roundBank);
        logger.info("示范银行分润金额：{}  四舍五入后：{}  差额：{}", bankProfit, roundBank, bankDiffAmt);
        // The owner type "BRCB" selects the configured card and owner number through property keys
        // prefixed with it.
        saveSettleProfit(settleBatchNum, settleTypePri, settleModePri, totalAmt, bankProfit, roundBank, totalCount,
                "BRCB");

        //运营商分润金额
        BigDecimal roundOperator = operatorProfit.setScale(0, BigDecimal.ROUND_HALF_UP);
        BigDecimal operatorDiffAmt = operatorProfit.subtract(roundOperator);
        logger.info("运营商分润金额：{}  四舍五入后：{}  差额：{}", operatorProfit, roundOperator, operatorDiffAmt);
        saveSettleProfit(settleBatchNum, settleTypePri, settleModePri, totalAmt, operatorProfit, roundOperator,
                totalCount, "OPERATE");

        //平台分润金额：总手续费减去其他各方分润
        BigDecimal poorSystemProfit = costomerFee.subtract(roundBank).subtract(expandTotalProfit).subtract(roundOperator)
                .subtract(agentTotalProfit);
        // The system share is whatever remains of the customer fee after the rounded bank,
        // expander, operator and agent shares. For example, 1000 - 300 - 100 - 200 - 250 = 150, so
        // rounding differences end up here.
        logger.info("示范支付应分润金额：{}  实际做差分润金额：{}", systemProfit, poorSystemProfit);
        // The payable amount is the system profit computed per row, while the actual amount is the
        // residual from the subtraction above.
        saveSettleProfit(settleBatchNum, settleTypePri, settleModePri, totalAmt, systemProfit,
                poorSystemProfit, totalCount, "SYSTEM");
    }

    /**
     * 结算订单总汇总表
     * @param settleBatchNum 结算批次号
     * @param settleTypePri 结算类型
     * @param settleModePri 结算模式
     * @param dataList 交易商户汇总列表
     * @param tradeDate 交易日期
     */
    public void totalSettleOrder(String settleBatchNum, String settleTypePri, String settleModePri,
            List<SettleTotalFee> dataList, Date tradeDate) {
        // Sums all merchant rows into one summary record for the batch.
        int totalCount = 0;
        BigDecimal totalOrdAmt = BigDecimal.ZERO;
        BigDecimal channelFee = BigDecimal.ZERO;
        BigDecimal refundAmt = BigDecimal.ZERO;
        for (SettleTotalFee totalFee : dataList) {
            totalCount += totalFee.getOrderCount();
            totalOrdAmt = totalOrdAmt.add(totalFee.getTotalFee());
            //统一计算渠道手续费
            channelFee = channelFee.add(totalFee.getChannelFee());
            refundAmt = refundAmt.add(totalFee.getRefundAmount());
        }
        logger.info("订单总条数:{} 订单总金额:{} 订单总手续费:{}", totalCount, totalOrdAmt, channelFee);
        SettleRecord record = new SettleRecord();
        record.setSettleBatchNum(settleBatchNum);
        record.setSettleType(settleTypePri);
        record.setSettleMode(settleModePri);
        // The summary starts as DOING with out-status N, while the empty-run record uses SUCCESS
        // and Y.
        record.setSettleStatus("DOING");
        record.setOutStatus("N");
        record.setOrderCount(totalCount);
        record.setTotalAmount(totalOrdAmt);
        // The settle amount is the order total minus channel fees minus refunds. For example,
        // 100000 - 600 - 2000 = 97400.
        record.setSettleAmount(totalOrdAmt.subtract(channelFee).subtract(refundAmt));
        record.setTradeDate(tradeDate);
        record.setCreateTime(new Date());
        record.setModifyTime(new Date());
        SettleRecord ret = settleRecordServiceImpl.add(record);
        logger.info("结算订单汇总信息为:{}", JSONUtil.toJSONString(ret));
    }

    /**
     * 保存银行、运营商或系统的分润信息，结算卡信息取自配置
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @param totalOrdAmt
     * @param payable
     * @param actual
     * @param totalCount
     * @param ownerType
     */
    public void saveSettleProfit(String settleBatchNum, String settleTypePri, String settleModePri,
            BigDecimal totalOrdAmt, BigDecimal payable, BigDecimal actual, int totalCount, String ownerType) {

        // Card details for bank, operator and system come from properties named by ownerType plus
        // a suffix. For example, ownerType "OPERATE" reads OPERATEBankName and OPERATEBankCardNo.
        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setBankName(PropertiesUtil.getProperty(ownerType + "BankName"));
        bankCardInfo.setBankCard(PropertiesUtil.getProperty(ownerType + "BankCardNo"));
        bankCardInfo.setAccountName(PropertiesUtil.getProperty(ownerType + "BankAccName"));
        // The allied and head bank numbers read the same property, so getBankNo returns that value
        // whatever the amount.
        bankCardInfo.setAlliedBankNo(PropertiesUtil.getProperty(ownerType + "BankNo"));
        bankCardInfo.setHeadBankNo(PropertiesUtil.getProperty(ownerType + "BankNo"));
        bankCardInfo.setAccountType(PropertiesUtil.getProperty(ownerType + "BankAccType"));

        // The owner number also comes from configuration, and these rows are always saved as
        // SUCCESS with the success message.
        String ownerNum = PropertiesUtil.getProperty(ownerType + "CustomerNum");
        String settleStatus = "SUCCESS";

        saveSettleProfitInfo(settleBatchNum, settleTypePri, settleModePri, totalOrdAmt, payable, actual,
                totalCount, ownerNum, ownerType, settleStatus, bankCardInfo, ResultCode.s_000000.error());
    }

    /**
     * 保存相关者信息
     * @param settleBatchNum
     * @param settleTypePri
     * @param settleModePri
     * @param totalOrdAmt
     * @param payable
     * @param actual
     * @param totalCount
     * @param ownerNum
     * @param ownerType
     * @param settleStatus
     * @param bankCardInfo
     * @param errMes 异常信息
     */
    public Settle saveSettleProfitInfo(String settleBatchNum, String settleTypePri, String settleModePri,
            BigDecimal totalOrdAmt, BigDecimal payable, BigDecimal actual, int totalCount, String ownerNum,
            String ownerType, String settleStatus, BankCardInfo bankCardInfo, String errMes) {
        // Shared builder for all profit rows (AGENT, EXPAND, BRCB, OPERATE, SYSTEM). Each row gets
        // a fresh settle number and cost type DIVIDED.
        Settle settle = new Settle();
        settle.setOwnerNum(ownerNum);
        settle.setOwnerType(ownerType);
        settle.setSettleType(settleTypePri);
        settle.setCostType("DIVIDED");
        settle.setSettleStatus(settleStatus);
        settle.setSettleBatchNum(settleBatchNum);
        settle.setSettleNum(SettleOrderUtils.getSettleNum());
        settle.setSettleMode(settleModePri);
        settle.setOrderCount(totalCount);
        settle.setTotalAmount(totalOrdAmt);
        //分润记录不计交易、结算、渠道手续费
        settle.setTradeFee(BigDecimal.ZERO);
        settle.setSettleFee(BigDecimal.ZERO);
        settle.setChannelFee(BigDecimal.ZERO);

        //相关方的结算卡信息
        if (bankCardInfo != null) {
            settle.setBankOpenName(bankCardInfo.getBankName());
            settle.setBankAccountNo(bankCardInfo.getBankCard());
            settle.setBankAccountName(bankCardInfo.getAccountName());
            // The bank code is chosen by the actual, not the payable, amount, using the same
            // threshold as merchant rows.
            settle.setBankAccountCode(getBankNo(bankCardInfo, actual));
            settle.setBankAccountType(bankCardInfo.getAccountType());
        }

        settle.setPayableAmount(payable);
        settle.setActualAmount(actual);
        settle.setFailedReason(errMes);
        settle.setCompleteTime(new Date());
        settle.setCreateTime(new Date());
        settle.setModifyTime(new Date());
        // The agent number field holds the owner number for every profit row, whatever the owner
        // type.
        settle.setAgentNum(ownerNum);
        //保存结算表
        Settle retSettle = saveSettleInfo(settle);
        // Null when the insert threw, because saveSettleInfo swallows the exception.
        return retSettle;
    }

    /**
     * 查询联行号机制,5万及以下优先取总行号，否则取支行号
     * @param bankCardInfo 商户|代理商结算卡银行卡信息
     * @param amt 提现|结算金额
     * @return String 行号，出错时返回null
     */
    public String getBankNo(BankCardInfo bankCardInfo, BigDecimal amt) {
        // Chooses between the head-office and branch bank numbers by amount. Callers pass a
        // non-null card.
        try {
            // compareTo returns 1 when amt is below 5000000, 0 when equal and -1 when above. For
            // example, 4999999 gives 1 and takes the head number, while 5000001 gives -1 and takes
            // the branch number. A null amt throws and ends in the catch.
            int ret = new BigDecimal(5000000).compareTo(amt);//金额如果是0小于（-1）;等于（0）;大于（1）
            if (ret == 0 || ret == 1) {
                logger.info("结算金额小于或等于5W，取总行号...");
                if (!StringUtil.isBlank(bankCardInfo.getHeadBankNo())) {
                    return bankCardInfo.getHeadBankNo();
                } else {
                    logger.info("总行号为空，自动取支行号...");
                }
            }
            // Reached above the threshold, or at or below it when the head number is blank.
            return bankCardInfo.getAlliedBankNo();
        } catch (Exception e) {
            // Any failure, such as a null amount, yields null, so the settle row gets no bank code
            // instead of an error.
            e.printStackTrace();
            logger.info("获取联行号失败:{}", e);
            return null;
        }
    }

    /**
     * 查询商户或代理商结算卡信息
     * @param ownerNum 主体商户或代理商标识
     * @return BankCardInfo 返回银行卡信息|空
     */
    public BankCardInfo getBankCardInfo(String ownerNum) {
        // Queries all cards of the owner with paging disabled. A query error or an empty result
        // both return null.
        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setOwnerNum(ownerNum);
        PageQueryParam<BankCardInfo> pageQueryParam = new PageQueryParam<BankCardInfo>();
        pageQueryParam.setQueryParam(bankCardInfo);
        pageQueryParam.setPageEnable(false);
        logger.info("{} 查询银行卡信息...", ownerNum);
        List<BankCardInfo> list = null;
        try {
            list = bankCardInfoServiceImpl.queryListForPage(pageQueryParam);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("查询银行卡出错,继续执行...");
            return null;
        }
        if (list == null || list.isEmpty()) {
            logger.info("ErrorMessage:{}", "查询银行卡为空...");
            return null;
        }
        logger.info("查询银行卡条数：{}", list.size());
        // Keeps overwriting, so the last element of the service's list is returned. Which card
        // that is depends on the order the query returns.
        for (BankCardInfo li : list) {
            logger.info("获取最后绑定的银行卡信息：{}", JSONUtil.toJSONString(li));
            bankCardInfo = li;
        }
        return bankCardInfo;
    }

    /**
     * 冻结用户金额
     * @param settle 保存结算信息
     * @param amount 冻结金额
     * @param tradeDate 交易日期
     * @return boolean 是否成功
     */
    public boolean freezeAccount(Settle settle, BigDecimal amount, Date tradeDate) {
        //进行账户操作
        try {
            //冻结用户账户并计算实收款
            logger.info("冻结商户:{} 类型:{} 金额：{}", settle.getOwnerNum(), settle.getSettleType(), amount);
            // The settle type is mapped to the numeric account type the remote account service
            // expects.
            int accountType = AccountTypeEnum.getEnum(settle.getSettleType()).getNumCode();

            AccountVo acc = new AccountVo();
            acc.setOwnerNum(settle.getOwnerNum());
            acc.setAmount(amount);
            acc.setAccountType(accountType);
            acc.setTransDate(tradeDate);
            acc.setOrderNum(settle.getSettleNum());
            logger.info("冻结商户:{} 金额:{} 账单日:{}", settle.getOwnerNum(), amount, tradeDate);
            // The settle number doubles as the order number of the freeze, tying the account
            // movement to this settle row.
            accountRemoteBiz.freezeAccount(acc);
            logger.info("冻结商户:{} 成功...", settle.getOwnerNum());
            return true;
        } catch (Exception e) {
            // Any exception, from the type lookup or the remote call, records a Business warning
            // keyed by the settle number with the amount, and returns false.
            logger.info("冻结商户:{} 出现异常:{}", settle.getOwnerNum(), e.getMessage());
            warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(), settle.getSettleNum(),
                    settle.getSettleType(), settle.getOwnerNum(), "", amount, "Business",
                    "冻结商户账户金额异常" + e.getMessage());
            return false;
        }
    }

    /**
     * 校验商户信息核心方法
     * @param cus 原始商户信息
     * @return
     */
    public String validCustomerInfo(Customer cus) {
        // The frozen flag is checked before the settle flag, so a merchant that is both frozen and
        // barred from settlement reports BIZ000016.
        String errCode = ResultCode.s_000000.val();
        if ("Y".equals(cus.getFrozenStatus())) {
            logger.info("商户：{} {}", cus.getCustomerNum(), ResultCode.BIZ000016.error());
            errCode = ResultCode.BIZ000016.val();
            return errCode;
        }
        // Only an explicit "N" blocks settlement. A null or any other value passes.
        if ("N".equals(cus.getSettleStatus())) {
            logger.info("商户：{} {}", cus.getCustomerNum(), ResultCode.BIZ000017.error());
            errCode = ResultCode.BIZ000017.val();
            return errCode;
        }
        return errCode;
    }

    /**
     * 校验子账户是否存在及是否冻结
     * @param accountNum 账户号
     * @return
     */
    public String getAccountNumInfo(String accountNum) {
        // Returns the success code only when the account exists and is not FREEZE. Lookup
        // exceptions and missing accounts both give BIZ000021.
        String errCode = ResultCode.s_000000.val();
        Account account = new Account();
        try {
            account = accountServiceImpl.getByAccountNum(accountNum);
        } catch (Exception e) {
            e.printStackTrace();
            errCode = ResultCode.BIZ000021.val();
            return errCode;
        }
        if (account == null) {
            logger.info("账户号：{} {}", accountNum, ResultCode.BIZ000021.error());
            errCode = ResultCode.BIZ000021.val();
            return errCode;
        }
        if ("FREEZE".equals(account.getAccountStatus())) {
            logger.info("账户号：{} {}", accountNum, ResultCode.BIZ000022.error());
            errCode = ResultCode.BIZ000022.val();
            return errCode;
        }
        return errCode;
    }

    /**
     * 通过订单分组汇总信息组装出结算信息
     * @param settleBatchNum
     * @param ownerNum
     * @param agentNum
     * @param ownerType
     * @param settleTotalFee 汇总结算交易信息对象
     * @param settleStatus
     * @param failedReason
     * @param bankCardInfo
     * @return
     */
    public Settle getSettleInfo(String settleBatchNum, String ownerNum, String agentNum, String ownerType,
            SettleTotalFee settleTotalFee, String settleStatus, String failedReason, BankCardInfo bankCardInfo) {
        // Builds, but does not save, the CUSTOMER settle row from one merchant aggregate. The
        // settle type comes from the aggregate's order type.
        Settle settle = new Settle();
        settle.setOwnerNum(ownerNum);
        settle.setOwnerType(ownerType);
        settle.setSettleType(settleTotalFee.getOrderType());
        settle.setCostType("SETTLE");
        settle.setSettleStatus(settleStatus);
        settle.setSettleBatchNum(settleBatchNum);
        settle.setSettleNum(SettleOrderUtils.getSettleNum());
        // The settle mode on the row is fixed to T1_AUTO, independent of the run's settle mode.
        settle.setSettleMode("T1_AUTO");

        // Null totals and refunds count as zero in the calculation. The customer fee, channel fee
        // and total fee are used as returned.
        BigDecimal tradeAmt = (settleTotalFee.getTotalFee() == null) ? BigDecimal.ZERO : settleTotalFee.getTotalFee();
        BigDecimal refundAmt =
                (settleTotalFee.getRefundAmount() == null) ? BigDecimal.ZERO : settleTotalFee.getRefundAmount();

        //交易手续费
        BigDecimal ordAmtFee = settleTotalFee.getCustomerFee();
        //渠道手续费
        BigDecimal channelFee = settleTotalFee.getChannelFee();
        //结算手续费暂时为零
        BigDecimal settleFee = BigDecimal.ZERO;
        //计算总手续费
        BigDecimal ordTotalFee = settleTotalFee.getOrdTotalFee();

        //计算应收金额
        BigDecimal actualAmt = tradeAmt.subtract(refundAmt).subtract(ordTotalFee);

        // The net amount is trade minus refunds minus the aggregate's total fee. For example,
        // 10000 - 500 - 60 = 9440, used as both payable and actual.
        settle.setTotalAmount(tradeAmt);
        settle.setOrderCount(settleTotalFee.getOrderCount());
        //计入退款结算金额
        settle.setRefundAmount(settleTotalFee.getRefundAmount());
        settle.setRefundCount(settleTotalFee.getRefundCount());
        settle.setTradeFee(ordAmtFee);
        settle.setSettleFee(settleFee);
        settle.setChannelFee(channelFee);
        //添加应收金额
        settle.setPayableAmount(actualAmt);
        settle.setActualAmount(actualAmt);

        //相关方的结算卡信息
        if (bankCardInfo != null) {
            // Card name, number and account name are trimmed here, unlike in saveSettleProfitInfo.
            settle.setBankOpenName(StringUtil.trim(bankCardInfo.getBankName()));
            settle.setBankAccountNo(StringUtil.trim(bankCardInfo.getBankCard()));
            settle.setBankAccountName(StringUtil.trim(bankCardInfo.getAccountName()));
            // The bank code follows the net amount, so a large net payout selects the branch
            // number.
            settle.setBankAccountCode(getBankNo(bankCardInfo, actualAmt));
            settle.setBankAccountType(bankCardInfo.getAccountType());
        }

        settle.setFailedReason(failedReason);
        settle.setCompleteTime(new Date());
        settle.setCreateTime(new Date());
        settle.setModifyTime(new Date());
        // For a merchant the agent number is its own agent, or null when the customer lookup
        // failed.
        settle.setAgentNum(agentNum);

        return settle;
    }

    /**
     * 保存结算信息
     * @param settle
     * @return 保存后的结算信息，失败返回null
     */
    public Settle saveSettleInfo(Settle settle) {
        // Insert failures are logged and turned into null, so callers continue with the unsaved
        // row.
        logger.info("保存结算信息...");
        Settle ret = null;
        try {
            ret = settleServiceImpl.add(settle);
            logger.info("保存结算信息回执：{}", JSONUtil.toJSONString(ret));
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("保存结算异常：{}", e.getMessage());
            return null;
        }
    }

    /**
     * 更新结算信息
     * @param settle
     * @return 是否成功
     */
    public boolean updSettleInfo(Settle settle) {
        logger.info("更新结算信息...");
        try {
            // True whenever no exception occurs, even if zero rows were affected.
            int ret = settleServiceImpl.update(settle);
            logger.info("更新结算信息影响条数：{}", ret);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 商户基本信息
     * @param customerNum 商户号
     * @return
     */
    public Customer getCustomerInfo(String customerNum) {
        // Returns null on a lookup exception. Otherwise it returns whatever the service gives,
        // which may also be null.
        logger.info("商户：{} 查询基本信息...", customerNum);
        Customer cus = new Customer();
        try {
            cus = customerServiceImpl.getByCustomerNum(customerNum);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cus;
    }

    /**
     * 代理商基本信息
     * @param agentNum 代理商号
     * @return
     */
    public Agent getAgentInfo(String agentNum) {
        // Same contract as getCustomerInfo: null on exception, otherwise the service result.
        logger.info("查询代理商信息agentNum：{}", agentNum);
        Agent agent = new Agent();
        try {
            agent = agentServiceImpl.getByAgentNum(agentNum);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return agent;
    }

    /**
     * 处理单个商户的交易结算
     */
    class SettleThread implements Callable<String> {
        /**
         * Per-merchant task state. As an inner class it calls the outer bean's services and
         * helpers directly.
         */
        private String checkBatchNumPri;

        private String settleBatchNum;

        private String settleTypePri;

        private String settleModePri;

        private SettleTotalFee totalFee;

        private Date tradeDate;

        /**
         * The batch number comes before the check batch number here, the reverse of how
         * settleOrder names them.
         */
        public SettleThread(String settleBatchNum, String checkBatchNumPri, String settleTypePri, String settleModePri,
                SettleTotalFee totalFee, Date tradeDate) {
            this.checkBatchNumPri = checkBatchNumPri;
            this.settleBatchNum = settleBatchNum;
            this.settleTypePri = settleTypePri;
            this.settleModePri = settleModePri;
            this.totalFee = totalFee;
            this.tradeDate = tradeDate;
        }

        /**
         * Steps: look up customer and card, validate, build the settle row, freeze the net amount,
         * save the row, then point the merchant's orders at the new settle number.
         */
        @Override
        public String call() throws Exception {
            //////////////////////////////////冻结商户金额收手续费部分//////////////////////////////
            //保存商户结算信息
            String customerNum = totalFee.getCustomerNum();

            logger.info("商户：{} 结算开始...", customerNum);

            //查询用户基本信息
            Customer cus = getCustomerInfo(customerNum);

            //判断结算状态和错误信息
            String errMes = ResultCode.s_000000.error();
            // A merchant that passes every check stays DOING. Only specific failures below switch
            // it to FAIL.
            String tradeSettleStatus = "DOING";
            BankCardInfo bankCardInfo = new BankCardInfo();

            // A missing customer fails the row and skips the card lookup, so the empty card object
            // built above ends up on the row.
            if (cus == null) {
                logger.info("ErrorMessage:{}", ResultCode.BIZ000006.error());
                errMes = ResultCode.BIZ000006.error();
                tradeSettleStatus = "FAIL";
                warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                        CommonUtil.getRandomNumber(10), settleTypePri, customerNum, "", BigDecimal.ZERO,
                        "Business", ResultCode.BIZ000006.error());
            } else {
                //查询银行卡信息，最后绑定的卡号就是结算卡信息
                bankCardInfo = getBankCardInfo(customerNum);
                // No settlement card fails the row and leaves the card fields unset.
                if (bankCardInfo == null) {
                    logger.info("ErrorMessage:{}", ResultCode.BIZ000025.error());
                    errMes = ResultCode.BIZ000025.error();
                    tradeSettleStatus = "FAIL";
                    warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                            CommonUtil.getRandomNumber(10), settleTypePri, customerNum, "", BigDecimal.ZERO,
                            "Business", ResultCode.BIZ000025.error());
                } else {
                    //进行用户校验
                    String errCode = validCustomerInfo(cus);
                    //我们只需要校验是否异常
                    if (!ResultCode.s_000000.val().equals(errCode)) {
                        // Any validation error is recorded as the reason and warned about. A
                        // frozen merchant fails.
                        logger.info("ErrorMessage:{}", ResultCode.valueOf(errCode).error());
                        errMes = ResultCode.valueOf(errCode).error();
                        // A merchant barred from settlement (BIZ000017) is not failed. It stays
                        // DOING, with its card replaced below.
                        if (!ResultCode.BIZ000017.val().equals(errCode)) {
                            tradeSettleStatus = "FAIL";
                        }
                        warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                                CommonUtil.getRandomNumber(10), settleTypePri, customerNum, "", BigDecimal.ZERO,
                                "Business", errMes);
                    }

                    //如果用户设置为禁止结算，改用配置的冻结结算卡信息
                    if (ResultCode.BIZ000017.val().equals(errCode)) {
                        // The queried card object is overwritten with the configured freeze card,
                        // so the settle row pays to that account instead of the merchant's.
                        logger.info("商户:{} 已经被禁止结算，变更结算卡号:{}...", customerNum,
                                PropertiesUtil.getProperty("freezeBankCardNo"));
                        bankCardInfo.setBankName(PropertiesUtil.getProperty("freezeBankName"));
                        bankCardInfo.setBankCard(PropertiesUtil.getProperty("freezeBankCardNo"));
                        bankCardInfo.setAccountName(PropertiesUtil.getProperty("freezeBankAccName"));
                        bankCardInfo.setAlliedBankNo(PropertiesUtil.getProperty("freezeBankNo"));
                        bankCardInfo.setHeadBankNo(PropertiesUtil.getProperty("freezeBankNo"));
                        bankCardInfo.setAccountType(PropertiesUtil.getProperty("freezeBankAccType"));
                        warnDetailManage.addWarnToRedisList(SettleOrderBiz.class.getName(),
                                CommonUtil.getRandomNumber(10), settleTypePri, customerNum, "", BigDecimal.ZERO,
                                "Business", "已经被禁止结算变更结算卡号");
                    }
                }
            }

            // The row carries tradeSettleStatus and errMes as decided above, before any account
            // operation.
            Settle settle = getSettleInfo(settleBatchNum, customerNum, cus == null ? null : cus.getAgentNum(),
                    "CUSTOMER", totalFee, tradeSettleStatus, errMes, bankCardInfo);

            // The amount frozen is the gross total minus refunds. For example, 10000 - 2500 gives
            // 7500, while 3000 - 3000 gives 0 and no account call is made.
            BigDecimal totalOrderAmt = totalFee.getTotalFee().subtract(totalFee.getRefundAmount());
            // compareTo == 1 means strictly positive, so zero or negative net amounts skip the
            // freeze.
            if (totalOrderAmt.compareTo(BigDecimal.ZERO) == 1) {
                //进行账户操作,冻结出账
                boolean ret = freezeAccount(settle, totalOrderAmt, tradeDate);
                // A failed freeze marks the row FAIL with BIZ000023 before it is saved. The local
                // tradeSettleStatus is left unchanged.
                if (!ret) {
                    logger.info("商户：{} 冻结账户余额失败,置此商户结算失败...", customerNum);
                    //账户减扣失败，状态修改为失败状态
                    settle.setSettleStatus("FAIL");
                    settle.setFailedReason(ResultCode.BIZ000023.error());
                }
            } else {
                logger.info("商户：{} 结算金额为:{} 不进行账户操作...", customerNum, totalOrderAmt);
            }
            logger.info("商户：{} 初始化结算信息：{}", customerNum, JSONUtil.toJSONString(settle));

            //插入对象：结算表，一定要插入，最后人肉更新
            Settle saveSettle = saveSettleInfo(settle);
            // The order update below still runs, using the settle number of the unsaved row.
            if (saveSettle == null) {
                //先不抛出异常继续执行，最后人肉更新
                logger.info("商户：{} 插入结算信息失败,继续执行...", customerNum);
            }

            if ("FAIL".equals(tradeSettleStatus)) {
            }

            //最后再更新交易订单
            Order or = new Order();
            // The update filter matches this merchant's orders in the run's check batch, mode and
            // type.
            or.setCheckBatchNum(checkBatchNumPri);
            or.setSettleMode(settleModePri);
            or.setOrderType(settleTypePri);
            or.setSettleBatchNum(settleBatchNum);
            or.setSettleNum(settle.getSettleNum());
            // Orders are set to DOING with the batch and settle numbers whatever the row's status,
            // including FAIL.
            or.setSettleStatus("DOING");
            or.setCustomerNum(customerNum);
            or.setModifyTime(new Date());
            logger.info("商户：{} 更新交易订单：{}", customerNum, JSONUtil.toJSONString(or));
            // The affected-row count is only logged, and the task returns "true" whenever it
            // reaches the end without throwing.
            int rspInt = orderServiceImpl.updOrderSettle(or);
            logger.info("商户：{} 更新交易订单影响条数：{}", customerNum, rspInt);

            //返回真
            return "true";
        }
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckBatchNum() {
        return checkBatchNum;
    }

    public void setCheckBatchNum(String checkBatchNum) {
        this.checkBatchNum = checkBatchNum;
    }
}
