/*
 * Finds alerts by an optional date range, categories, types and criteria text. Both the page list
 * and the count are built from one criteria method, so a count always describes the same rows the
 * pages come from.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Alert} objects (DefaultAlert.hbm.xml).
 */
public class HibernateAlertDaoImpl extends AbstractHibernateDataObjectDao<Alert> implements AlertDao {

	public HibernateAlertDaoImpl() {
		// "message" goes to the base class along with the alert type.
		super(DefaultAlert.class, "message");
	}

	public List<Alert> getByAttributes(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		return list(attributes(startDate, endDate, categories, types, criteria), orderByColumnNames, orderByDirections,
				startAt, maxRecordsPerPage);
	}

	public int countByAttributes(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria) throws DataAccessException {
		return count(attributes(startDate, endDate, categories, types, criteria));
	}

	private DetachedCriteria attributes(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria) {
		// The inherited base criteria carries the text criteria; the filters below are added to
		// it.
		DetachedCriteria where = where(false, false, null, criteria, true);
		// Both bounds are inclusive (ge and le), and a null bound leaves that side open. For
		// example, a start date with no end date selects every alert from that date on.
		if (startDate != null) {
			where.add(Restrictions.ge("date", startDate));
		}
		if (endDate != null) {
			where.add(Restrictions.le("date", endDate));
		}
		// A null or empty array adds no restriction, so it matches all categories rather than
		// none.
		if (categories != null && categories.length > 0) {
			where.add(Restrictions.in("category", categories));
		}
		if (types != null && types.length > 0) {
			where.add(Restrictions.in("type", types));
		}
		return where;
	}
}
