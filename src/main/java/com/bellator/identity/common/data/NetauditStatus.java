package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The state of the processing of audit data sent by a gateway: 4 while processing, 2 when done,
 * 3 when it failed.
 */
public class NetauditStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 until set, which is none of the states 2, 3 or 4. Volatile so a reading thread sees the
	 * latest status the processing thread set; the file name is not volatile.
	 */
	private volatile int status = 0;

	private String filename = null;

	public NetauditStatus() {
		super();
	}

	public NetauditStatus(int status, String filename) {
		super();
		this.status = status;
		this.filename = filename;
	}

	/**
	 * A status holding the state and file name of the given one.
	 */
	public NetauditStatus(NetauditStatus other) {
		// Copies both values; a null other throws NullPointerException.
		this(other.getStatus(), other.getFilename());
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the name of the data file processed
	 */
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String toString() {
		// getSimpleName lets a subclass that keeps this method print its own name.
		return getClass().getSimpleName() + "[status=" + status + ", filename=" + filename + "]";
	}
}
