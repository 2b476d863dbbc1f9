package com.bellator.identity.common.reporting;

import java.util.Collections;
import java.util.List;

/**
 * The rows a report returned: a list of rows, each a list of values in column order, with the
 * names of the columns (the names of the report's fields).
 */
public class ReportResult extends QueryResult<List<List>> {

	private static final long serialVersionUID = 1L;

	private List<String> columnNames;

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * @return the rows, never null
	 */
	public List<List> getReportResults() {
		return getResult() != null ? getResult() : Collections.<List>emptyList();
	}

	/**
	 * @return the number of rows returned (of this page)
	 */
	public int getResultSize() {
		return getResult() != null ? getResult().size() : 0;
	}

	/**
	 * @param row index of the row
	 * @param columnName name of the column, in any case
	 * @return the value of the column in the row
	 * @throws IllegalArgumentException when the result has no such column
	 */
	public Object get(int row, String columnName) {
		int column = -1;
		if (columnNames != null) {
			// Stops at the first match, so of two names differing only in case the earlier column
			// wins. A null columnName matches nothing.
			for (int i = 0; i < columnNames.size() && column < 0; i++) {
				if (columnNames.get(i).equalsIgnoreCase(columnName)) {
					column = i;
				}
			}
		}
		if (column < 0) {
			throw new IllegalArgumentException("Result has no column " + columnName + ", columns are " + columnNames);
		}
		// A row index out of range, or a row shorter than the column list, fails in List.get.
		return getReportResults().get(row).get(column);
	}
}
