package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;

/**
 * Generic deleter interface.
 */
public interface ObjectDeleter<T>
{

    /**
     * Delete the objects.
     *
     * @param dataObjects
     * @throws ManagerException
     */
    public void delete(T[] dataObjects) throws ManagerException;
}
