package com.bellator.identity.common.reporting;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A condition on one report field: the field, how it is compared and the value it is compared
 * with. BETWEEN takes a two element array (lower and upper bound, both inclusive), IN an array of
 * the accepted values and IS_NOT_NULL no value. Parameters are created with
 * {@link ReportParameterFactory} or as beans (the operator then defaults to EQUALS).
 */
public class ReportParameter implements Groupable {

	private static final long serialVersionUID = 1L;

	private ReportField field;

	private ReportFieldOperator operator = ReportFieldOperator.EQUALS;

	/**
	 * The shape of the value is not checked against the operator here. Only the factory's between
	 * method checks it.
	 */
	private Serializable value;

	public ReportField getField() {
		return field;
	}

	public void setField(ReportField field) {
		this.field = field;
	}

	public ReportFieldOperator getOperator() {
		return operator;
	}

	public void setOperator(ReportFieldOperator operator) {
		this.operator = operator;
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Arrays from BETWEEN and IN print their elements rather than an identity hash.
		// IS_NOT_NULL prints null as its value.
		return field + " " + operator + " "
				+ (value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
	}
}
