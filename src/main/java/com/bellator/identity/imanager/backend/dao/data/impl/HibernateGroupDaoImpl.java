package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.imanager.backend.dao.data.GroupDao;

import java.util.Collections;

import org.springframework.dao.DataAccessException;

/**
 * Users' groups (DefaultGroup: tnt_config.policyidentity joined with tnt_config.usergroup); a group
 * owns its membership (users), a user's groups are its inverse. Deleted groups are only marked
 * deleted.
 */
public class HibernateGroupDaoImpl extends AbstractHibernateListDao<Group> implements GroupDao {

	public HibernateGroupDaoImpl() {
		super(DefaultGroup.class, "name");
	}

	public int getCountForDomain(Domain domain) throws DataAccessException {
		// The match is on domain.getId(), so a null domain throws NullPointerException. Deleted
		// groups are not counted.
		return count(where(true, false, Collections.<String, Object>singletonMap("domain.id", domain.getId()), null, false));
	}
}
