/*
 * Treats users and user groups as one kind of domain member. Lookup, save and delete go to the
 * injected user and group DAOs, so both setters must be called first. getByType runs one native
 * query over the rows users and groups share in tnt_config.policyidentity, returning ids with a
 * member type. Each row is then loaded as a DefaultUser or DefaultGroup in the query's order.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainMemberDao;
import com.bellator.identity.imanager.backend.dao.data.GroupDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.StringUtils;

/**
 * The users (member type 1) and users' groups (member type 2) of the domains, in one list over the
 * rows of tnt_config.policyidentity they share, but the deleted ones. The criteria text matches the
 * start of the name (any case); the list may be ordered by name or creationTime, then by id. Saving
 * and deleting go to the user or group DAO.
 */
public class HibernateDomainMemberDaoImpl extends HibernateDaoSupport implements DomainMemberDao {

	/**
	 * The member_type value getByType gives rows that have a tnt_config.identity row, and the type
	 * callers pass for users.
	 */
	public static final int USER = 1;

	/**
	 * The member_type value for every other row; the where clause keeps only those with a
	 * tnt_config.usergroup row.
	 */
	public static final int GROUP = 2;

	private UserDao userDao;

	private GroupDao groupDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public void setGroupDao(GroupDao groupDao) {
		this.groupDao = groupDao;
	}

	public DomainMember getById(int id) throws DataAccessException {
		// The user DAO is asked first and the group DAO only when it finds no user, so an id found
		// by both resolves to the user.
		User user = userDao.getById(id);
		return user != null ? user : groupDao.getById(id);
	}

	public DomainMember save(DomainMember member) throws DataAccessException {
		// Anything that is not a User is cast to Group.
		return member instanceof User ? userDao.save((User) member) : groupDao.save((Group) member);
	}

	public void delete(DomainMember member) throws DataAccessException {
		if (member instanceof User) {
			userDao.delete((User) member);
		} else {
			groupDao.delete((Group) member);
		}
	}

	public List<DomainMember> getByType(final Integer[] types, final Domain domain, final String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, final int startAt, final int maxRecordsPerPage)
			throws DataAccessException {
		// The two ":types" tests keep a row only if its kind was asked for. A row in neither table
		// is never returned.
		StringBuilder sql = new StringBuilder("select m.id, case when i.id is not null then 1 else 2 end as member_type"
				+ " from tnt_config.policyidentity m left join tnt_config.identity i on i.id = m.id"
				+ " left join tnt_config.usergroup g on g.id = m.id where m.delete_time is null"
				+ " and (i.id is not null and 1 in (:types) or g.id is not null and 2 in (:types))");
		if (domain != null) {
			sql.append(" and m.domain_id = :domain");
		}
		if (StringUtils.hasText(criteria)) {
			sql.append(" and lower(m.name) like :criteria");
		}
		sql.append(" order by ");
		// Names other than "name" and "creationTime" are skipped. The directions are matched by
		// index, and a missing or non-DESCENDING direction sorts ascending.
		for (int i = 0; orderByColumnNames != null && i < orderByColumnNames.length; i++) {
			String column = "name".equals(orderByColumnNames[i]) ? "m.name"
					: "creationTime".equals(orderByColumnNames[i]) ? "m.creation_time" : null;
			if (column != null) {
				boolean descending = orderByDirections != null && i < orderByDirections.length
						&& orderByDirections[i] == SortDirection.DESCENDING;
				sql.append(column).append(descending ? " desc, " : ", ");
			}
		}
		// m.id always closes the order, which ends the trailing ", " left by the loop and keeps
		// paging stable. For example, ["name"] with [DESCENDING] gives "order by m.name desc,
		// m.id".
		sql.append("m.id");
		final String select = sql.toString();
		List<?> rows = getHibernateTemplate().execute(session -> {
			SQLQuery query = session.createSQLQuery(select);
			// Null types asks for both users and groups.
			query.setParameterList("types", types != null ? Arrays.asList(types) : Arrays.asList(USER, GROUP));
			if (domain != null) {
				query.setInteger("domain", domain.getId());
			}
			if (StringUtils.hasText(criteria)) {
				// The lowercased text plus "%" against lower(m.name) makes a case-insensitive
				// prefix match, so "ad" finds "Admins".
				query.setString("criteria", criteria.toLowerCase() + "%");
			}
			// A negative start counts as 0, and a max of 0 or less leaves the result unlimited.
			query.setFirstResult(Math.max(startAt, 0));
			if (maxRecordsPerPage > 0) {
				query.setMaxResults(maxRecordsPerPage);
			}
			return query.list();
		});
		List<DomainMember> members = new ArrayList<DomainMember>();
		for (Object row : rows) {
			Object[] idAndType = (Object[]) row;
			int id = ((Number) idAndType[0]).intValue();
			// Each member is loaded with its own get, by the entity class its member type names.
			members.add(((Number) idAndType[1]).intValue() == USER ? getHibernateTemplate().get(DefaultUser.class, id)
					: getHibernateTemplate().get(DefaultGroup.class, id));
		}
		return members;
	}
}
