/*
 * Builds sort parameters; the two shortcuts only fix the direction and delegate to the general
 * builder, which sets both properties.
 */
package com.bellator.identity.common.reporting;

/**
 * Creates {@link ReportSortParameter}s.
 */
public final class ReportSortParameterFactory {

	private ReportSortParameterFactory() {
	}

	/**
	 * Field and order are stored as given, so a null order passed here replaces the ascending
	 * default.
	 */
	public static ReportSortParameter createReportSortParameter(ReportField field, ReportSortOrder order) {
		ReportSortParameter parameter = new ReportSortParameter();
		parameter.setField(field);
		parameter.setOrder(order);
		return parameter;
	}

	public static ReportSortParameter createAscendingReportSortParameter(ReportField field) {
		return createReportSortParameter(field, ReportSortOrder.ASCENDING);
	}

	public static ReportSortParameter createDescendingReportSortParameter(ReportField field) {
		return createReportSortParameter(field, ReportSortOrder.DESCENDING);
	}
}
