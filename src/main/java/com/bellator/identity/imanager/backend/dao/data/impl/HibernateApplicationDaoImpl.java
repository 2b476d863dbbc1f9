package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.ApplicationDao;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * Network applications (DefaultApplication: tnt_config.application); the built-in ones are "Any
 * TCP", "Any UDP" and "Any ICMP". A deleted application is removed. The lists by protocol leave
 * the built-in applications out, like the service's other application lists.
 */
public class HibernateApplicationDaoImpl extends AbstractHibernateListDao<Application> implements ApplicationDao {

	public HibernateApplicationDaoImpl() {
		super(DefaultApplication.class, "name", "protocol", "protocol.name", "machineGroup", "defaultNodeGroup.name",
				"portRange", "attribute", "typeCode", "attribute");
	}

	public List<Application> getByProtocol(Protocol[] protocols, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		// Both overloads pass the same two leading flags, so they select the same applications.
		// Only the ordering and the text matching differ.
		return getAll(true, true, ofProtocols(protocols), null, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<Application> getByProtocol(Protocol[] protocols, String criteria, boolean matchAnywhere, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		// The null order arrays leave the ordering to the base.
		return list(where(true, true, ofProtocols(protocols), criteria, matchAnywhere), null, null, startAt,
				maxRecordsPerPage);
	}

	private static Map<String, Object> ofProtocols(Protocol[] protocols) {
		// The whole array goes in as one filter value, to match any of its protocols. A null array
		// leaves the protocol unfiltered.
		return protocols == null ? null : Collections.<String, Object>singletonMap("protocol", protocols);
	}
}
