/*
 * Multi-type query parameters preset to the first page of 20 records, starting at offset 0 and
 * sorted by name in ascending order.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.query.MultiTypeQueryParameters;

public class PolicyNodeQueryParameters extends MultiTypeQueryParameters {

    public PolicyNodeQueryParameters() {
        super();
        setStartAt(0);
        setCurrentPageNumber(1);
        setMaxRecordsPerPage(20);
        setOrderByColumnNames(new String[] {"name"});
        setOrderByDirections(new SortDirection [] {SortDirection.ASCENDING});
    }
}
