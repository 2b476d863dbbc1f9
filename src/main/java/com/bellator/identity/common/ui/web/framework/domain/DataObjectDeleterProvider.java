/*
 * Hands out the DataObjectDeleter for type T; unlike the loader providers, it does not extend
 * Serializable.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectDeleter;

public interface DataObjectDeleterProvider<T extends DataObject> {

    public abstract DataObjectDeleter<T> getDataObjectDeleter();

}
