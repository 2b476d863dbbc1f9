/*
 * Lists and counts custom reports, optionally of one category and matching criteria text. The list
 * and count build the same criteria from the same arguments.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link CustomReport} objects (DefaultCustomReport.hbm.xml).
 */
public class HibernateCustomReportDaoImpl extends AbstractHibernateDataObjectDao<CustomReport> implements CustomReportDao {

	public HibernateCustomReportDaoImpl() {
		super(DefaultCustomReport.class);
	}

	public List<CustomReport> getCustomReports(ReportCategory category, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		// The last where argument is false here, as it is in the count.
		return list(where(false, false, ofCategory(category), criteria, false), orderByColumnNames, orderByDirections,
				startAt, maxRecordsPerPage);
	}

	public int getCustomReportCount(ReportCategory category, String criteria) throws DataAccessException {
		return count(where(false, false, ofCategory(category), criteria, false));
	}

	private static Map<String, Object> ofCategory(ReportCategory category) {
		// The filter is on the nested category.id property; a null category yields a null map,
		// which adds no category filter.
		return category != null ? Collections.<String, Object> singletonMap("category.id", category.getId()) : null;
	}
}
