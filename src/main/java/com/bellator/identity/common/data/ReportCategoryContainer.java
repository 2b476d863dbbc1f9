package com.bellator.identity.common.data;

import java.util.Collection;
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

	/**
	 * @param reportCategorys the objects, may be null for none
	 */
	public ReportCategoryContainer(Collection<? extends ReportCategory> reportCategorys) {
		super(reportCategorys);
	}

	public List<ReportCategory> getReportCategorys() {
		return getDataObjects();
	}

	public void setReportCategorys(List<ReportCategory> reportCategorys) {
		setDataObjects(reportCategorys);
	}
}
