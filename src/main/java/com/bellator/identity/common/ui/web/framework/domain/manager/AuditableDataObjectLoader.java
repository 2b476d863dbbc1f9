/*
 * Declares loading of auditable data objects by id, with optional registration, plus unwrapping a
 * proxied object and checking whether an object is loaded.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

public interface AuditableDataObjectLoader<T extends AuditableDataObject> {
    T get(int id) throws QueryException;

    T get(int id, boolean registerDataObjects) throws QueryException;

    T unwrapInnerDataObject(T proxiedDataObject);

    boolean isLoaded(T dataObject) throws QueryException;
}
