package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.service.SchedulerService;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Base of the services that change the configuration: gives the calling user, writes audit log
 * records and has the scheduler reload the stored jobs after a change to them.
 */
public abstract class AbstractConfigurationServiceImpl extends LoggingObject {

	private static final long serialVersionUID = 1L;

	/** Log level of audit records. */
	private static final int AUDIT_LOG_LEVEL = 3;

	/** Log type of audit records. */
	private static final int AUDIT_LOG_TYPE = 1;

	private DataObjectFactory dataObjectFactory;

	private LogRecordDao logRecordDao;

	private ServiceContextHolder serviceContextHolder;

	private StorableJobDao jobDao;

	private SchedulerService schedulerService;

	/**
	 * @return the user the current call is made for, or null if unknown
	 */
	protected User getCurrentUser() {
		// Without a holder or a context the user is null, and audit records are written with no
		// user.
		ServiceContext context = getServiceContextHolder() != null ? getServiceContextHolder().getServiceContext() : null;
		return context != null ? context.getUser() : null;
	}

	/**
	 * Writes an audit log record about a changed object.
	 *
	 * @param format {@link MessageFormat} pattern of the message, {0} is the object's audit message
	 */
	protected void auditObjectChange(String format, AuditableDataObject object) {
		// Without either, the record is dropped with only an error log. No exception reaches the
		// caller, so the change being audited still goes ahead.
		if (getLogRecordDao() == null || getDataObjectFactory() == null) {
			getLog().error("No LogRecordDao or DataObjectFactory defined. Cannot log audit message");
			return;
		}
		LogRecord record = getDataObjectFactory().createLogRecord();
		record.setTime(new Date());
		record.setLevel(AUDIT_LOG_LEVEL);
		record.setType(AUDIT_LOG_TYPE);
		record.setUser(getCurrentUser());
		// With a format of "Saved {0}" and an audit message of "X", the message is "Saved X"; a
		// null object gives "Saved null". A single quote in the format starts quoted text and is
		// not printed.
		record.setMessage(MessageFormat.format(format, object != null ? object.getAuditMessage() : null));
		getLogRecordDao().save(record);
	}

	/**
	 * @return whether saving or deleting the object changes the stored jobs: it is a job, or owns
	 *         an import schedule job
	 */
	protected boolean hasJobAssociation(DataObject object) {
		if (object instanceof StorableJob) {
			return true;
		}
		if (object instanceof Domain) {
			return ((Domain) object).getImportScheduleJob() != null;
		}
		if (object instanceof VirtualManagementSystem) {
			return ((VirtualManagementSystem) object).getImportScheduleJob() != null;
		}
		return false;
	}

	/**
	 * Has the scheduler read the stored jobs again.
	 */
	protected void reloadScheduledJobs() throws ServiceException {
		// Only a warning is logged and no exception is thrown, so the scheduler runs on with the
		// jobs it last read.
		if (getSchedulerService() == null) {
			getLog().warn("No scheduler service defined. Scheduled jobs not reloaded");
			return;
		}
		getSchedulerService().reloadJobs();
	}

	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}

	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	public LogRecordDao getLogRecordDao() {
		return logRecordDao;
	}

	public void setLogRecordDao(LogRecordDao logRecordDao) {
		this.logRecordDao = logRecordDao;
	}

	public ServiceContextHolder getServiceContextHolder() {
		return serviceContextHolder;
	}

	public void setServiceContextHolder(ServiceContextHolder serviceContextHolder) {
		this.serviceContextHolder = serviceContextHolder;
	}

	public StorableJobDao getJobDao() {
		return jobDao;
	}

	public void setJobDao(StorableJobDao jobDao) {
		this.jobDao = jobDao;
	}

	public SchedulerService getSchedulerService() {
		return schedulerService;
	}

	public void setSchedulerService(SchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}
}
