/*
 * Lists the applications recorded against one machine, using the shared list DAO's query helper.
 * The first flag passed to where() is false, the position other DAOs use for excludeDeleted, so
 * this lookup adds no delete condition.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.HostedApplication;
import com.bellator.identity.imanager.backend.dao.data.HostedApplicationDao;

import java.util.Collections;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Applications hosted on machines (HostedApplication: tnt_config.hostedapplication).
 */
public class HibernateHostedApplicationDaoImpl extends AbstractHibernateListDao<HostedApplication>
		implements HostedApplicationDao {

	public HibernateHostedApplicationDaoImpl() {
		// Null stands where other DAOs name their text-search property, such as "name" for groups
		// or "message" for the log.
		super(HostedApplication.class, null);
	}

	public List<HostedApplication> getByNode(AbstractPolicyNode node) throws DataAccessException {
		// Matches on the node association itself, with no order names and 0 for start and page
		// size, as the other unpaged lookups pass.
		return list(where(false, false, Collections.<String, Object>singletonMap("node", node), null, false), null, null,
				0, 0);
	}
}
