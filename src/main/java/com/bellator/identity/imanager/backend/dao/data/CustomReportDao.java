package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link CustomReport} objects.
 */
public interface CustomReportDao extends DataObjectDao<CustomReport> {

	/**
	 * @param category if not null, only the reports of this category
	 * @param criteria if not empty, the text the names start with (any case)
	 */
	public List<CustomReport> getCustomReports(ReportCategory category, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Pass the same category and criteria as getCustomReports so that this count matches that
	 * listing.
	 */
	public int getCustomReportCount(ReportCategory category, String criteria) throws DataAccessException;
}
