/*
 * Reads and saves domains, with list and count over the same criteria. Saving stores a domain's
 * scheduled import job before the domain itself.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;

import java.util.Collections;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Domains (DefaultDomain: tnt_config.domain with its directory servers in
 * tnt_config.domaincontroller). The built-in domain is the system domain, id 1.
 */
public class HibernateDomainDaoImpl extends AbstractHibernateDataObjectDao<Domain> implements DomainDao {

	public HibernateDomainDaoImpl() {
		super(DefaultDomain.class);
	}

	public List<Domain> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		// The same as the criteria overload with no text.
		return getAll(excludeDeleted, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<Domain> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return list(where(excludeDeleted, false, null, criteria, false), orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException {
		return count(where(excludeDeleted, false, null, criteria, false));
	}

	/**
	 * Saves the domain with the stored job of its scheduled import.
	 */
	@Override
	public Domain save(Domain domain) throws DataAccessException {
		// The job is stored first, through the inherited store, so the domain is saved after its
		// job. A domain without a job is saved as is.
		if (domain.getImportScheduleJob() != null) {
			store(domain.getImportScheduleJob());
		}
		return super.save(domain);
	}

	public Domain getByName(String name) throws DataAccessException {
		// Exact match on name, passed to the base criteria with the same first flag as the counts
		// by VM directory; first gives a single domain.
		return first(where(true, false, Collections.<String, Object>singletonMap("name", name), null, false));
	}
}
