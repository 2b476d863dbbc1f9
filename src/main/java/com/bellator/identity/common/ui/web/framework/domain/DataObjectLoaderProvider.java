/*
 * Hands out a DataObjectLoader typed both by the data object T and by the QueryParameters subtype
 * Q.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;

import java.io.Serializable;

public interface DataObjectLoaderProvider<T extends DataObject, Q extends QueryParameters>
        extends Serializable {

    /**
     * The interface extends Serializable, so an implementation's fields must be serializable too.
     */
    public abstract DataObjectLoader<T, Q> getDataObjectLoader();

}
