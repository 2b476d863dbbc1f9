/*
 * Fixes the query type of DataObjectListViewWorkflowState to DefaultQueryParametersImpl, for list
 * views that need no query fields of their own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public abstract class DefaultDataObjectListViewWorkflowStateImpl<T extends DataObject> extends DataObjectListViewWorkflowState<T,DefaultQueryParametersImpl> {
	public DefaultDataObjectListViewWorkflowStateImpl(String name, Class<T> dataObjectClass, DataObjectLoaderProvider<T,DefaultQueryParametersImpl> dataObjectLoaderProvider, int maxRecordsPerPage) {
        // Each state gets its own new DefaultQueryParametersImpl, so no query object is shared
        // between states.
        super(name,dataObjectClass,dataObjectLoaderProvider,new DefaultQueryParametersImpl(),maxRecordsPerPage);
    }
}
