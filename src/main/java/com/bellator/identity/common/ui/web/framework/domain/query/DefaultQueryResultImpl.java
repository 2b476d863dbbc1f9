/*
 * Holds one page of query results with a total record count; both are set only by the constructor,
 * and the list is stored as given.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import java.util.List;

public class DefaultQueryResultImpl<T> implements QueryResult<T>
{

    private List<T> data = null;
    private int totalCount = 0;

    public DefaultQueryResultImpl(List<T> data, int totalCount)
    {
        super();
        this.data = data;
        this.totalCount = totalCount;
    }

    public List<T> getData()
    {
        return data;
    }

    public int getTotalCount()
    {
        return totalCount;
    }
	
}
