package com.bellator.identity.common.data;

import java.util.List;

/**
 * A page of report categories returned by a service.
 */
public class ReportCategoryContainer extends DataObjectContainer<ReportCategory> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public ReportCategoryContainer() {
		super();
	}

	public List<ReportCategory> getReportCategorys() {
		return getDataObjects();
	}

	public void setReportCategorys(List<ReportCategory> reportCategorys) {
		setDataObjects(reportCategorys);
	}
}
