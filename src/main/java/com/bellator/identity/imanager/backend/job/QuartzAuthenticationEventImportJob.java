/*
 * Imports authentication events for one domain as a stored scheduled job. It reads the domain id
 * from the job's attributes and works out a time window that ends just before this run started. It
 * then runs the import through the event service and returns the status text that the import saved
 * on the domain.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.service.AuthenticationEventService;

import java.util.Date;

public class QuartzAuthenticationEventImportJob extends AbstractQuartzStorableJobExecutionAction {
	
	public final static String DOMAIN_ID_ATTRIBUTE_KEY = "domainId";
	
	public QuartzAuthenticationEventImportJob() {
		setTransactionTimeoutSeconds(9999);
	}
	
	@Override
	protected boolean writeJobStatusToAuditLog() {
		return true;
	}

	@Override
	protected Object executeImpl() throws Exception {
		StorableJob job = getStorableJob();
		// The domain id is stored as a string attribute, so a missing, empty or non-numeric value
		// stops the job before any import is attempted.
		String domainIdString = (String)job.getAttributes().get(DOMAIN_ID_ATTRIBUTE_KEY);
		if (!StringUtil.defined(domainIdString)) {
			throw new IllegalStateException("No domain associated with job");
		}
		Integer domainId = null;
		try {
			domainId = Integer.parseInt(domainIdString);
		} catch (NumberFormatException e) {
			throw new IllegalStateException("Invalid domain id: " + domainIdString);
		}
				
		// The window normally starts at the previous run. On a first run it reaches back by one
		// schedule interval: with a start of 12:00 and the next fire at 12:30, the window starts
		// at 11:30.
		Date from = job.getLastExecutionTime();
		if (from == null) {
			Date nextFireTime = job.getSchedule().getFireTimeAfter(new Date(getStartTime().getTime() + 1000l));
			from = new Date(getStartTime().getTime() - (nextFireTime.getTime() - getStartTime().getTime()));
		}

		// The window ends 1 ms before this run's start, so the next run's window begins where this
		// one ended.
		Date to = new Date(getStartTime().getTime()-1l);
		
		AuthenticationEventService authEventService = (AuthenticationEventService)getBean("authEventService");
		authEventService.readAuthenticationEvents(domainId, from, to);
		// The import runs in the calling thread, so the domain's status text has been written by
		// the time it is read here.
		return ((Domain)((DomainDao)getBean("domainDao")).getById(domainId)).getLastAuthEventImportStatus();
	}
}
