package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Status of one run of a custom report: the report run and the archived report receiving its
 * results.
 */
public class CustomReportStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both references start null when the default constructor is used.
	 */
	private CustomReport customReport = null;

	private ArchivedReport archivedReport = null;

	/**
	 * Default constructor
	 */
	public CustomReportStatus() {
		super();
	}

	/**
	 * @param customReport the report being run
	 */
	public CustomReportStatus(CustomReport customReport) {
		// Leaves the archived report null; it is set separately once the run has one.
		this.customReport = customReport;
	}

	public CustomReport getCustomReport() {
		return customReport;
	}

	public void setCustomReport(CustomReport customReport) {
		this.customReport = customReport;
	}

	/**
	 * @return the archived report of this run, null until the run has created it
	 */
	public ArchivedReport getArchivedReport() {
		return archivedReport;
	}

	public void setArchivedReport(ArchivedReport archivedReport) {
		this.archivedReport = archivedReport;
	}
}
