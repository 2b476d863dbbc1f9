package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link ReportCategory} objects.
 */
public interface ReportCategoryDao extends DataObjectDao<ReportCategory> {

	/**
	 * @param criteria if not empty, the text the names start with (any case)
	 */
	public List<ReportCategory> getReportCategories(String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Counts what getReportCategories returns for the same criteria without paging, so the UI can
	 * page that list.
	 */
	public int getReportCategoryCount(String criteria) throws DataAccessException;
}
