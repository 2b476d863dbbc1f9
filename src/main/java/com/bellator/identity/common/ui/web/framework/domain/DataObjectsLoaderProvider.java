/*
 * Hands out a DataObjectsLoader, typed by the data object T and the QueryParameters subtype Q.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectsLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;

import java.io.Serializable;

public interface DataObjectsLoaderProvider<T extends DataObject, Q extends QueryParameters>
        extends Serializable {

    /**
     * The provider is Serializable, so its fields must be serializable too.
     */
    public abstract DataObjectsLoader<T, Q> getDataObjectsLoader();

}
