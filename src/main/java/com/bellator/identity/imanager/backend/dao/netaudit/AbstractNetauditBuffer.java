package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.common.logging.LoggingObject;

/**
 * Holds the target table and columns of a {@link NetauditBuffer}; subclasses hold the data.
 */
public abstract class AbstractNetauditBuffer extends LoggingObject implements NetauditBuffer {

	private static final long serialVersionUID = 1L;

	private String tableName;

	private String[] columnNames;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * The array is stored by reference, so later changes the caller makes to it show through
	 * getColumnNames.
	 */
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
}
