package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;

/**
 * Runs the stored jobs ({@link com.bellator.identity.common.data.StorableJob}) on their schedules.
 */
public interface SchedulerService {

	/**
	 * Reads the stored jobs again and reschedules them: new and changed jobs are (re)scheduled,
	 * inactive and deleted ones are removed.
	 */
	public void reloadJobs() throws ServiceException;
}
