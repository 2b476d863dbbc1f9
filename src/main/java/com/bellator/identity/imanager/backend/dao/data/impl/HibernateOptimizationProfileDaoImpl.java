/*
 * Gets, saves, deletes and lists optimization profiles through the Hibernate template directly,
 * without the shared list DAO's criteria helpers, so there is no delete mark, text filter or
 * paging here.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.imanager.backend.dao.data.OptimizationProfileDao;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Optimization profiles (OptimizationProfile: tnt_config.optimizationprofile); machines and groups
 * name theirs by id (optimizationProfileId).
 */
public class HibernateOptimizationProfileDaoImpl extends HibernateDaoSupport implements OptimizationProfileDao {

	public OptimizationProfile getById(int id) throws DataAccessException {
		// HibernateTemplate.get returns null when no profile has this id, rather than throwing.
		return getHibernateTemplate().get(OptimizationProfile.class, id);
	}

	public OptimizationProfile save(OptimizationProfile profile) throws DataAccessException {
		// saveOrUpdate inserts a profile that has no id and updates one that does; the same object
		// is returned.
		getHibernateTemplate().saveOrUpdate(profile);
		return profile;
	}

	public void delete(OptimizationProfile profile) throws DataAccessException {
		getHibernateTemplate().delete(profile);
	}

	/**
	 * @return the profiles in name order
	 */
	@SuppressWarnings("unchecked")
	public Set<OptimizationProfile> getAll() throws DataAccessException {
		// The LinkedHashSet keeps the query's order while dropping repeated entries; id breaks
		// ties between equal names, so the order stays the same between calls.
		return new LinkedHashSet<OptimizationProfile>(
				getHibernateTemplate().find("from OptimizationProfile order by name, id"));
	}
}
