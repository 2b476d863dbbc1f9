package com.bellator.identity.common.reporting;

/**
 * How the members of a {@link ReportParameterGroup} combine.
 */
public enum ReportParameterGroupingOperator {
	/** Every member must match */
	AND,
	/** At least one member must match */
	OR
}
