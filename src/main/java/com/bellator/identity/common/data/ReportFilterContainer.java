package com.bellator.identity.common.data;

import java.util.List;

/**
 * A page of report filters returned by a service.
 */
public class ReportFilterContainer extends DataObjectContainer<ReportFilter> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public ReportFilterContainer() {
		super();
	}

	public List<ReportFilter> getReportFilters() {
		return getDataObjects();
	}

	public void setReportFilters(List<ReportFilter> reportFilters) {
		setDataObjects(reportFilters);
	}
}
