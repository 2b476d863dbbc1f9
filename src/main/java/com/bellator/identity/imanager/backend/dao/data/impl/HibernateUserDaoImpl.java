/*
 * Reads users through the inherited criteria helpers, with several getAll and count forms that
 * differ only in which filter arguments they pass. Group lookups go through inGroup(), which adds
 * a subquery over the group's users collection, and domain lookups go through inDomain(), which
 * filters on domain.id. Both of these, like the DN and principal-name lookups, pass excludeDeleted
 * true. getLoggedInCount uses native SQL on the session table.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.DataAccessUtils;

/**
 * Users (DefaultUser: tnt_config.policyidentity joined with tnt_config.identity). Lookups by name,
 * DN, principal name, domain and group leave deleted users out.
 */
public class HibernateUserDaoImpl extends AbstractHibernateDataObjectDao<User> implements UserDao {

	public HibernateUserDaoImpl() {
		super(DefaultUser.class);
	}

	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException {
		return list(where(excludeDeleted, excludeSystemObjects, null, null, false), null, null, 0, 0);
	}

	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(where(excludeDeleted, excludeSystemObjects, null, null, false), orderByColumnNames,
				orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		return list(where(excludeDeleted, excludeSystemObjects, whereProperties, criteria, false), orderByColumnNames,
				orderByDirections, startAt, maxRecordsPerPage);
	}

	/**
	 * The only getAll form that passes matchAnywhere through; it passes no order.
	 */
	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria,
			boolean matchAnywhere, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(where(excludeDeleted, excludeSystemObjects, null, criteria, matchAnywhere), null, null, startAt,
				maxRecordsPerPage);
	}

	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException {
		// Counts with matchAnywhere false, so it goes with lists built the same way, not with a
		// matchAnywhere search.
		return count(where(excludeDeleted, excludeSystemObjects, null, criteria, false));
	}

	public int countByGroup(Group group) throws DataAccessException {
		// With null criteria, this counts every non-deleted member of the group.
		return count(inGroup(group, null));
	}

	public List<User> getByGroup(Group group, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getByGroup(group, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<User> getByGroup(Group group, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(inGroup(group, criteria), orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	/**
	 * The members of the group: the users of its mapped user set (DefaultGroup.users).
	 */
	private DetachedCriteria inGroup(Group group, String criteria) {
		// The subquery joins the group's users collection under the alias member and projects
		// member ids. group must not be null, because its id is read.
		DetachedCriteria members = DetachedCriteria.forClass(DefaultGroup.class).add(Restrictions.idEq(group.getId()))
				.createAlias("users", "member").setProjection(Projections.property("member.id"));
		// Deleted members are always left out, whatever the caller asks.
		return where(true, false, null, criteria, false).add(Subqueries.propertyIn("id", members));
	}

	public User getByDN(String dn) throws DataAccessException {
		// The DN match ignores letter case.
		return first(where(true, false, null, null, false).add(Restrictions.eq("DN", dn).ignoreCase()));
	}

	public User getByPrincipalName(String principalName) throws DataAccessException {
		return first(where(true, false, null, null, false).add(Restrictions.eq("principalName", principalName).ignoreCase()));
	}

	public List<User> getByDomain(Domain domain) throws DataAccessException {
		// domain must not be null, because its id is read; no paging or order is passed.
		return list(inDomain(domain.getId()), null, null, 0, 0);
	}

	public List<User> getByNameInDomain(String name, int domainId) throws DataAccessException {
		// Name equality is added to the domain filter, so only non-deleted users of that domain
		// with exactly that name come back; several can match.
		return list(inDomain(domainId).add(Restrictions.eq("name", name)), null, null, 0, 0);
	}

	public int getCountForDomain(Domain domain) throws DataAccessException {
		return count(inDomain(domain.getId()));
	}

	private DetachedCriteria inDomain(int domainId) {
		// "domain.id" is a property path, so the filter compares the user's domain id.
		return where(true, false, Collections.<String, Object>singletonMap("domain.id", domainId), null, false);
	}

	/**
	 * @return the number of users with a console session (tnt_config.login_sessions)
	 */
	public int getLoggedInCount() throws DataAccessException {
		// count(distinct user_id) counts a user with several sessions once. requiredUniqueResult
		// throws unless the query returns exactly one row, and the value is read as Number because
		// the native count type depends on the driver.
		return ((Number) DataAccessUtils.requiredUniqueResult(getHibernateTemplate().execute(session ->
				session.createSQLQuery("select count(distinct user_id) from tnt_config.login_sessions").list()))).intValue();
	}

	/**
	 * @return the users seen before this date, but the deleted and built-in ones
	 */
	public List<User> getNotSeenSince(Date date) throws DataAccessException {
		// lt means strictly before the date; a user whose lastSeenTime is null fails the SQL
		// comparison and is left out.
		return list(where(true, true, null, null, false).add(Restrictions.lt("lastSeenTime", date)), null, null, 0, 0);
	}
}
