/*
 * Carries one page of archived reports in the shared data object container.
 */
package com.bellator.identity.common.data;

import java.util.List;

/**
 * One page of archived reports.
 */
public class ArchivedReportContainer extends DataObjectContainer<ArchivedReport> {

	private static final long serialVersionUID = 1L;

	public ArchivedReportContainer() {
		super();
	}

	/**
	 * Typed view of the container's list; setArchivedReports replaces it through setDataObjects.
	 */
	public List<ArchivedReport> getArchivedReports() {
		return getDataObjects();
	}

	public void setArchivedReports(List<ArchivedReport> archivedReports) {
		setDataObjects(archivedReports);
	}
}
