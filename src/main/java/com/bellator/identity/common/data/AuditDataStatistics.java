package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Statistics about the stored audit data: how much there is, the period it covers, the disk
 * space left and the outcome of the last automatic deletions.
 */
public class AuditDataStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private int numberOfDays = 0;

	/**
	 * Holds the first and last date; the array is stored and returned as given, so a caller
	 * changing it changes this object.
	 */
	private Date[] dateRange = null;

	/**
	 * Byte counts are longs, so sizes above Integer.MAX_VALUE fit.
	 */
	private long size = 0;

	private long spaceFree = 0;

	/**
	 * Set on its own and not derived from size and spaceFree, so it only matches them if the
	 * caller keeps it so.
	 */
	private float percentSpaceUsed = 0;

	private Date lastAutoDelete = null;

	/**
	 * Each delete status stays null until a value is set.
	 */
	private String lastAuditDeleteStatus = null;

	private Date lastReportAutoDeleteDate = null;

	private String lastReportDeleteStatus = null;

	private float reducedSizeOfTables = 0;

	/**
	 * Unit text for reducedSizeOfTables only; the byte fields above do not use it.
	 */
	private String sizeUnit = null;

	public AuditDataStatistics() {
		super();
	}

	/**
	 * @return number of days the stored audit data covers
	 */
	public int getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(int numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	/**
	 * @return first and last date of the audit data
	 */
	public Date[] getDateRange() {
		return dateRange;
	}

	public void setDateRange(Date[] dateRange) {
		this.dateRange = dateRange;
	}

	/**
	 * @return bytes used by the database
	 */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * @return bytes still free for the database
	 */
	public long getSpaceFree() {
		return spaceFree;
	}

	public void setSpaceFree(long spaceFree) {
		this.spaceFree = spaceFree;
	}

	public float getPercentSpaceUsed() {
		return percentSpaceUsed;
	}

	public void setPercentSpaceUsed(float percentSpaceUsed) {
		this.percentSpaceUsed = percentSpaceUsed;
	}

	/**
	 * @return time of the last automatic deletion of audit data, null when none ran
	 */
	public Date getLastAutoDelete() {
		return lastAutoDelete;
	}

	public void setLastAutoDeleteDate(Date lastAutoDelete) {
		this.lastAutoDelete = lastAutoDelete;
	}

	public String getLastAuditDeleteStatus() {
		return lastAuditDeleteStatus;
	}

	public void setLastAuditDeleteStatus(String lastAuditDeleteStatus) {
		this.lastAuditDeleteStatus = lastAuditDeleteStatus;
	}

	/**
	 * @return time of the last automatic deletion of reports, null when none ran
	 */
	public Date getLastReportAutoDeleteDate() {
		return lastReportAutoDeleteDate;
	}

	public void setLastReportAutoDeleteDate(Date lastReportAutoDeleteDate) {
		this.lastReportAutoDeleteDate = lastReportAutoDeleteDate;
	}

	public String getLastReportDeleteStatus() {
		return lastReportDeleteStatus;
	}

	public void setLastReportDeleteStatus(String lastReportDeleteStatus) {
		this.lastReportDeleteStatus = lastReportDeleteStatus;
	}

	/**
	 * @return size of the audit tables in {@link #getSizeUnit()} units
	 */
	public float getReducedSizeOfTables() {
		return reducedSizeOfTables;
	}

	public void setReducedSizeOfTables(float reducedSizeOfTables) {
		this.reducedSizeOfTables = reducedSizeOfTables;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}
}
