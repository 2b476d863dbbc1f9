/*
 * Looks up VDI rating profiles by name through the inherited criteria helpers.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * The VDI rating profiles (tnt_config.vdiratingprofile), by id or name.
 */
public class HibernateVdiRatingProfileDaoImpl extends AbstractHibernateDataObjectDao<VdiRatingProfile> implements
		VdiRatingProfileDao {

	public HibernateVdiRatingProfileDaoImpl() {
		super(VdiRatingProfile.class);
	}

	public VdiRatingProfile getByName(String name) throws DataAccessException {
		// Adds an exact equality on name to an unfiltered where clause, with no ignoreCase;
		// first() gives the result.
		return first(where(false, false, null, null, false).add(Restrictions.eq("name", name)));
	}
}
