package com.bellator.identity.common.reporting;

/**
 * How a {@link ReportParameter} compares its field with its value.
 */
public enum ReportFieldOperator {
	/**
	 * These four compare the field with a single value.
	 */
	EQUALS,
	NOT_EQUALS,
	LESS_THAN_OR_EQUALS,
	GREATER_THAN_OR_EQUALS,
	/** The value is a two element array holding the inclusive lower and upper bound */
	BETWEEN,
	/** The value is an array of the accepted values */
	IN,
	/** The field has a value; the parameter carries no value */
	IS_NOT_NULL
}
