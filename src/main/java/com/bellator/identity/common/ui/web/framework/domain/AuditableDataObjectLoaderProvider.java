/*
 * Declares a serializable provider that hands out the AuditableDataObjectLoader for auditable data
 * objects of type T.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectLoader;

import java.io.Serializable;

public interface AuditableDataObjectLoaderProvider<T extends AuditableDataObject> extends
        Serializable {

    /**
     * Implementations must return a loader typed to the same T.
     */
    public abstract AuditableDataObjectLoader<T> getDataObjectLoader();

}
