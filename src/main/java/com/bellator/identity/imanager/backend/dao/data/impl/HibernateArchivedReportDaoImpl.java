/*
 * Finds archived reports by the day they started, by their report configuration's category and by
 * name text. List and count share one private where method, so paging and totals agree.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.util.StringUtils;

/**
 * Stores {@link ArchivedReport} objects (DefaultArchivedReport.hbm.xml).
 */
public class HibernateArchivedReportDaoImpl extends AbstractHibernateDataObjectDao<ArchivedReport> implements ArchivedReportDao {

	public HibernateArchivedReportDaoImpl() {
		super(DefaultArchivedReport.class);
	}

	public List<ArchivedReport> getArchivedReports(Date startDate, Date endDate, ReportCategory category, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		return list(where(startDate, endDate, category, criteria), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public int getArchivedReportCount(Date startDate, Date endDate, ReportCategory category, String criteria)
			throws DataAccessException {
		return count(where(startDate, endDate, category, criteria));
	}

	private DetachedCriteria where(Date startDate, Date endDate, ReportCategory category, String criteria) {
		// The text criteria is not passed to the base criteria here; it is matched below against
		// the configuration's name instead.
		DetachedCriteria where = where(true, false, null, null, false);
		// The start and end dates both bound startTime, inclusively.
		if (startDate != null) {
			where.add(Restrictions.ge("startTime", startDate));
		}
		if (endDate != null) {
			where.add(Restrictions.le("startTime", endDate));
		}
		// The alias is created once and only when a filter needs it. createAlias joins as an inner
		// join, so reports without a configuration are left out only when a category or text is
		// given. StringUtils.hasText ignores blank text.
		if (category != null || StringUtils.hasText(criteria)) {
			where.createAlias("reportConfiguration", "reportConfiguration");
			if (category != null) {
				where.add(Restrictions.eq("reportConfiguration.category.id", category.getId()));
			}
			if (StringUtils.hasText(criteria)) {
				where.add(Restrictions.ilike("reportConfiguration.name", criteria, MatchMode.START));
			}
		}
		return where;
	}
}
