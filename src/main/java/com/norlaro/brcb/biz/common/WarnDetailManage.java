/*
 * Records order exceptions as JSON entries appended to the Redis list "warning_details". Both
 * public methods hand the work to the executor taken from OrderBizImpl, so callers return at once
 * and any failure is only logged. Each task truncates the description to 128 characters, builds a
 * WarnDetail stamped with the current time cut to whole seconds, serializes it with JSONUtil and
 * appends it through RedisUtilsService.
 */
package com.norlaro.brcb.biz.common;

import com.norlaro.brcb.biz.OrderBizImpl;
import com.norlaro.brcb.entity.Order;
import com.norlaro.common.util.DateUtil;
import com.norlaro.common.util.JSONUtil;
import com.norlaro.common.util.StringUtil;
import com.norlaro.redis.service.RedisUtilsService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 
 *  @Description: 系统异常明细管理类
 */
@Component
public class WarnDetailManage {

    private static final Logger logger = LoggerFactory.getLogger(WarnDetailManage.class);
    
    @Resource
    private RedisUtilsService redisService;
    
    /**
     * Redis key of the single list that both methods append to.
     */
    private static final String WARN_DETAILS_LIST_KEY = "warning_details";
    
    /**
     * Maximum description length kept, counted in chars; a 200-character message stores only its
     * first 128.
     */
    private static final Integer EXCEPTION_DES_SPLIT_LENGTH = 128;
    
    /**
     * Fallback exception name used by the Order overload when the given exceptionName is empty.
     */
    private static final String EXCEPTION_NAME = "exception";
    
    /**
     * Static, so it is fetched once when the class loads and every instance shares the same pool
     * with OrderBizImpl.
     */
    private static final ExecutorService executor = OrderBizImpl.getExecutor();
    
    /**
     * 
     *  @Description: 写入异常信息到redis
     *  @Param order 异常订单中的信息
     */
    public void addWarnToRedisList(final Order order, final String className, final String exceptionName, final String exceptionDes){
        // The order's fields are read on the pool thread, so changes the caller makes to the order
        // after this call returns may show up in the entry.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String name = EXCEPTION_NAME;
                if(StringUtil.isNotEmpty(exceptionName))
                    name = exceptionName;
                
                try {
                    // A null description or null order throws here or below inside the try, so it
                    // is only logged and no entry is written.
                    String desc = exceptionDes;
                    if(exceptionDes.length() > EXCEPTION_DES_SPLIT_LENGTH)
                        desc = exceptionDes.substring(0, EXCEPTION_DES_SPLIT_LENGTH);
                    
                    // The fee is reduced to its int value before wrapping, so any fractional part
                    // is dropped; a fee of 12.70 would be recorded as 12.
                    WarnDetail warnDetail = new WarnDetail(className, 
                                                           order.getOrderNum(), 
                                                           order.getTradeType(), 
                                                           order.getCustomerNum(), 
                                                           order.getAgentNum(), 
                                                           new Date(), 
                                                           new BigDecimal(order.getTotalFee().intValue()),
                                                           name,
                                                           desc);
                    
                    redisService.addListByKey(WARN_DETAILS_LIST_KEY, JSONUtil.toJSONString(warnDetail));
                    logger.info("添加报警信息到redis中");
                } catch (Exception e) {
                    // Only the message is logged, so the stack trace and exception type are not
                    // kept.
                    logger.error("添加报警信息到redis队列中, 失败信息为{}", e.getMessage());
                }
            }
        });
    }
    
    
    /**
     * Same flow as the Order overload, but every field comes from the caller and the amount is
     * stored as given; exceptionName is not defaulted, so a null or empty name is written as is.
     */
    public void addWarnToRedisList(final String className, String orderNum, String payWay, String customerNum, String agentNum, BigDecimal orderAmount, final String exceptionName, final String exceptionDes){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String desc = exceptionDes;
                    if(exceptionDes.length() > EXCEPTION_DES_SPLIT_LENGTH)
                        desc = exceptionDes.substring(0, EXCEPTION_DES_SPLIT_LENGTH);
                    
                    WarnDetail warnDetail = new WarnDetail(className, 
                                                           orderNum, 
                                                           payWay, 
                                                           customerNum, 
                                                           agentNum, 
                                                           new Date(), 
                                                           orderAmount,
                                                           exceptionName,
                                                           desc);
                    
                    redisService.addListByKey(WARN_DETAILS_LIST_KEY, JSONUtil.toJSONString(warnDetail));
                    logger.info("添加报警信息到redis中");
                } catch (Exception e) {
                    logger.error("添加报警信息到redis队列中, 失败信息为{}", e.getMessage());
                }
            }
        });
    }
    
    /**
     * Payload serialized into each list entry; customerNum and agentNum stay null when the
     * seven-argument constructor is used.
     */
    private static class WarnDetail implements Serializable{

        private static final long serialVersionUID = 1L;
        
        private String className;
        
        private String bizId;
        
        private String payWay;
        
        private String customerNum;
        
        private String agentNum;
        
        private Date appearTimestamp;
        
        private BigDecimal totalAmount;
        
        private String exceptionName;
        
        private String exceptionDes;
        
        /**
         * Sets every field except customerNum and agentNum, going through the setters so the
         * timestamp rounding in setAppearTimestamp applies.
         */
        public WarnDetail(String className, String bizId, String payWay, Date appearTimestamp, BigDecimal totalAmount, String exceptionName, String exceptionDes){
            this.setClassName(className);
            this.setBizId(bizId);
            this.setPayWay(payWay);
            this.setAppearTimestamp(appearTimestamp);
            this.setTotalAmount(totalAmount);
            this.setExceptionName(exceptionName);
            this.setExceptionDes(exceptionDes);
        }
        
        /**
         * Delegates to the seven-argument constructor, then fills in the customer and agent
         * numbers.
         */
        public WarnDetail(String className, String bizId, String payWay, String customerNum, String agentNum, Date appearTimestamp, BigDecimal totalAmount, String exceptionName, String exceptionDes){
            this(className, bizId, payWay, appearTimestamp, totalAmount, exceptionName, exceptionDes);
            this.setCustomerNum(customerNum);
            this.setAgentNum(agentNum);
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getAgentNum() {
            return agentNum;
        }

        public void setAgentNum(String agentNum) {
            this.agentNum = agentNum;
        }

        public Date getAppearTimestamp() {
            return appearTimestamp;
        }

        /**
         * Formats to "yyyy-MM-dd HH:mm:ss" and parses back, which drops milliseconds: 10:15:30.456
         * is stored as 10:15:30.
         */
        public void setAppearTimestamp(Date appearTimestamp) {
            String date = DateUtil.format(appearTimestamp, "yyyy-MM-dd HH:mm:ss");
            this.appearTimestamp = DateUtil.parseDate(date, "yyyy-MM-dd HH:mm:ss");
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getExceptionName() {
            return exceptionName;
        }

        public void setExceptionName(String exceptionName) {
            this.exceptionName = exceptionName;
        }

        public String getExceptionDes() {
            return exceptionDes;
        }

        public void setExceptionDes(String exceptionDes) {
            this.exceptionDes = exceptionDes;
        }
        
    }
}
