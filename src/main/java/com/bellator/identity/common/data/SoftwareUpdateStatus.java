package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Progress of a software update: a status code (2 finished successfully, 3 failed, 100 not
 * running, 101 running, {@link #ALREADY_APPLIED}), the output of the update so far, the identifier
 * to ask for its status again, the machine it runs on and the error that stopped it.
 */
public class SoftwareUpdateStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The update was not run because it is already applied
	 */
	public static final int ALREADY_APPLIED = 1;

	/**
	 * 0 is none of the listed codes. A status made with the default constructor has no meaning
	 * until setStatus is called.
	 */
	private int status = 0;

	private String message = null;

	private String identifier = null;

	private String header = null;

	/**
	 * The exception is serialized with the status, so its class and its causes must also be
	 * serializable on the receiving side.
	 */
	private Exception error = null;

	/**
	 * Default constructor
	 */
	public SoftwareUpdateStatus() {
		super();
	}

	/**
	 * @param status status code
	 */
	public SoftwareUpdateStatus(int status) {
		// Message and identifier start as null.
		this(status, null, null);
	}

	/**
	 * @param status status code
	 * @param message output or message of the update
	 */
	public SoftwareUpdateStatus(int status, String message) {
		this(status, message, null);
	}

	/**
	 * @param status status code
	 * @param message output or message of the update
	 * @param identifier identifier of the running update
	 */
	public SoftwareUpdateStatus(int status, String message, String identifier) {
		// The header and error are left null. Callers set them afterwards when needed.
		this.status = status;
		this.message = message;
		this.identifier = identifier;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the identifier to get the status of the running update with
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the name of the machine the update runs on, when updates of several machines are
	 *         reported together
	 */
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @return the error that stopped the update, null when none
	 */
	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public String toString() {
		// Leaves out the message and the error, which can hold long update output and a stack
		// trace.
		return "SoftwareUpdateStatus[status=" + status + ", identifier=" + identifier + ", header=" + header + "]";
	}
}
