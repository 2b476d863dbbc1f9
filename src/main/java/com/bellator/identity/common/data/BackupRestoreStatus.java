package com.bellator.identity.common.data;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Outcome of a backup or restore: a status code (2 succeeded, 3 failed), the file written by a
 * local backup, and the error of a failure. Bound with JAXB over SOAP; the error stays on this side.
 */
@XmlType
public class BackupRestoreStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status = 0;

	private String filename = null;

	/**
	 * Kept on this side because getError is XmlTransient; getTrace gives its text instead.
	 */
	private Exception error = null;

	/**
	 * No-argument constructor for JAXB; status stays 0 until set, which is neither the success nor
	 * the failure code.
	 */
	public BackupRestoreStatus() {
		super();
	}

	public BackupRestoreStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	@XmlTransient
	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	/**
	 * @return the stack trace of the error, null when there is none
	 */
	public String getTrace() {
		// The trace is rebuilt from the error on every call.
		if (error == null) {
			return null;
		}
		StringWriter trace = new StringWriter();
		error.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}
}
