package com.bellator.identity.common.backend.dao;

import org.springframework.dao.DataAccessException;

/**
 * Data access failure that carries the service error code the service layer
 * reports for it.
 */
public class ServiceErrorCodeDataAccessException extends DataAccessException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public ServiceErrorCodeDataAccessException(int errorCode) {
		// Unchecked, as DataAccessException is a RuntimeException. The code is repeated in the
		// message.
		super("Service error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
