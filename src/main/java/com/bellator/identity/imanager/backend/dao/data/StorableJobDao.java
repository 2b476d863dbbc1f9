package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.StorableJob;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores the scheduled jobs ({@link StorableJob}).
 */
public interface StorableJobDao extends DataObjectDao<StorableJob> {

	/**
	 * Lists every stored job; use getByName to find a single job.
	 */
	public List<StorableJob> getAll() throws DataAccessException;

	/**
	 * @return the job with this name, or null
	 */
	public StorableJob getByName(String name) throws DataAccessException;
}
