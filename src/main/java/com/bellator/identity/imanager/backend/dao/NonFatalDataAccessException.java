package com.bellator.identity.imanager.backend.dao;

import org.springframework.dao.DataAccessException;

/**
 * Data access failure after which the caller can go on: the main change was stored, a secondary
 * step (for example applying it elsewhere) failed.
 */
public class NonFatalDataAccessException extends DataAccessException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause is the failed secondary step; the main change remains stored.
	 */
	public NonFatalDataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
