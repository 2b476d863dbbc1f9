package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link VdiRatingProfile} objects.
 */
public interface VdiRatingProfileDao extends DataObjectDao<VdiRatingProfile> {

	/**
	 * @return the profile with this name, or null
	 */
	public VdiRatingProfile getByName(String name) throws DataAccessException;
}
