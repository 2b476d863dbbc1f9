package com.bellator.identity.common.reporting;

import java.io.Serializable;

/**
 * The definition of a report: the type of data it runs over, the columns it returns, the
 * conditions rows must meet, the sort order and the page of rows wanted.
 */
public interface Report extends Serializable {

	public int getId();

	public String getName();

	public ReportType getType();

	/**
	 * The interface has no setters for id or name. Only type, columns, parameters, sort order,
	 * page and page size can be changed through it.
	 */
	public void setType(ReportType type);

	/**
	 * @return the columns of the result, in result order; the array is live
	 */
	public ReportField[] getColumns();

	/**
	 * DefaultReport keeps the array it is given. Because getColumns returns it live, later changes
	 * to the passed array show in the report.
	 */
	public void setColumns(ReportField[] columns);

	/**
	 * @return the conditions rows must meet, or null for all rows
	 */
	public ReportParameterGroup getParameters();

	public void setParameters(ReportParameterGroup parameters);

	/**
	 * @return the sort order, most significant first, or null for no particular order
	 */
	public ReportSortParameter[] getSortParameters();

	public void setSortParameters(ReportSortParameter[] sortParameters);

	/**
	 * @return the page wanted, numbered from 1; 0 or less for all rows
	 */
	public int getPage();

	public void setPage(int page);

	/**
	 * @return the number of rows of a page; 0 or less for no limit
	 */
	public int getPageSize();

	/**
	 * Works together with the page: page 2 with size 50 returns rows 51 to 100. A size of 0 or
	 * less returns all rows, whatever the page.
	 */
	public void setPageSize(int pageSize);

	/**
	 * @return the report whose results this report is run over, or null when it runs over the
	 *         stored data directly
	 */
	public Report getDataSource();

	/**
	 * @return true when the result should also tell the number of rows of all pages
	 */
	public boolean isWantTotalCount();
}
