package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.AuditableDataObject;

/**
 * Lets a wrapper register itself with the container that holds its implementation and later reach
 * the wrapped inner object.
 */
public interface AuditableDataObjectFactory {

    /*
     * This method will be called by the wrapper to allow registration with the
     * wrapper implementation container.
     */
    public void registerDomainObject(AuditableDataObject dataObject);

    /*
     * This method will be called by the wrapper to allow access to the internal
     * implementation.
     */
    public AuditableDataObject unwrapInnerDataObject(AuditableDataObject dataObject);
}
