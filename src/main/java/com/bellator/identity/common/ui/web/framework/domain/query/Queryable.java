package com.bellator.identity.common.ui.web.framework.domain.query;

/**
 * Data access for one element type; executeTotalCountQuery exists so the count can run as its own
 * query.
 */
public interface Queryable <T, Q extends QueryParameters> {

    /**
     * Execute the given query with the given parameters
     */
    public QueryResult<T> executeQuery(Q queryParameters) throws QueryException;
    
    /**
     * Execute the total count query with the given parameters
     */
    public QueryResult<T> executeTotalCountQuery(Q queryParameters) throws QueryException;
}
