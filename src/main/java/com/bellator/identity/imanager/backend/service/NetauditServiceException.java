package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;

/**
 * <p>The {@link ServiceException} sub class that will contain netaudit errors encountered during 
 * the processing and handling of the {@link NetauditService}</p>
 *
 */
public class NetauditServiceException extends ServiceException
{
    //
    // Static Constants
    //
    public static final int ERROR_CODE_INVALID_GATEWAY = 2201;
    /**
     * The Netaudit error codes form the block 2201 to 2204. A new code should keep to this block
     * so it stays distinct from the other ServiceException codes.
     */
    public static final int ERROR_CODE_NO_DISK_SPACE = 2202;
    public static final int ERROR_CODE_INVALID_AUDIT_DATA = 2203;
    public static final int ERROR_CODE_UNABLE_TO_OBTAIN_SERVICE_LOCK = 2204;

    
    /**
     * <p>Constructor with the error code.</p>
     * 
     * @param errorCode An error code representing the error detected.
     */
    public NetauditServiceException(int errorCode)
    {
        // Only the code is stored. Callers tell the failures apart by the code, not by the
        // exception type.
        super(errorCode);
    }

    /**
     * <p>Constructor with the error code and wrapped exception.</p>
     * 
     * @param errorCode An error code representing the error detected.
     * @param wrappedThrowable The exception wrapped by this exception.
     */
    public NetauditServiceException(int errorCode, Throwable wrappedThrowable)
    {
        // Keeps the underlying cause alongside the code, for example an I/O failure behind
        // ERROR_CODE_NO_DISK_SPACE.
        super(errorCode, wrappedThrowable);
    }

}
