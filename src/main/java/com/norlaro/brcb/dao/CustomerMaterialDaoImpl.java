/*
 * Lists CustomerMaterial rows for a customer, either all of them or filtered by material type,
 * through getSqlQuerySession.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.CustomerMaterial;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerMaterialDaoImpl  extends SimpleBaseDao<CustomerMaterial> {
    
    public List<CustomerMaterial> getByCustomer(String customerNum) {
        return this.getSqlQuerySession().selectList("CustomerMaterial.getByCustomer", customerNum);
    }
    
    /**
     * The entity acts as a filter, so its customer number and material type fields must be set for
     * CustomerMaterial.getByCustomerAndMateType.
     */
    public List<CustomerMaterial> getByCustomerAndMateType(CustomerMaterial customerMaterial) {
        return this.getSqlQuerySession().selectList("CustomerMaterial.getByCustomerAndMateType", customerMaterial);
    }
}
