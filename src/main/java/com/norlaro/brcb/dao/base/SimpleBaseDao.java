/*
 * Base class for the entity DAOs. The constructor binds the mapper to the entity class named by
 * the subclass, and queryList runs that entity's queryListForPage statement.
 */
package com.norlaro.brcb.dao.base;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Description: 基础DAO层

 */
public class SimpleBaseDao<T> extends BaseDao<T> {

	// 从子类声明的泛型参数中取得实体类型
	public SimpleBaseDao() {
		// This works only when the runtime class extends SimpleBaseDao directly with a concrete
		// type argument, as each DAO here does. A SimpleBaseDao created directly, or a subclass of
		// one of these DAOs, fails this cast with ClassCastException.
		Class clazz = (Class) ((ParameterizedType) this.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		this.setMapper(clazz);
	}

	/**
	 * The statement id comes from the argument's runtime class, so a SettleSingle entity runs
	 * SettleSingle.queryListForPage. A null entity throws NullPointerException.
	 */
	public List<T> queryList(T entity) {
		return this.getSqlQuerySession().selectList(
				entity.getClass().getSimpleName() + ".queryListForPage", entity);
	}

}
