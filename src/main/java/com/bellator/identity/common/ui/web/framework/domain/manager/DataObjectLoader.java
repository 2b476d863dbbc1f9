/*
 * Declares loading one data object by id and accepting a provider of query parameters;
 * DefaultObjectManagerImpl stores that provider and reads parameters from it when one is set.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;

public interface DataObjectLoader<T extends DataObject, Q extends QueryParameters> {

	T get(int id) throws QueryException;
	
	void setQueryParametetersProvider(QueryParametersProvider<Q> queryParametetersProvider);
}
