/*
 * Reads report categories through the inherited criteria helpers, with a paged list and a count
 * that share one filter.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.ReportCategoryDao;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link ReportCategory} objects (DefaultReportCategory.hbm.xml).
 */
public class HibernateReportCategoryDaoImpl extends AbstractHibernateDataObjectDao<ReportCategory> implements
		ReportCategoryDao {

	public HibernateReportCategoryDaoImpl() {
		super(DefaultReportCategory.class);
	}

	/**
	 * The criteria string is applied with matchAnywhere false, and no delete or system-object
	 * filter is asked for.
	 */
	public List<ReportCategory> getReportCategories(String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(where(false, false, null, criteria, false), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	/**
	 * Builds the same where clause as the list method, so for a given criteria the count goes with
	 * its pages.
	 */
	public int getReportCategoryCount(String criteria) throws DataAccessException {
		return count(where(false, false, null, criteria, false));
	}
}
