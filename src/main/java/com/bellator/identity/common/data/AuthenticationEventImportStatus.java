package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Progress of an import of authentication events for one domain.
 */
public class AuthenticationEventImportStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Status code while the import has not finished. */
	private static final int STATUS_RUNNING = 101;

	/** Status code of an import that finished without error. */
	private static final int STATUS_COMPLETE = 2;

	/** Status code of an import that finished with an error. */
	private static final int STATUS_FAILED = 3;

	private int domainId = 0;

	private Date startTime = null;

	private int eventCount = 0;

	private boolean complete = false;

	private Exception error = null;

	public AuthenticationEventImportStatus() {
		super();
	}

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return number of events processed so far
	 */
	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	/**
	 * @return the failure of the import, null when none
	 */
	public Exception getError() {
		return error;
	}

	/**
	 * Setting an error does not mark the import complete; status 3 also needs setComplete(true).
	 */
	public void setError(Exception error) {
		this.error = error;
	}

	/**
	 * @return 101 while the import has not finished, 2 when it finished without error, 3 when it
	 *         finished with an error
	 */
	public int getStatus() {
		// An error counts only once complete is set; until then the status stays 101 even with a
		// non-null error.
		if (complete) {
			return error != null ? STATUS_FAILED : STATUS_COMPLETE;
		}
		return STATUS_RUNNING;
	}

	public String toString() {
		return "AuthenticationEventImportStatus[domainId=" + domainId + ", status=" + getStatus() + ", startTime="
				+ startTime + ", eventCount=" + eventCount + ", error=" + error + "]";
	}
}
