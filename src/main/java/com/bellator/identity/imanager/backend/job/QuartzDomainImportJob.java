package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.service.DomainImportService;

import java.util.Map;

import org.quartz.StatefulJob;

/**
 * Scheduled import of a domain from its directory: the job bean domainImportJob, the command
 * ("bean:domainImportJob") of the stored jobs the directory page schedules. The stored job's
 * attributes give the domain (DOMAIN_ID), whether the manual domain's users the directory has are
 * moved into it (MOVE_MANUAL_USERS) and whether changed policies are pushed afterwards
 * (PUSH_DIRTY_POLICY).
 */
public class QuartzDomainImportJob extends AbstractQuartzStorableJobExecutionAction implements StatefulJob {

	private static final long serialVersionUID = 1L;

	private DomainDao domainDao;

	private DomainImportService domainImportService;

	@Override
	protected Object executeImpl() throws Exception {
		StorableJob job = getStorableJob();
		Map<String, String> attributes = job.getAttributes();
		String domainId = attributes != null ? attributes.get("DOMAIN_ID") : null;
		// A missing attribute map or DOMAIN_ID, or an id with no domain, ends in the exception
		// below. An id that is not a number throws NumberFormatException from parseInt instead.
		Domain domain = domainId != null ? getDomainDao().getById(Integer.parseInt(domainId.trim())) : null;
		if (domain == null) {
			throw new IllegalStateException("No domain " + domainId + " to import");
		}
		// attributes cannot be null here, since a domain was found. The domain must be a
		// DefaultDomain. A missing flag, or any value but "true" in any case, reads as false.
		getDomainImportService().initiateImport((DefaultDomain) domain,
				Boolean.parseBoolean(attributes.get("MOVE_MANUAL_USERS")),
				Boolean.parseBoolean(attributes.get("PUSH_DIRTY_POLICY")));
		return "Import started for domain " + domain.getName();
	}

	@Override
	protected boolean writeJobStatusToAuditLog() {
		return true;
	}

	public DomainDao getDomainDao() {
		return domainDao;
	}

	public void setDomainDao(DomainDao domainDao) {
		this.domainDao = domainDao;
	}

	public DomainImportService getDomainImportService() {
		return domainImportService;
	}

	public void setDomainImportService(DomainImportService domainImportService) {
		this.domainImportService = domainImportService;
	}
}
