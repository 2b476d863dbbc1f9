package com.bellator.identity.common.reporting.persistence;

/**
 * Thrown when a stored report definition cannot be read.
 */
public class ReportReadException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportReadException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as the IOException or IllegalArgumentException behind a failed read.
	 */
	public ReportReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
