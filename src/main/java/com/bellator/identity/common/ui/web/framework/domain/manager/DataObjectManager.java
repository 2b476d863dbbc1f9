/*
 * Routes a query to one of four abstract data-access methods in a fixed order of precedence: id
 * lookup, then combined match, then non-empty criteria, then an unfiltered query. Raw results come
 * back as Object and become a non-null list through unwrapDataObjectList and guaranteeValidList. A
 * total count is added only when requested.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;

import java.util.ArrayList;
import java.util.List;

public abstract class DataObjectManager<T extends DataObject, Q extends QueryParameters> extends
                                        DefaultObjectManagerImpl<T, Q> implements
                                                                       DataObjectLoader<T, Q>,
                                                                       DataObjectsLoader<T, Q> {

    public QueryResult<T> executeQuery(Q queryParameters) throws ManagerException {
    	List<T> resultList = null;
    	int totalCount = 0;
    	boolean criteriaQuery = false;
    	
        if(queryParameters.isById()) {
        	resultList = new ArrayList<T>();
        	// Fetches through the shallow-aware getDataObject overload, whose base version ignores
        	// the flag. The flag is cleared on the caller's own parameters object, so it stays
        	// cleared after the call.
        	resultList.add(getDataObject(queryParameters.getId(), queryParameters.isQueryShallowObjects()));
        	queryParameters.setWantTotalCount(false);
        	
        	// a lookup by id yields exactly one object, so no count query is needed
        	totalCount = 1;
        } else if (queryParameters.isCombinedMatch()) {
        	// Combined match outranks criteria: when both are set, this branch runs and
        	// criteriaQuery stays false, so any count uses getDataObjectCount.
        	resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithCombinedMatch(queryParameters)));
        } else if ((queryParameters.getCriteria()) != null
        			&& (!queryParameters.getCriteria().equals(""))) {
        	resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithCriteria(queryParameters)));
        	criteriaQuery = true;
        } else {
        	resultList = guaranteeValidList(unwrapDataObjectList(queryDataObjects(queryParameters)));
        }
        
        // The count query uses the criteria count when criteria were applied to the data query.
        if (queryParameters.getWantTotalCount()) {
            totalCount = criteriaQuery ? getDataObjectCountWithCriteria(queryParameters)
                                       : getDataObjectCount(queryParameters);
        }
        
        return new DefaultQueryResultImpl<T>(resultList, totalCount);
    }
    
    public QueryResult<T> executeTotalCountQuery(Q queryParameters) throws ManagerException {
        int totalCount = 0;
        
        // Unlike executeQuery, this ignores the id and combined-match settings; only non-empty
        // criteria select the criteria count, and no data list is returned.
        if ((queryParameters.getCriteria()) != null
        		&& (!queryParameters.getCriteria().equals(""))) {
        	totalCount = getDataObjectCountWithCriteria(queryParameters);
		} else {
			totalCount = getDataObjectCount(queryParameters);
		}

        return new DefaultQueryResultImpl<T>(null, totalCount);
    }
    
    protected abstract Object queryDataObjectsWithCombinedMatch(Q queryParameters) throws ManagerException;
    
    protected abstract Object queryDataObjectsWithCriteria(Q queryParameters) throws ManagerException;

    protected abstract int getDataObjectCountWithCriteria(Q queryParameters) throws ManagerException;
    
}
