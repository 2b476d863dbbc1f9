/*
 * Declares optimization profile storage, adding to the generic DataObjectDao contract only a
 * listing of every profile.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.OptimizationProfile;

import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link OptimizationProfile} objects.
 */
public interface OptimizationProfileDao extends DataObjectDao<OptimizationProfile> {

	/**
	 * Returns a Set, so the result has no defined order.
	 */
	public Set<OptimizationProfile> getAll() throws DataAccessException;
}
