/*
 * Declares the full manager contract. It covers querying with parameters and total counts, single,
 * paged and complete loading, and creating and saving objects. It also covers deleting one object,
 * an array or a list, plus access to the query-parameter provider. Every operation except getNew
 * and the provider accessors declares ManagerException.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.ui.web.framework.domain.ObjectDeleter;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;

import java.util.List;

/**
 * @param <T> the business object (the data object)
 */
public interface ObjectManager<T, Q extends QueryParameters> extends
																Queryable<T, Q>,
																ObjectDeleter<T> {

	T get(int id) throws ManagerException;

    /**
     * DefaultObjectManagerImpl builds the pageable list on the first call and returns that same
     * list afterwards.
     */
    PageableList<T, Q> getPaged() throws ManagerException;

    List<T> getAll() throws ManagerException;
    
    QueryResult<T> executeQuery(Q queryParameters) throws ManagerException;
    
    QueryResult<T> executeTotalCountQuery(Q queryParameters) throws ManagerException;
    
    void save(T dataObject) throws ManagerException;
    
    T getNew();
    
    void delete(T dataObject) throws ManagerException;
    
    void delete(T[] dataObjects) throws ManagerException;
    
    void delete(List<T> dataObjects) throws ManagerException;

    QueryParametersProvider<Q> getQueryParametetersProvider();

    void setQueryParametetersProvider(QueryParametersProvider<Q> queryParametetersProvider);
}
