package com.bellator.identity.common.data;

import java.util.Collection;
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

	/**
	 * @param reportFilters the objects, may be null for none
	 */
	public ReportFilterContainer(Collection<? extends ReportFilter> reportFilters) {
		super(reportFilters);
	}

	public List<ReportFilter> getReportFilters() {
		return getDataObjects();
	}

	public void setReportFilters(List<ReportFilter> reportFilters) {
		setDataObjects(reportFilters);
	}
}
