/*
 * Holds one settlement row and turns its values into text cells for a CSV export. Each String
 * identifier getter returns its value with a backtick in front, or a lone backtick when the value
 * is null. Each amount has a paired string getter that rebuilds its text from the BigDecimal on
 * every call: it divides by 100 and puts a backtick in front. The string getters for amounts and
 * trade time take their text from the BigDecimal or Date field, not from the matching string field
 * that their setters write.
 */
package com.norlaro.brcb.vo.settlefile;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serializable, and every field type it holds (Date, String, BigDecimal) is serializable too.
 */
public class CSVEntity implements Serializable {

	/**
	 * The source for getStringTradeTime, which formats it with no null check, so it must be set
	 * before that getter is called.
	 */
	private Date   tradeTime;
	private String stringTradeTime;
	private String customerNum;
	private String orderNum;
	private String wechatCustomerNum;
	private String wechatOrderNum;
	/**
	 * The raw order amount; getStringOrderAmount shows it divided by 100, so 12345 comes out as
	 * `123.45.
	 */
	private BigDecimal orderAmount;
	private String stringOrderAmount;
	private BigDecimal settleAmount;
	private String stringSettleAmount;
	private String settleType;
	private String settleStatus;
	private BigDecimal customerFee; 
	private String stringCustomerFee; 
	private BigDecimal bankProfit;
	private String stringBankProfit;
	private BigDecimal systemProfit; 
	private String stringSystemProfit; 
	private BigDecimal serviceProfit; 
	private String stringServiceProfit; 
	private BigDecimal agentProfit;
	private String stringAgentProfit;
	private String agentType; 
	private String agentNum;
	private String freezeStatus;
	private BigDecimal expandProfit; 
	private String stringExpandProfit; 
	private BigDecimal channelFee; 
	
	/**
	 * Written by setStringChannelFee; getStringChannelFee reads channelFee instead.
	 */
	private String StringChannelFee; 

	private String tradeType;
	private String settleNum;

	public Date getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(Date tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getStringTradeTime() {
		 // A new SimpleDateFormat is built on each call, so no formatter instance is shared
		 // between callers; the pattern gives 24-hour time to the second.
		 DateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     String sTradeTime=fm.format(tradeTime);
		// The backtick goes straight before the text with no space, as in every other text getter
		// here.
		return "`"+sTradeTime;
	}
	public void setStringTradeTime(String stringTradeTime) {
		this.stringTradeTime = stringTradeTime;
	}
	public String getCustomerNum() {
		// Returning a lone backtick on null keeps the cell from holding the text "`null", which
		// plain string concatenation would produce.
		if(customerNum==null) return "`";
		return "`"+customerNum;
	}
	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}
	public String getOrderNum() {
		if(orderNum==null) return "`";
		return "`"+orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getWechatCustomerNum() {
		if(wechatCustomerNum==null) return "`";
		return "`"+wechatCustomerNum;
	}
	public void setWechatCustomerNum(String wechatCustomerNum) {
		this.wechatCustomerNum = wechatCustomerNum;
	}
	public String getWechatOrderNum() {
		if(wechatOrderNum==null) return "`";
		return "`"+wechatOrderNum;
	}
	public void setWechatOrderNum(String wechatOrderNum) {
		this.wechatOrderNum = wechatOrderNum;
	}
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getStringOrderAmount() {
		if(orderAmount!=null) {
		// This is an exact divide with no MathContext. It cannot throw ArithmeticException,
		// because a quotient by 100 always terminates. The scale grows only as far as needed, so
		// 250 becomes 2.5 and 200 stays 2.
		BigDecimal sOrderAmount=orderAmount.divide(new BigDecimal(100));
			 // toPlainString never uses exponent form. For example, a value with negative scale
			 // such as 1E+3 divides to 1E+1, which prints here as 10.
			 return "`"+sOrderAmount.toPlainString();
		}else {
			// A null amount yields a lone backtick, which matches the null rule of the text
			// getters.
			return "`";
	}
	}
	public void setStringOrderAmount(String stringOrderAmount) {
		this.stringOrderAmount = stringOrderAmount;
	}
	
	public BigDecimal getSettleAmount() {
		return settleAmount;
	}
	public void setSettleAmount(BigDecimal settleAmount) {
		this.settleAmount = settleAmount;
	}
	public String getStringSettleAmount() {
		if(settleAmount!=null) {
			// Same scaling as getStringOrderAmount, so a settle amount of 5 is shown as `0.05.
			BigDecimal sSettleAmount=settleAmount.divide(new BigDecimal(100));
				 return "`"+sSettleAmount.toPlainString();
			}else {
				return "`";
		}
		}
		
	
	
	public void setStringSettleAmount(String stringSettleAmount) {
		this.stringSettleAmount = stringSettleAmount;
	}
	public String getSettleType() {
		if(settleType==null) return "`";
		return "`"+settleType;
	}
	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}
	public String getSettleStatus() {
		if(settleStatus==null) return "`";
		return "`"+settleStatus;
	}
	public void setSettleStatus(String settleStatus) {
		this.settleStatus = settleStatus;
	}
	public BigDecimal getCustomerFee() {
		return customerFee;
	}
	public void setCustomerFee(BigDecimal customerFee) {
		this.customerFee = customerFee;
	}
	public String getStringCustomerFee() {
		if(customerFee!=null) {
			// A fractional fee keeps its fraction and gains two more places, so 0.3 is shown as
			// `0.003.
			BigDecimal sCustomerFee=customerFee.divide(new BigDecimal(100));
				 return "`"+sCustomerFee.toPlainString();
			}else {
				return "`";
		}
		
	}
	public void setStringCustomerFee(String stringCustomerFee) {
		this.stringCustomerFee = stringCustomerFee;
	}
	public BigDecimal getBankProfit() {
		return bankProfit;
	}
	public void setBankProfit(BigDecimal bankProfit) {
		this.bankProfit = bankProfit;
	}
	public String getStringBankProfit() {
		if(bankProfit!=null) {
			// Same divide-by-100 rule as the other amount getters, so a null bankProfit gives a
			// lone backtick, not an exception.
			BigDecimal sBankProfi=bankProfit.divide(new BigDecimal(100));
				 return "`"+sBankProfi.toPlainString();
			}else {
				return "`";
		}
		
		
	}
	public void setStringBankProfit(String stringBankProfit) {
		this.stringBankProfit = stringBankProfit;
	}
	public BigDecimal getSystemProfit() {
		return systemProfit;
	}
	public void setSystemProfit(BigDecimal systemProfit) {
		this.systemProfit = systemProfit;
	}
	public String getStringSystemProfit() {
		if(systemProfit!=null) {
			BigDecimal sSystemProfit=systemProfit.divide(new BigDecimal(100));
				 return "`"+sSystemProfit.toPlainString();
			}else {
				return "`";
		}
		
	}
	public void setStringSystemProfit(String stringSystemProfit) {
		this.stringSystemProfit = stringSystemProfit;
	}
	public BigDecimal getServiceProfit() {
		return serviceProfit;
	}
	public void setServiceProfit(BigDecimal serviceProfit) {
		this.serviceProfit = serviceProfit;
	}
	public String getStringServiceProfit() {
		if(serviceProfit!=null) {
			BigDecimal sServiceProfit=serviceProfit.divide(new BigDecimal(100));
				 return "`"+sServiceProfit.toPlainString();
			}else {
				return "`";
		}
		
		
	}
	public void setStringServiceProfit(String stringServiceProfit) {
		this.stringServiceProfit = stringServiceProfit;
	}
	public BigDecimal getAgentProfit() {
		return agentProfit;
	}
	public void setAgentProfit(BigDecimal agentProfit) {
		this.agentProfit = agentProfit;
	}
	public String getStringAgentProfit() {
		if(agentProfit!=null) {
			BigDecimal sAgentProfit=agentProfit.divide(new BigDecimal(100));
				 return "`"+sAgentProfit.toPlainString();
			}else {
				return "`";
		}
		
	}
	public void setStringAgentProfit(String stringAgentProfit) {
		this.stringAgentProfit = stringAgentProfit;
	}
	public String getAgentType() {
		if(agentType==null) return "`";
		return "`"+agentType;
	}
	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}
	public String getAgentNum() {
		if(agentNum==null) return "`";
		return "`"+agentNum;
	}
	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
	public String getFreezeStatus() {
		if(freezeStatus==null) return "`";
		return "`"+freezeStatus;
	}
	public void setFreezeStatus(String freezeStatus) {
		this.freezeStatus = freezeStatus;
	}
	public BigDecimal getExpandProfit() {
		return expandProfit;
	}
	public void setExpandProfit(BigDecimal expandProfit) {
		this.expandProfit = expandProfit;
	}
	public String getStringExpandProfit() {
		if(expandProfit!=null) {
			BigDecimal sExpandProfit=expandProfit.divide(new BigDecimal(100));
				 return "`"+sExpandProfit.toPlainString();
			}else {
				return "`";
		}		
	}
	public void setStringExpandProfit(String stringExpandProfit) {
		this.stringExpandProfit = stringExpandProfit;
	}
	public BigDecimal getChannelFee() {
		return channelFee;
	}
	public void setChannelFee(BigDecimal channelFee) {
		this.channelFee = channelFee;
	}
	
	public String getStringChannelFee() {
		if(channelFee!=null) {
			 // Reads channelFee, the BigDecimal, so the value passed to setStringChannelFee has no
			 // effect on this result.
			 BigDecimal sChannelFee=channelFee.divide(new BigDecimal(100));
				 return "`"+sChannelFee.toPlainString();
			}else {
				return "`";
		}		
	}
	public void setStringChannelFee(String stringChannelFee) {
		StringChannelFee = stringChannelFee;
	}
	public String getTradeType() {
		if(tradeType==null) return "`";
		return "`"+tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getSettleNum() {
		// Same backtick-and-null rule as the other text getters, which keeps every column of a row
		// in one form.
		if(settleNum==null) return "`";
		return "`"+settleNum;
	}
	public void setSettleNum(String settleNum) {
		this.settleNum = settleNum;
	}
	
	/**
	 * A scratch entry point that prints BigDecimal division and rounding results to standard
	 * output; nothing else in the class calls it.
	 */
	public static void main(String[] args) {
		// The double constructor keeps the exact binary value of the literal, a long expansion
		// rather than exactly 0.0025, and every line below divides that value.
		BigDecimal b2 = new BigDecimal(0.0025);
		   // Truncating to 8 places hides the binary tail and prints 0.00002500.
		   System.out.println(b2.divide(new BigDecimal(100)).setScale(8,BigDecimal.ROUND_DOWN));
		   System.out.println(b2.divide(new BigDecimal(100)).stripTrailingZeros().doubleValue());
		   // doubleValue rounds back to the nearest double, so the tail is lost and 2.5E-5 is
		   // printed.
		   System.out.println(b2.divide(new BigDecimal(100)).doubleValue());
		   System.out.println(b2.doubleValue());

		   System.out.println(b2.divide(new BigDecimal(100)).stripTrailingZeros());
		   // Without setScale, toString prints the full exact quotient, binary tail included.
		   System.out.println(b2.divide(new BigDecimal(100)));
		   System.out.println(b2.divide(new BigDecimal(100)).doubleValue());
		   System.out.println(b2.divide(new BigDecimal(100)).toString());
	}
	
	
}
