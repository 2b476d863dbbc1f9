/*
 * Service exception carrying a numeric error code, optionally with its cause.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;

public class DataObjectConfigurationServiceException extends ServiceException
{
    /**
     * The only code declared here, though both constructors accept any int.
     */
    public static final int ERROR_CODE_NODE_APPLY_TO_EXISTING_FAILED = 2201;

    public DataObjectConfigurationServiceException(int errorCode) {
        super(errorCode);
    }

    public DataObjectConfigurationServiceException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

}
