/*
 * Lists and counts desktop applications, optionally only those installed on one machine and
 * optionally without system applications. The page itself comes from entity criteria. When useView
 * is set, a second SQL query reads the view's install figures for just that page's ids and puts
 * them into each application's instance values. Counting uses the same selection, so totals match
 * the lists.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.DesktopApplicationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.dao.DataAccessException;

/**
 * Desktop applications (DesktopApplication: tnt_config.desktopapplication with its process names);
 * their installs on machines are in tnt_config.nodedesktopapplication. The view
 * tnt_config.desktopapplicationview sums the installs up: the lists read from it (useView) carry the
 * figures in each application's instance values (numMachines, averageSize,
 * averageNumServicesProvided, averageNumDriversProvided), and may be ordered by them (nodeCount,
 * averageSize, averageNumberServicesProvided, averageNumberDriversProvided). The view is a plain
 * one, always up to date.
 */
public class HibernateDesktopApplicationDaoImpl extends AbstractHibernateListDao<DesktopApplication>
		implements DesktopApplicationDao {

	/**
	 * Also the name checked by hasView through to_regclass.
	 */
	private static final String VIEW = "tnt_config.desktopapplicationview";

	public HibernateDesktopApplicationDaoImpl() {
		super(DesktopApplication.class, "name");
	}

	/**
	 * Defaults: no machine filter, system applications included, no view figures.
	 */
	public List<DesktopApplication> getAll(int startAt, int maxRecordsPerPage, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections) throws DataAccessException {
		return getAll(null, startAt, maxRecordsPerPage, criteria, orderByColumnNames, orderByDirections, true, false);
	}

	public List<DesktopApplication> getAll(Integer nodeId, int startAt, int maxRecordsPerPage, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, boolean includeSystemApplications,
			boolean useView) throws DataAccessException {
		List<DesktopApplication> applications = list(selection(nodeId, criteria, includeSystemApplications),
				orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
		// An empty page skips the figures query, which would otherwise run with an empty id list
		// in its in clause.
		if (useView && !applications.isEmpty()) {
			putInstallFigures(applications);
		}
		return applications;
	}

	/**
	 * useView is not used in counting; the count is the same whichever way the list is filled.
	 */
	public int getCount(Integer nodeId, String criteria, boolean includeSystemApplications, boolean useView)
			throws DataAccessException {
		return count(selection(nodeId, criteria, includeSystemApplications));
	}

	private DetachedCriteria selection(Integer nodeId, String criteria, boolean includeSystemApplications) {
		DetachedCriteria where = where(false, false, null, criteria, false);
		// Hibernate replaces {alias} with the root table's SQL alias, and the machine id is bound
		// as an INTEGER parameter.
		if (nodeId != null) {
			where.add(Restrictions.sqlRestriction("{alias}.id in (select i.desktop_application_id from"
					+ " tnt_config.nodedesktopapplication i where i.node_id = ?)", nodeId, StandardBasicTypes.INTEGER));
		}
		// When system applications are included, no restriction is added, so both kinds match.
		if (!includeSystemApplications) {
			where.add(Restrictions.eq("systemApplication", false));
		}
		return where;
	}

	private void putInstallFigures(List<DesktopApplication> applications) {
		// Keyed by id so each view row can be matched back to its application on the page.
		final Map<Integer, DesktopApplication> byId = new HashMap<Integer, DesktopApplication>();
		for (DesktopApplication application : applications) {
			byId.put(application.getId(), application);
		}
		List<?> rows = getHibernateTemplate().execute(session -> session.createSQLQuery("select id, node_count,"
				+ " average_size, average_services, average_drivers from " + VIEW + " where id in (:ids)")
				.setParameterList("ids", new ArrayList<Integer>(byId.keySet())).list());
		for (Object row : rows) {
			Object[] figures = (Object[]) row;
			// The query asks only for the page's ids, so each row finds its application. An
			// application with no row in the view keeps its instance values unchanged.
			Map<String, Object> values = byId.get(((Number) figures[0]).intValue()).getInstanceValues();
			values.put("numMachines", figures[1]);
			values.put("averageSize", figures[2]);
			values.put("averageNumServicesProvided", figures[3]);
			values.put("averageNumDriversProvided", figures[4]);
		}
	}

	public boolean hasView() throws DataAccessException {
		// to_regclass yields null rather than an error for a missing relation, and
		// Boolean.TRUE.equals also treats a null result as false.
		return Boolean.TRUE.equals(getHibernateTemplate().execute(session -> session.createSQLQuery(
				"select to_regclass(?) is not null").setString(0, VIEW).uniqueResult()));
	}

	/**
	 * Nothing to do: the view is a plain one, computed when read.
	 */
	public void refreshView() throws DataAccessException {
	}
}
