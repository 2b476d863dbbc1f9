/*
 * Checked service exception carrying an int error code, optionally with the Throwable that caused
 * it.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;

public class PolicyConfigurationServiceException extends ServiceException {
    public PolicyConfigurationServiceException(int errorCode) {
        super(errorCode);
    }

    public PolicyConfigurationServiceException(int errorCode, Throwable e) {
        super(errorCode, e);
    }
}
