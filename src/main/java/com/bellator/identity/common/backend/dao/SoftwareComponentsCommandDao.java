package com.bellator.identity.common.backend.dao;

import com.bellator.identity.common.data.SoftwareComponentDescriptor;

import org.springframework.dao.DataAccessException;

/**
 * The SoftwareComponentsCommandDao interface is the data access object responsible for command
 * functions on software components.
 */
public interface SoftwareComponentsCommandDao
{
    /**
     * Uninstall the software component with the specified name, if installed.
     * @param softwarePackage The software package containing the component to unisntall.
     * @return The unparsed response of the uninstall operation.
     * @throws DataAccessException Thrown if error during unisntall execution.
     */
    public String uninstallSoftwareComponent(SoftwareComponentDescriptor softwarePackage)
            throws DataAccessException;
}
