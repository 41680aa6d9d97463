/*
 * Reads and updates CustomerFee rows. Lists come back by owner, by channel fee number or by
 * customer, all on the read session, while the update keyed on channel fee number and fee type
 * goes through getSqlSession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.CustomerFee;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerFeeDaoImpl  extends SimpleBaseDao<CustomerFee> {
    /**
     * The map keys are ownNum and ownType, unlike the ownerNum and ownerType keys
     * BankCardInfoDaoImpl uses: getByOwner("C1", "1") sends {ownNum=C1, ownType=1}.
     */
    public List<CustomerFee> getByOwner(String customerNum, String ownType) {
    	Map<String, String> param = new HashMap<String, String>();
		param.put("ownNum", customerNum);
		param.put("ownType", ownType);
        return this.getSqlQuerySession().selectList("CustomerFee.getByOwner", param);
    }
    
    public List<CustomerFee> getByChannelFeeNum(String channelFeeNum) {
        return this.getSqlQuerySession().selectList("CustomerFee.getByChannelFeeNum", channelFeeNum);
    }
    
    public List<CustomerFee> getByCustomer(String customerNum) {
        return this.getSqlQuerySession().selectList("CustomerFee.getByCustomer", customerNum);
    }
    
    /**
     * The whole entity is the parameter, so its channel fee number and fee type must be set;
     * returns the session's update count.
     */
    public int updateByChannelFeeNumAndFeeType(CustomerFee customerFee) {
    	return this.getSqlSession().update("CustomerFee.updateByChannelFeeNumAndFeeType", customerFee);
    }
}
