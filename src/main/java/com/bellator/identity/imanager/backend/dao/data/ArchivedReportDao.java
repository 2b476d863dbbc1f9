package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link ArchivedReport} objects.
 */
public interface ArchivedReportDao extends DataObjectDao<ArchivedReport> {

	/**
	 * The archived reports started in a time range.
	 *
	 * @param startDate earliest start, or null
	 * @param endDate latest start, or null
	 * @param category if not null, only the runs of custom reports of this category
	 * @param criteria if not empty, the text the custom report's name starts with (any case)
	 */
	public List<ArchivedReport> getArchivedReports(Date startDate, Date endDate, ReportCategory category, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Pass the same dates, category and criteria as getArchivedReports, or a page count built from
	 * this will not match the listing.
	 */
	public int getArchivedReportCount(Date startDate, Date endDate, ReportCategory category, String criteria)
			throws DataAccessException;
}
