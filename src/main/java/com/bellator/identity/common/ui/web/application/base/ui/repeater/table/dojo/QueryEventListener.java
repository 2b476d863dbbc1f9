package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;

import java.io.Serializable;

/**
 * Notified before a data query is performed
 *
 */
public interface QueryEventListener extends Serializable {
	/**
	 * called before a data query is run with the specified parameters
	 * @param parameters
	 * @param queryType
	 */
	public void beforeDataQuery (QueryParameters parameters, DojoBindableDataView.QueryType queryType);
}
