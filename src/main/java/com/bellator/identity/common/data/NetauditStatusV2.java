package com.bellator.identity.common.data;

/**
 * A {@link NetauditStatus} that also tells when the processing started and ended and the error it
 * failed with. It may be read while the processing updates it.
 */
public class NetauditStatusV2 extends NetauditStatus {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the field initializer, so every constructor, the no-argument one too, records the
	 * moment of construction as the start. Not volatile, unlike the end time and the error.
	 */
	private long startTimeMs = System.currentTimeMillis();

	/**
	 * Volatile so a reading thread sees the end time and error the processing thread set. 0 means
	 * still running.
	 */
	private volatile long endTimeMs = 0;

	private volatile Exception error = null;

	public NetauditStatusV2() {
		super();
	}

	/**
	 * A status started now.
	 */
	public NetauditStatusV2(int status, String filename) {
		super(status, filename);
	}

	/**
	 * @return the time (ms) the processing started
	 */
	public long getStartTimeMs() {
		return startTimeMs;
	}

	public void setStartTimeMs(long startTimeMs) {
		this.startTimeMs = startTimeMs;
	}

	/**
	 * @return the time (ms) the processing ended, 0 while it runs
	 */
	public long getEndTimeMs() {
		return endTimeMs;
	}

	public void setEndTimeMs(long endTimeMs) {
		this.endTimeMs = endTimeMs;
	}

	/**
	 * @return the error the processing failed with, null when none
	 */
	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public String toString() {
		return "NetauditStatusV2[status=" + getStatus() + ", filename=" + getFilename() + ", startTimeMs=" + startTimeMs
				+ ", endTimeMs=" + endTimeMs + ", error=" + error + "]";
	}
}
