package com.bellator.identity.common.reporting;

/**
 * Direction of a {@link ReportSortParameter}.
 */
public enum ReportSortOrder {
	/**
	 * ASCENDING is what a new ReportSortParameter starts with.
	 */
	ASCENDING,
	DESCENDING
}
