/*
 * Repository for Dict that declares no methods; every operation comes from SimpleBaseDao.
 */
package com.norlaro.brcb.dao;

import com.norlaro.brcb.dao.base.SimpleBaseDao;
import com.norlaro.brcb.entity.Dict;

import org.springframework.stereotype.Repository;

@Repository
public class DictDaoImpl  extends SimpleBaseDao<Dict> {

}
