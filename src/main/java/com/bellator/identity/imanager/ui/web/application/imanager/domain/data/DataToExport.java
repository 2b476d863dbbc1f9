package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Carries the options for one data export: a retention period in days, an optional custom date
 * range, and flags for including the change log and deleting after export.
 */
public class DataToExport implements Serializable {
	static final long serialVersionUID = 1L;

	boolean useCustomDateRange = false;
	/**
	 * Defaults to 4 days. No range check is made, so zero or negative values are kept as given.
	 */
	int daysToRetain = 4;
	/**
	 * Both dates start null and are stored as given, with no copying or ordering check. The
	 * custom-range flag is kept separately from them.
	 */
	Date fromDate;
	Date toDate;
	boolean includeChangeLog = false;
	boolean deleteAfterExport = false;

	public int getDaysToRetain() {
		return daysToRetain;
	}

	public void setDaysToRetain(int daysToRetain) {
		this.daysToRetain = daysToRetain;
	}

	public boolean isDeleteAfterExport() {
		return deleteAfterExport;
	}

	public void setDeleteAfterExport(boolean deleteAfterExport) {
		this.deleteAfterExport = deleteAfterExport;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public boolean isIncludeChangeLog() {
		return includeChangeLog;
	}

	public void setIncludeChangeLog(boolean includeChangeLog) {
		this.includeChangeLog = includeChangeLog;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public boolean isUseCustomDateRange() {
		return useCustomDateRange;
	}

	public void setUseCustomDateRange(boolean useCustomDateRange) {
		this.useCustomDateRange = useCustomDateRange;
	}
}
