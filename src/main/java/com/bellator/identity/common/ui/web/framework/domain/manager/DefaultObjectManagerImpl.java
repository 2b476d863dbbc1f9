/*
 * Implements the public manager operations as thin wrappers over abstract storage hooks that
 * subclasses provide for getting, counting, querying, saving, deleting and creating objects. Query
 * hooks return a raw Object that unwrapDataObjectList converts, and guaranteeValidList turns a
 * null result into an empty list. It also caches one pageable list and obtains query parameters
 * from an optional provider, falling back to freshly built ones.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 *
 * @param <T> the business object (the data object)
 */
public abstract class DefaultObjectManagerImpl<T, Q extends QueryParameters> extends LoggingObject
    implements ObjectManager<T, Q>, Serializable {

    /**
     * Optional; while it is null, getQueryParameters builds new parameters on each call.
     */
    private QueryParametersProvider<Q> queryParametetersProvider = null;
    /**
     * Built lazily by getPaged and then returned unchanged.
     */
    protected PageableList<T, Q> pagedPageableList = null;

    public T get(int id)
        throws ManagerException {
        return getDataObject(id);
    }

    public PageableList<T, Q> getPaged()
        throws ManagerException {
        // the pageable list is created once and reused on every later access
        if (pagedPageableList == null) {
            // Built once, with this manager and the parameters available at first access.
            pagedPageableList = new PageableList<T, Q>(this, getQueryParameters());
        }

        return pagedPageableList;
    }

    public List<T> getAll()
        throws ManagerException {
        return guaranteeValidList(unwrapDataObjectList(queryDataObjects()));
    }

    public QueryResult<T> executeQuery(Q queryParameters)
        throws ManagerException {
        List<T> resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjects(queryParameters)));
        int totalCount = 0;

        if (queryParameters.getWantTotalCount()) {
            // Goes through the overridable executeTotalCountQuery, so a subclass's counting rules
            // also apply here.
            totalCount = executeTotalCountQuery(queryParameters).getTotalCount();
        }

        return new DefaultQueryResultImpl<T>(resultList, totalCount);
    }

    public QueryResult<T> executeTotalCountQuery(Q queryParameters)
        throws ManagerException {
        int totalCount = getDataObjectCount(queryParameters);

        return new DefaultQueryResultImpl<T>(null, totalCount);
    }

    public void save(T dataObject)
        throws ManagerException {
        saveDataObject(dataObject);
    }

    public T getNew() {
        return newDataObject();
    }

    public void delete(T dataObject)
        throws ManagerException {
        deleteDataObject(dataObject);
    }
    
    public void delete(T[] dataObjects)
    	throws ManagerException {
    	// Arrays.asList gives a fixed-size view backed by the array, so deleteDataObjects cannot
    	// add or remove elements.
    	deleteDataObjects(Arrays.asList(dataObjects));
    }

    public void delete(List<T> dataObjects)
        throws ManagerException {
        deleteDataObjects(dataObjects);
    }

    /**
     * Null becomes a new empty list, and a non-null list is returned as is rather than copied;
     * results of unwrapDataObjectList resolve to this overload.
     */
    protected List<T> guaranteeValidList(List<T> dataObjectList) {
        if (dataObjectList == null) {
            return new ArrayList<T>(0);
        } else {
            return dataObjectList;
        }
    }

    /**
     * Unlike the List overload, this always copies the elements into a new ArrayList sized to the
     * collection, keeping iteration order.
     */
    protected List<T> guaranteeValidList(Collection<T> dataObjectCollection) {
        List<T> dataObjectList = null;

        if (dataObjectCollection == null) {
            dataObjectList = new ArrayList<T>(0);
        } else {
            dataObjectList = new ArrayList<T>(dataObjectCollection.size());

            for (T item : dataObjectCollection) {
                dataObjectList.add(item);
            }
        }

        return dataObjectList;
    }

    /**
     * Prefers the provider's parameters; without a provider, each call yields a new object from
     * newQueryParameters.
     */
    protected Q getQueryParameters() {
        if (queryParametetersProvider == null) {
            return newQueryParameters();
        } else {
            return queryParametetersProvider.getQueryParameters();
        }
    }

    protected abstract T getDataObject(int id)
        throws ManagerException;
    
    /**
     * The base version drops isShallow and loads the full object; a subclass can override it to
     * use the flag.
     */
    protected T getDataObject(int id, boolean isShallow)
    	throws ManagerException {
    	return getDataObject(id);
    }
    
    protected abstract int getDataObjectCount(Q queryParameters)
        throws ManagerException;

    protected abstract Object queryDataObjects()
        throws ManagerException;

    protected abstract Object queryDataObjects(Q queryParameters)
        throws ManagerException;

    protected abstract void saveDataObject(T dataObject)
        throws ManagerException;

    protected abstract void deleteDataObject(T dataObject)
        throws ManagerException;
    
    protected abstract void deleteDataObjects(List<T> dataObjects)
    	throws ManagerException;

    protected abstract Q newQueryParameters();

    protected abstract T newDataObject();

    protected abstract List<T> unwrapDataObjectList(Object queryResult);

    /**
     * Logs the message and throwable, then always throws, so a call never returns normally; t must
     * be non-null because its message is read first.
     */
    protected void handleServiceException(Throwable t)
        throws ManagerException {
        error(t.getMessage(), t);
        throw new ManagerException(t);
    }

    public QueryParametersProvider<Q> getQueryParametetersProvider() {
        return queryParametetersProvider;
    }

    public void setQueryParametetersProvider(QueryParametersProvider<Q> queryParametetersProvider) {
        this.queryParametetersProvider = queryParametetersProvider;
    }
}
