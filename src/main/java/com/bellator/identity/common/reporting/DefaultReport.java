package com.bellator.identity.common.reporting;

import java.util.Arrays;

/**
 * Bean implementation of {@link Report}. A new report runs over connection records, returns all
 * rows with their total count and may be answered from rolled up data.
 */
public class DefaultReport implements Report {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	/**
	 * Connection records until another type is set.
	 */
	private ReportType type = ReportType.CONNECTION_RECORDS;

	private ReportField[] columns;

	private ReportParameterGroup parameters;

	private ReportSortParameter[] sortParameters;

	private int page = 1;

	/**
	 * -1 means no row limit, since a page size of 0 or less returns all rows. By default, page 1
	 * therefore holds every row.
	 */
	private int pageSize = -1;

	/**
	 * Null means the report runs over the stored data directly rather than over another report's
	 * result.
	 */
	private Report dataSource;

	/**
	 * True by default, so every query also counts all rows unless this is switched off.
	 */
	private boolean wantTotalCount = true;

	/**
	 * Whether the report may be answered from rolled up (e.g. daily) data instead of the
	 * original records. Filters the roll-up cannot answer, such as whether a user was logged in,
	 * turn this off.
	 */
	private boolean rollupDataAllowed = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ReportType getType() {
		return type;
	}

	public void setType(ReportType type) {
		this.type = type;
	}

	public ReportField[] getColumns() {
		return columns;
	}

	public void setColumns(ReportField[] columns) {
		this.columns = columns;
	}

	public ReportParameterGroup getParameters() {
		return parameters;
	}

	public void setParameters(ReportParameterGroup parameters) {
		this.parameters = parameters;
	}

	public ReportSortParameter[] getSortParameters() {
		return sortParameters;
	}

	public void setSortParameters(ReportSortParameter[] sortParameters) {
		this.sortParameters = sortParameters;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Report getDataSource() {
		return dataSource;
	}

	public void setDataSource(Report dataSource) {
		this.dataSource = dataSource;
	}

	public boolean isWantTotalCount() {
		return wantTotalCount;
	}

	public void setWantTotalCount(boolean wantTotalCount) {
		this.wantTotalCount = wantTotalCount;
	}

	public boolean isRollupDataAllowed() {
		return rollupDataAllowed;
	}

	public void setRollupDataAllowed(boolean rollupDataAllowed) {
		this.rollupDataAllowed = rollupDataAllowed;
	}

	@Override
	public String toString() {
		// Columns are printed as a list. Sort parameters, data source and flags are left out.
		return "DefaultReport[id=" + id + ", name=" + name + ", type=" + type + ", columns="
				+ (columns != null ? Arrays.asList(columns) : null) + ", parameters=" + parameters + ", page=" + page
				+ ", pageSize=" + pageSize + "]";
	}
}
