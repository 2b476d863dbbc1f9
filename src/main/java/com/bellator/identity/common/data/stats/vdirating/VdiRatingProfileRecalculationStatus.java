package com.bellator.identity.common.data.stats.vdirating;

import java.io.Serializable;
import java.util.Date;

/**
 * Progress and outcome of an asynchronous recalculation, either of the thresholds of a VDI rating
 * profile from the summary reports of a period, or of the ratings of all summary reports of a
 * period. Status codes: 101 while running, 2 on success, 3 on failure.
 */
public class VdiRatingProfileRecalculationStatus implements Serializable {

	/**
	 * Kept at 1 so statuses serialized earlier stay readable. Change it only when the serialized
	 * form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 101 while running, 2 on success, 3 on failure. Nothing here checks that the value is one of
	 * these.
	 */
	private int status;

	/**
	 * Set separately from status, and no setter ties the two together. Neither can be inferred
	 * from the other.
	 */
	private boolean complete;

	/** The error that ended the run, if any */
	private Exception error;

	private Date startTime;

	private Date endTime;

	/** When the progress was last updated */
	private Date lastStatusUpdateTime;

	/** The profile recalculated (upper case), null for a rating recalculation */
	private String profileName;

	/** Start of the period whose reports are examined */
	private Date reportStartTime;

	/** End of the period whose reports are examined */
	private Date reportEndTime;

	/**
	 * Counts the summary reports processed so far. toString prints it as reports.
	 */
	private int numberReportsRecalculated;

	/** The profile with the recalculated thresholds, once complete */
	private VdiRatingProfile recalculatedProfile;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getLastStatusUpdateTime() {
		return lastStatusUpdateTime;
	}

	public void setLastStatusUpdateTime(Date lastStatusUpdateTime) {
		this.lastStatusUpdateTime = lastStatusUpdateTime;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public Date getReportStartTime() {
		return reportStartTime;
	}

	public void setReportStartTime(Date reportStartTime) {
		this.reportStartTime = reportStartTime;
	}

	public Date getReportEndTime() {
		return reportEndTime;
	}

	public void setReportEndTime(Date reportEndTime) {
		this.reportEndTime = reportEndTime;
	}

	public int getNumberReportsRecalculated() {
		return numberReportsRecalculated;
	}

	public void setNumberReportsRecalculated(int numberReportsRecalculated) {
		this.numberReportsRecalculated = numberReportsRecalculated;
	}

	public VdiRatingProfile getRecalculatedProfile() {
		return recalculatedProfile;
	}

	public void setRecalculatedProfile(VdiRatingProfile recalculatedProfile) {
		this.recalculatedProfile = recalculatedProfile;
	}

	@Override
	public String toString() {
		// Prints only the profile, status, completion and report count. The error, the times and
		// the recalculated profile are left out.
		return "VdiRatingProfileRecalculationStatus[profile=" + profileName + ", status=" + status + ", complete=" + complete
				+ ", reports=" + numberReportsRecalculated + "]";
	}
}
