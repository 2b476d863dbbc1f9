/*
 * Looks up stored jobs by name through the inherited criteria helpers.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * The stored jobs (tnt_config.storablejob), by id or name.
 */
public class HibernateStorableJobDaoImpl extends AbstractHibernateDataObjectDao<StorableJob> implements StorableJobDao {

	public HibernateStorableJobDaoImpl() {
		super(DefaultStorableJob.class);
	}

	public StorableJob getByName(String name) throws DataAccessException {
		// Adds an exact equality on name to an unfiltered where clause. Unlike the user lookups,
		// no ignoreCase is applied, and first() picks the result.
		return first(where(false, false, null, null, false).add(Restrictions.eq("name", name)));
	}
}
