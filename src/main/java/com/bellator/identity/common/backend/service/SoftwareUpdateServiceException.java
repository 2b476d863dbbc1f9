/*
 * Carries a numeric software update error code into ServiceException, either alone or with the
 * underlying cause.
 */
package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;

public class SoftwareUpdateServiceException extends ServiceException {
    
    public static final int ERROR_CODE_WRITE_UPDATES_FAILED = 1201;
    public static final int ERROR_CODE_READ_UPDATES_FAILED = 1202;
    public static final int ERROR_CODE_REMOVE_UPDATES_FAILED = 1203;
    public static final int ERROR_CODE_EXECUTE_UPDATE_FAILED = 1204;
    public static final int ERROR_CODE_WRITE_STATUS_FAILED = 1204;

    public SoftwareUpdateServiceException(int errorCode) {
        super(errorCode);
    }
    
    /**
     * Keeps the original exception as the cause so its stack trace travels with the error code.
     */
    public SoftwareUpdateServiceException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
