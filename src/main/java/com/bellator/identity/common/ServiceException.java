package com.bellator.identity.common;

/**
 * Exception thrown by the services. Carries a numeric error code that callers
 * use to tell failures apart (e.g. 1009 for a duplicate object) and,
 * optionally, the underlying cause or a message.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 after the no-argument constructor until setErrorCode is called.
	 */
	private int errorCode;

	/**
	 * For the SOAP binding, which makes the exception of a fault and then sets
	 * its error code.
	 */
	public ServiceException() {
		super();
	}

	public ServiceException(int errorCode) {
		super("Service error " + errorCode);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, Throwable cause) {
		// cause.toString() gives the cause's class name and message.
		super(cause == null ? "Service error " + errorCode : cause.toString(), cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
