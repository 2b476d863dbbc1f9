package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryEventListener;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The PageableList is the {@link Iterable} for the table repeaters. The
 * PageableList manages data returned from the {@link QueryResult}.
 */
public class PageableList<T, Q extends QueryParameters> implements Iterable, Serializable {

    /**
     * Set once in the constructor. It runs both the data query and the count query.
     */
    private Queryable<T, Q> queryable = null;

    private Q queryParameters = null;

    /**
     * Null until the first query. A count query replaces it unless the count comes without rows
     * and this holds rows.
     */
    private QueryResult<T> queryResult = null;

    private ArrayList<QueryEventListener> queryEventListeners =
            new ArrayList<QueryEventListener>();

    /**
     * Paging flags. They are set only by getData, next and prev and are not worked out from the
     * result.
     */
    private boolean atEnd = false;

    private boolean atBeginning = false;
    protected LoggingObject log;


    /**
     * Constructor.
     *
     * @param queryable -
     *            the service on which the query method should be performed.
     * @param queryParameters -
     *            the query parameters for the current criteria
     */
    public PageableList(Queryable<T, Q> queryable, Q queryParameters) {
        this.queryable = queryable;
        this.queryParameters = queryParameters;
        log = LoggingObject.createLog(this.getClass());
    }

    protected LoggingObject getLog() {
        return log;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator iterator() {

        // With no result yet, or a result with no data, an empty iterator is returned instead of
        // null.
        if (null != queryResult && null != queryResult.getData()) {
            return queryResult.getData().iterator();
        } else {
            return new ArrayList().iterator();
        }
    }

    /**
     * This method is called to perform the query. Parameters for the query are
     * set within the query and pagination specific methods.
     *
     * @throws QueryException -
     *             this exception is thrown if a error occurs while trying to
     *             execute the query.
     */
    public void getData() throws QueryException {
        // By default every call queries. Cached rows are reused only when reuse is on, a result
        // with data exists and the parameters are not dirty.
        boolean performQuery = true;
        // Fire the global query event.
        fireBeforeQueryEvent(queryParameters, DojoBindableDataView.QueryType.DATA_QUERY);
        // Only perform the query if using cached data is off or results aren't
        // cached.
        if (queryParameters.isUsingPreviousResults()) {
            // See if query result data is present.
            if (null != queryResult) {
                if (null != queryResult.getData()) {
                    // Don't perform query if query parameters weren't modified.
                    if (queryParameters.isDirty()) {
                        performQuery = true;
                    } else {
                        performQuery = false;
                    }
                } else {
                    // No older data to return.
                    performQuery = true;
                }
            } else {
                // No QueryResult object.
                performQuery = true;
            }
        }

        if (performQuery) {
            long timeDebugOne = 0;
            if (log.isDebugEnabled()) {
                timeDebugOne = System.currentTimeMillis();
            }
            // Replaces the whole result, including any total count held before.
            queryResult = queryable.executeQuery(queryParameters);
            if (log.isDebugEnabled()) {
                log.debug("Time of service call: " + (System.currentTimeMillis() - timeDebugOne) +
                        " ms");
            }
            atEnd = false;
            // Every fresh query sets both flags back, no matter which page the parameters point
            // to.
            atBeginning = true;
            // Clearing dirty after the query lets the next call with unchanged parameters reuse
            // this result.
            queryParameters.resetDirtyStatus();
        }
    }

    /**
     * Calls the query service method to retrieve a total count of the results
     * returned for a particular query.
     *
     * @return - the total row count for the given table query.
     * @throws QueryException -
     *             thrown if the count query fails.
     */
    public int getTotalCount() throws QueryException {
        // A count query may run even when data exists. When reuse is on, a clean existing result
        // of either kind is reused instead.
        boolean performRowCountQuery = true;
        // Fire pre-query event.
        fireBeforeQueryEvent(queryParameters, DojoBindableDataView.QueryType.COUNT_QUERY);
        // Check if data does not need to be retrieved from server.
        if (queryParameters.isUsingPreviousResults()) {
            // See if the QueryResult isn't available or a change in data means
            // query should be performed.
            if ((queryResult == null) || (queryParameters.isDirty())) {
                performRowCountQuery = true;
            } else {
                performRowCountQuery = false;
            }
        }
        // Perform query if necessary.
        if (performRowCountQuery) {
            QueryResult<T> countResult = queryable.executeTotalCountQuery(queryParameters);
            // A count result without rows leaves the rows loaded earlier in place; dirty then stays
            // set so that stale rows are queried again.
            if (countResult.getData() == null && queryResult != null && queryResult.getData() != null) {
                return countResult.getTotalCount();
            }
            queryResult = countResult;
            queryParameters.resetDirtyStatus();
        }
        // When the count query returns null, the caller gets a NullPointerException.
        return queryResult.getTotalCount();
    }

    /**
     * This method should be called to get the total count of the number of rows
     * populated for the current table query. This is a quick call than doesn't
     * get the total number of rows that are available from the query. All the
     * values for this query are held in memory.
     *
     * @return - the number of rows of data retrieved via the previous query
     *         call.
     */
    public int queriedLength() {
        // Counts only the rows held in memory, not the total on the server, and gives 0 when there
        // is no data.
        if (null != queryResult && null != queryResult.getData()) {
            return queryResult.getData().size();
        } else {
            return 0;
        }
    }

    /**
     * Return the internal list of results.
     *
     * @return the results as a list.
     */
    public List toList() {
        // Returns the held list itself, or null when nothing has been queried yet.
        if (queryResult != null) {
            return queryResult.getData();
        } else {
            return null;
        }
    }

    /**
     * Returns the {@link QueryParameters} instance that
     * manages the current criteria for a query.
     *
     * @return - the {@link QueryParameters} for the table.
     */
    public Q getQueryParameters() {
        return queryParameters;
    }

    /**
     * Quick method to set the {@link QueryParameters}.
     *
     * @param queryParameters -
     *            the {@link QueryParameters} for the table.
     */
    public void setQueryParameters(Q queryParameters) {
        this.queryParameters = queryParameters;
    }

    /**
     * Add a query event listener to the list.
     *
     * @param queryEventListener -
     *            the listener.
     */
    public void addQueryEventListener(QueryEventListener queryEventListener) {
        // Duplicates are allowed; a listener added twice is notified twice.
        queryEventListeners.add(queryEventListener);
    }

    /**
     * Fires the pre-query event.
     *
     * @param queryParameters -
     *            the criteria for the table query.
     * @param queryType -
     *            the type of query that will be executed when query is
     *            performed.
     */
    private void fireBeforeQueryEvent(QueryParameters queryParameters,
            DojoBindableDataView.QueryType queryType) {
        for (QueryEventListener queryEventListener : queryEventListeners) {
            queryEventListener.beforeDataQuery(queryParameters, queryType);
        }
    }

    /**
     * Provides pagination management for the table repeater.
     *
     * @throws QueryException -
     *             if the data call fails.
     */
    public void next() throws QueryException {
        // get the total count..
        // check to see if the location is offset of previous data set is
        // greater than total
        // set at end if at end.
        int totalCount = this.getTotalCount();
        // Worked example: startAt 20, page size 10, total 35 gives offset 30 < 35, so we move to
        // 30; 30 + 10 >= 35 marks the end.
        int tempOffset = queryParameters.getStartAt() + queryParameters.getMaxRecordsPerPage();
        if (tempOffset < totalCount) {
            // If at the end of pages..don't increase.
            queryParameters.setStartAt(tempOffset);
            if ((queryParameters.getStartAt() + queryParameters.getMaxRecordsPerPage()) >=
                    totalCount) {
                atEnd = true;
            }
        } else {
            // When the next page would start at or past the total, startAt stays the same and only
            // the end flag is set.
            atEnd = true;
        }
        if (queryParameters.getStartAt() > 0) {
            atBeginning = false;
        }
        // The new startAt is picked up only if the parameters mark themselves dirty; otherwise a
        // clean cached result could be reused.
        boolean endFlag = atEnd;
        boolean beginningFlag = atBeginning;
        getData();
        atEnd = endFlag;
        atBeginning = beginningFlag;
    }

    /**
     * Provides pagination management for the table repeater.
     *
     * @throws QueryException -
     *             if the data call fails.
     */
    public void prev() throws QueryException {
        // check to see if the offset is greater than 0. If not reset to 0.
        // update if not.
        int totalCount = this.getTotalCount();
        // Example: startAt 5, page size 10 gives -5, which is clamped to 0.
        int tempOffset = queryParameters.getStartAt() - queryParameters.getMaxRecordsPerPage();
        if (tempOffset <= 0) {
            queryParameters.setStartAt(0);
            atBeginning = true;
        } else {
            queryParameters.setStartAt(tempOffset);
        }
        // The end flag is worked out again after moving back, since one step back can still land
        // on the last page.
        if ((queryParameters.getStartAt() + queryParameters.getMaxRecordsPerPage()) < totalCount) {
            atEnd = false;
        } else {
            atEnd = true;
        }
        boolean endFlag = atEnd;
        boolean beginningFlag = atBeginning;
        getData();
        atEnd = endFlag;
        atBeginning = beginningFlag;
    }

    /**
     * Returns true if at end of data result set.
     *
     * @return
     */
    public boolean isAtEnd() {
        return atEnd;
    }

    /**
     * Returns true if at beginning.
     *
     * @return
     */
    public boolean isAtBeginning() {
        return atBeginning;
    }
}
