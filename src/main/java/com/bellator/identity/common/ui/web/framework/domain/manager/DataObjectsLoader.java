/*
 * Extends single-object loading with loading every data object; DefaultObjectManagerImpl runs the
 * parameterless query for this and turns a null result into an empty list.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;

import java.util.List;

/**
 * @param <T>
 *            the business object (the data object)
 */
public interface DataObjectsLoader<T extends DataObject, Q extends QueryParameters> extends
																DataObjectLoader<T, Q> {

    List<T> getAll() throws QueryException;

}
