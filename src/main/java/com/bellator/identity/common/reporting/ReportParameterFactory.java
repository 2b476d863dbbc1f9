/*
 * Each public method fixes one operator and hands field and value to a shared builder. Callers
 * never set the operator themselves, and only the BETWEEN builder checks its value first.
 */
package com.bellator.identity.common.reporting;

import java.io.Serializable;

/**
 * Creates {@link ReportParameter}s for the supported comparisons.
 */
public final class ReportParameterFactory {

	private ReportParameterFactory() {
	}

	/**
	 * The builder sets all three properties, so the bean's EQUALS default is always replaced.
	 * Field and value are stored as given, with no conversion to the field's native type.
	 */
	private static ReportParameter create(ReportField field, ReportFieldOperator operator, Serializable value) {
		ReportParameter parameter = new ReportParameter();
		parameter.setField(field);
		parameter.setOperator(operator);
		parameter.setValue(value);
		return parameter;
	}

	public static ReportParameter createEqualsReportParameter(ReportField field, Serializable value) {
		return create(field, ReportFieldOperator.EQUALS, value);
	}

	public static ReportParameter createNotEqualsReportParameter(ReportField field, Serializable value) {
		return create(field, ReportFieldOperator.NOT_EQUALS, value);
	}

	public static ReportParameter createLessThanOrEqualsReportParameter(ReportField field, Serializable value) {
		return create(field, ReportFieldOperator.LESS_THAN_OR_EQUALS, value);
	}

	public static ReportParameter createGreaterThanOrEqualsReportParameter(ReportField field, Serializable value) {
		return create(field, ReportFieldOperator.GREATER_THAN_OR_EQUALS, value);
	}

	/**
	 * @param range the lower and the upper bound, both inclusive
	 * @throws IllegalArgumentException when range does not hold exactly two bounds
	 */
	public static ReportParameter createBetweenReportParameter(ReportField field, Serializable[] range) {
		// A null array or one with, say, three elements is rejected before any parameter exists,
		// because BETWEEN reads index 0 as the lower bound and index 1 as the upper bound.
		if (range == null || range.length != 2) {
			throw new IllegalArgumentException("A between parameter for " + field + " needs a lower and an upper bound");
		}
		return create(field, ReportFieldOperator.BETWEEN, range);
	}

	/**
	 * @param values the accepted values
	 */
	public static ReportParameter createInReportParameter(ReportField field, Serializable[] values) {
		// The array itself is stored rather than copied, so later changes to it show in the
		// parameter.
		return create(field, ReportFieldOperator.IN, values);
	}
}
