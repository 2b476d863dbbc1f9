package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.dao.auth.AuthenticationEventDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.service.AuthenticationEventService;
import com.bellator.identity.imanager.backend.util.DateUtil;

import java.util.Date;
import java.util.UUID;

import org.springframework.transaction.PlatformTransactionManager;

/**
 * provide the necessary application behavior to import and or 
 * processing monitored authentication events (logon/logoff) 
 */
public class DefaultAuthenticationEventServiceImpl extends AbstractAsynchronousServiceImpl<AuthenticationEventImportStatus> implements
		AuthenticationEventService {
	
	private AuthenticationEventDao authEventDao;
	private AuthenticationSessionDao authSessionDao;
	private DomainDao domainDao;
	private DateUtil dateUtil;
	private PlatformTransactionManager transactionManager;
	
	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	@Override
	public AuthenticationEventImportStatus getStatus(String importId) throws ServiceException {
		return (AuthenticationEventImportStatus)super.getStatus(importId);
	}

	public AuthenticationEventImportStatus getStatus(Domain d) throws ServiceException {
		return getStatus(d.getId());		
	}

	public AuthenticationEventImportStatus getStatus(int domainId) throws ServiceException {
		// Returns null when no status is stored for the domain.
		UUID uuid = findMatchingStatus(new DomainIdStatusMatchCondition(domainId));
		return uuid != null ? getStatus(uuid):null;
	}
	
	/**
	 * Only one import per domain may run at a time. A finished status is replaced and a running
	 * one is rejected with error 1003.
	 */
	private UUID doProcessEvents(int domainId, Date startTime, Date endTime, boolean doWait) throws ServiceException {
		if(getLog().isDebugEnabled()) {
			getLog().debug("Processing authentication events for domain "+domainId+" from "+startTime+" to "+endTime);
		}
		
		AuthenticationEventImportStatus status = getStatus(domainId);
		if(status != null) {
			if(!status.isComplete()) {
				getLog().warn("Authentication event import already processing for domain: " + domainId);
				throw new ServiceException(1003);
			} else {
				// The completed status is dropped so that only one status per domain is stored.
				clearStatus(findMatchingStatus(new DomainIdStatusMatchCondition(domainId)));
			}
		}
		
		status = new AuthenticationEventImportStatus();
		status.setDomainId(domainId);
		// The status is stored before the worker starts, so callers can poll it with the returned
		// id right away.
		UUID importId = storeStatus(status);
		Runnable worker = new AuthenticationEventImportWorkerRunnable(status, domainId, startTime, endTime, getDomainDao(), getAuthEventDao(), getAuthSessionDao(), getDateUtil(), getTransactionManager());
		// When doWait is set, the worker runs in the caller's thread and the status is complete on
		// return. Otherwise it runs on the shared executor.
		if(doWait) {
			worker.run();
		} else {
			getScheduledExecutorService().execute(worker);
		}
		
		return importId;
	}

	public int readAuthenticationEvents(int domainId, Date startTime, Date endTime)
			throws ServiceException {
		// Blocking variant: it returns the count of events processed, read from the finished
		// status.
		return ((AuthenticationEventImportStatus)getStatus(doProcessEvents(domainId, startTime, endTime, true))).getEventCount();
	}
	
	/**
	 * Non-blocking variant: it returns the import id to poll with getStatus(String).
	 */
	public String processAuthenticationEvents(int domainId, Date startTime, Date endTime) throws ServiceException {
		return doProcessEvents(domainId, startTime, endTime, false).toString();
	}

	/**
	 * get the underlying Authentication Event DAO
	 * @return the authEventDao
	 */
	public AuthenticationEventDao getAuthEventDao() {
		return authEventDao;
	}

	/**
	 * set the underlying Authentication Event DAO
	 * @param authEventDao the authEventDao to set
	 */
	public void setAuthEventDao(AuthenticationEventDao authEventDao) {
		this.authEventDao = authEventDao;
	}

	/**
	 * get the underlying Authentication Session DAO
	 * @return the authSessionDao
	 */
	public AuthenticationSessionDao getAuthSessionDao() {
		return authSessionDao;
	}

	/**
	 * set the underlying Authentication Session DAO
	 * @param authSessionDao the authSessionDao to set
	 */
	public void setAuthSessionDao(AuthenticationSessionDao authSessionDao) {
		this.authSessionDao = authSessionDao;
	}

	/**
	 * get the underlying Domain DAO
	 * @return the domainDao
	 */
	public DomainDao getDomainDao() {
		return domainDao;
	}

	/**
	 * set the underlying Domain DAO
	 * @param domainDao the domainDao to set
	 */
	public void setDomainDao(DomainDao domainDao) {
		this.domainDao = domainDao;
	}

	/**
	 * get the underlying DateUtil
	 * @return the dateUtil
	 */
	public DateUtil getDateUtil() {
		return dateUtil;
	}

	/**
	 * set the underlying DateUtil
	 * @param dateUtil the dateUtil to set
	 */
	public void setDateUtil(DateUtil dateUtil) {
		this.dateUtil = dateUtil;
	}
}
