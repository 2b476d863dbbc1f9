package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Outcome of an audit data export: a status code, a message, the error that stopped it (if any)
 * and the number of records exported per kind.
 */
public class DataExportStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 until set; the getter's comment gives 3 as the code for a failed export.
	 */
	private int status = 0;

	private String message = null;

	/**
	 * Kept as a field, so serializing the status also serializes the error and everything it
	 * references.
	 */
	private Exception error = null;

	/**
	 * The counts are longs starting at 0 and are replaced, not added to, by their setters.
	 */
	private long connectionsExported = 0;

	private long auditsExported = 0;

	private long authRecordsExported = 0;

	/**
	 * Default constructor
	 */
	public DataExportStatus() {
		super();
	}

	/**
	 * @return the status code, 3 for a failed export
	 */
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
	 * @return the error that stopped the export, null when it did not fail
	 */
	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public long getConnectionsExported() {
		return connectionsExported;
	}

	public void setConnectionsExported(long connectionsExported) {
		this.connectionsExported = connectionsExported;
	}

	public long getAuditsExported() {
		return auditsExported;
	}

	public void setAuditsExported(long auditsExported) {
		this.auditsExported = auditsExported;
	}

	public long getAuthRecordsExported() {
		return authRecordsExported;
	}

	public void setAuthRecordsExported(long authRecordsExported) {
		this.authRecordsExported = authRecordsExported;
	}
}
