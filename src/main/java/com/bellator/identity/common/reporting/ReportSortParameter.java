/*
 * Pairs one report field with a direction; a report's array of these gives its sort order, most
 * significant first.
 */
package com.bellator.identity.common.reporting;

import java.io.Serializable;

/**
 * Sorting of a report's rows by one field.
 */
public class ReportSortParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private ReportField field;

	/**
	 * A bean built without setOrder sorts ascending.
	 */
	private ReportSortOrder order = ReportSortOrder.ASCENDING;

	public ReportField getField() {
		return field;
	}

	public void setField(ReportField field) {
		this.field = field;
	}

	public ReportSortOrder getOrder() {
		return order;
	}

	public void setOrder(ReportSortOrder order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return field + " " + order;
	}
}
