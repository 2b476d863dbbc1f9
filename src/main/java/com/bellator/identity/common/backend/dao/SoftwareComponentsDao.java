package com.bellator.identity.common.backend.dao;

import com.bellator.identity.common.data.SoftwarePackageContainer;

import org.springframework.dao.DataAccessException;

/**
 * The SoftwareComponentsDao interface is the data access object responsible for getting information
 * about installed software packages.
 */
public interface SoftwareComponentsDao
{
    /**
     * @return Returns an object that contains all information available about installed software
     * packages.
     * @throws DataAccessException in the event of a data access or parsing error.
     */
    public SoftwarePackageContainer getAppliedPatchRecords() throws DataAccessException;
}
