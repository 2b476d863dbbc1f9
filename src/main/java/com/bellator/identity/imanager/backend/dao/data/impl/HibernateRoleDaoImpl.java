/*
 * Reads console roles through the inherited criteria helpers and adds a paged getAll.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * The console roles (DefaultRole: tnt_config.role); their ids are fixed (600, 100, 101, 160).
 */
public class HibernateRoleDaoImpl extends AbstractHibernateDataObjectDao<Role> implements RoleDao {

	public HibernateRoleDaoImpl() {
		super(DefaultRole.class);
	}

	public List<Role> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		// Only excludeDeleted reaches the filter; system objects are always kept and no search
		// criteria or where properties are given, so callers page and sort over all roles.
		return list(where(excludeDeleted, false, null, null, false), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}
}
