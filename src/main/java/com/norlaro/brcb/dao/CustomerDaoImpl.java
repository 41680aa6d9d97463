/*
 * Looks up a Customer by customer number and runs a repeat check that returns a count, both on
 * getSqlQuerySession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Customer;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerDaoImpl  extends SimpleBaseDao<Customer> {
    public Customer getByCustomerNum(String customerNum) {
        return (Customer) this.getSqlQuerySession().selectOne("Customer.getByCustomerNum", customerNum);
    }
    /**
     * Passes the whole Customer to Customer.checkRepeat and unboxes the Integer it returns; a null
     * result throws NullPointerException.
     */
    public int checkRepeat(Customer customer) {
        return (Integer) this.getSqlQuerySession().selectOne("Customer.checkRepeat", customer);
    }
}
