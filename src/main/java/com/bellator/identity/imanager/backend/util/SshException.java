package com.bellator.identity.imanager.backend.util;

/**
 * Failure to open an SSH session or channel.
 */
public class SshException extends Exception {

	private static final long serialVersionUID = 1L;

	public SshException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public SshException(String message, Throwable cause) {
		super(message, cause);
	}
}
