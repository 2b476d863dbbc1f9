package com.bellator.identity.imanager.backend.job;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Base of the Quartz jobs that run a stored job ({@link StorableJob}). The Quartz job's name is the
 * name of the stored job. Each run loads the stored job, runs {@link #executeImpl()} in a
 * transaction, and records the run on the stored job (time and result, see
 * {@link #setSaveJobResult(boolean)}) and, if {@link #writeJobStatusToAuditLog()}, in the audit
 * log.
 * <p>
 * A job created outside Spring finds the application context in the scheduler context under
 * {@link #APPLICATION_CONTEXT_KEY}, and its properties named like beans are then set from it.
 */
public abstract class AbstractQuartzStorableJobExecutionAction extends LoggingObject implements Job,
		ApplicationContextAware {

	private static final long serialVersionUID = 1L;

	/** Key of the application context in the scheduler context. */
	public static final String APPLICATION_CONTEXT_KEY = "applicationContext";

	/** Log levels and type of the job status records. */
	private static final int LOG_LEVEL_ERROR = 0;

	private static final int LOG_LEVEL_INFO = 3;

	private static final int LOG_TYPE = 0;

	private transient ApplicationContext applicationContext;

	private StorableJobDao storableJobDao;

	private LogRecordDao logRecordDao;

	private SystemConfigurationDao systemConfigurationDao;

	private DataObjectFactory dataObjectFactory;

	private PlatformTransactionManager transactionManager;

	/** Timeout of the job's transaction, default of the transaction manager if not positive. */
	private int transactionTimeoutSeconds = TransactionDefinition.TIMEOUT_DEFAULT;

	/** Whether the run is recorded on the stored job. */
	private boolean saveJobResult = true;

	/**
	 * Set during the run by the transaction callback and read by subclasses through
	 * getStorableJob(). It stays null if the lookup by name fails.
	 */
	private transient StorableJob storableJob;

	private Date startTime;

	/**
	 * Runs the job, see the class comment.
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		// These fields carry state for one run and are reset here. An instance reused across runs
		// would otherwise keep the previous stored job and a saveJobResult of false.
		startTime = new Date();
		saveJobResult = true;
		storableJob = null;
		initApplicationContext(context);
		final String jobName = context.getJobDetail().getKey().getName();
		if (isDebugEnabled()) {
			debug("Starting job " + jobName);
		}

		Object result = null;
		Throwable failure = null;
		try {
			// The lookup, the work and the status save share one new transaction. A failure in the
			// work therefore also rolls back the status save, and recordFailure writes the failure
			// in a transaction of its own.
			result = newTransactionTemplate(transactionTimeoutSeconds).execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					storableJob = getStorableJobDao().getByName(jobName);
					if (storableJob == null) {
						throw new IllegalStateException("No stored job named " + jobName);
					}
					Object jobResult;
					try {
						jobResult = executeImpl(getApplicationContext());
					} catch (RuntimeException e) {
						// Runtime exceptions leave the callback unchanged, so TransactionTemplate
						// rolls the transaction back for them as well.
						throw e;
					} catch (Exception e) {
						// doInTransaction cannot declare checked exceptions. They are wrapped here
						// and unwrapped again below.
						throw new JobFailure(e);
					}
					// saveJobResult is read after the work, so the work can call
					// setSaveJobResult(false) to skip recording this run. This also suppresses
					// recordFailure.
					if (saveJobResult) {
						storableJob.setLastExecutionTime(startTime);
						storableJob.setLastStatus(describe(jobResult));
						getStorableJobDao().save(storableJob);
					}
					return jobResult;
				}
			});
		} catch (JobFailure e) {
			// The cause is the checked exception thrown by the work, not the wrapper.
			failure = e.getCause();
		} catch (RuntimeException e) {
			failure = e;
		}

		// A job may hand back the exception it caught as its result.
		if (failure == null && result instanceof Throwable) {
			failure = (Throwable) result;
		}
		if (failure != null) {
			error("Job " + jobName + " failed", failure);
			// When the job returned a Throwable, its transaction committed and saved that status.
			// This call then overwrites it with a "Failed: " status.
			recordFailure(jobName, failure);
		} else if (isDebugEnabled()) {
			debug("Job " + jobName + " finished: " + result);
		}

		if (writeJobStatusToAuditLog()) {
			// The audit record is written for successes and failures alike, after the failure has
			// been recorded on the stored job.
			writeAuditRecord(jobName, failure == null, failure == null ? describe(result) : describe(failure));
		}

		// A Throwable returned as the result is logged and recorded but not thrown, so Quartz sees
		// a normal completion. The false means Quartz does not refire the job at once.
		if (failure != null && !(result instanceof Throwable)) {
			throw new JobExecutionException(failure instanceof Exception ? (Exception) failure
					: new Exception(failure), false);
		}
	}

	/**
	 * Runs the job's work; called in the job's transaction. Calls {@link #executeImpl()} unless
	 * overridden.
	 *
	 * @return the result, recorded as the job's status
	 */
	protected Object executeImpl(ApplicationContext context) throws Exception {
		// Subclasses that need the context override this method, and all others override
		// executeImpl().
		return executeImpl();
	}

	/**
	 * Runs the job's work; subclasses override this or {@link #executeImpl(ApplicationContext)}.
	 *
	 * @return the result, recorded as the job's status
	 */
	protected Object executeImpl() throws Exception {
		// A subclass that overrides neither method fails every run with this exception, which is
		// recorded as the job's failure.
		throw new IllegalStateException(getClass().getName() + " defines no work");
	}

	/**
	 * @return whether each run is written to the audit log; false unless overridden
	 */
	protected boolean writeJobStatusToAuditLog() {
		return false;
	}

	/**
	 * @return the stored job being run
	 */
	protected StorableJob getStorableJob() {
		return storableJob;
	}

	/**
	 * @return when the current run started
	 */
	protected Date getStartTime() {
		return startTime;
	}

	/**
	 * @return the bean with this name
	 */
	protected Object getBean(String name) throws BeansException {
		// The context comes from setApplicationContext or from the scheduler context. It is null
		// when neither supplied one.
		if (getApplicationContext() == null) {
			throw new IllegalStateException("No application context to look up bean " + name);
		}
		return getApplicationContext().getBean(name);
	}

	protected LoggingObject getLogger() {
		return getLog();
	}

	private void initApplicationContext(JobExecutionContext context) throws JobExecutionException {
		// A context already set, by Spring or by an earlier run, is kept, and the scheduler
		// context is not read again.
		if (applicationContext == null) {
			try {
				Object found = context.getScheduler().getContext().get(APPLICATION_CONTEXT_KEY);
				// A missing key or a value of another type leaves the context null without error.
				// The run then fails once a needed bean such as the transaction manager is
				// missing.
				if (found instanceof ApplicationContext) {
					applicationContext = (ApplicationContext) found;
				}
			} catch (SchedulerException e) {
				// The false tells Quartz not to refire the job immediately.
				throw new JobExecutionException("Cannot read the scheduler context", e, false);
			}
		}
		// Quartz's own job factory sets the context from the scheduler context, but no bean
		if (applicationContext != null && getStorableJobDao() == null) {
			// A null storableJobDao marks an instance that has not been wired, so a job created by
			// Spring is not wired again. With dependency checking off, properties that have no
			// bean of the same name stay null.
			applicationContext.getAutowireCapableBeanFactory().autowireBeanProperties(this,
					AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false);
		}
	}

	private TransactionTemplate newTransactionTemplate(int timeoutSeconds) {
		if (getTransactionManager() == null) {
			throw new IllegalStateException("No transaction manager set");
		}
		// REQUIRES_NEW suspends any transaction of the caller. This lets the failure and audit
		// records commit even when the job's own transaction was rolled back.
		DefaultTransactionDefinition definition = new DefaultTransactionDefinition(
				TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		// TIMEOUT_DEFAULT is -1, so 0 or any negative value leaves the transaction manager's
		// default timeout in place.
		if (timeoutSeconds > 0) {
			definition.setTimeout(timeoutSeconds);
		}
		return new TransactionTemplate(getTransactionManager(), definition);
	}

	/**
	 * Records a failed run on the stored job, in a transaction of its own since the job's one was
	 * rolled back.
	 */
	private void recordFailure(final String jobName, final Throwable failure) {
		if (!saveJobResult) {
			return;
		}
		try {
			newTransactionTemplate(TransactionDefinition.TIMEOUT_DEFAULT).execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					// The job is read again by name instead of reusing storableJob, which is null
					// when the first lookup failed. If no job has the name, nothing is recorded.
					StorableJob job = getStorableJobDao().getByName(jobName);
					if (job != null) {
						job.setLastExecutionTime(startTime);
						job.setLastStatus("Failed: " + describe(failure));
						getStorableJobDao().save(job);
					}
					return null;
				}
			});
		} catch (RuntimeException e) {
			// A failure while recording is only logged, so the original failure still reaches
			// Quartz.
			error("Failed to record the failure of job " + jobName, e);
		}
	}

	private void writeAuditRecord(final String jobName, final boolean success, final String message) {
		// The audit log is optional. Missing DAOs only give a warning, and the run's outcome is
		// unchanged.
		if (getLogRecordDao() == null || getDataObjectFactory() == null) {
			warn("No LogRecordDao or DataObjectFactory set, status of job " + jobName + " not logged");
			return;
		}
		try {
			newTransactionTemplate(TransactionDefinition.TIMEOUT_DEFAULT).execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					LogRecord record = getDataObjectFactory().createLogRecord();
					// The record time is when the record is written, not when the run started.
					record.setTime(new Date());
					record.setLevel(success ? LOG_LEVEL_INFO : LOG_LEVEL_ERROR);
					record.setType(LOG_TYPE);
					record.setMessage("Job " + jobName + (success ? " completed: " : " failed: ") + message);
					getLogRecordDao().save(record);
					return null;
				}
			});
		} catch (RuntimeException e) {
			error("Failed to log the status of job " + jobName, e);
		}
	}

	private static String describe(Object result) {
		if (result instanceof Throwable) {
			Throwable t = (Throwable) result;
			// A failure without a message is shown by its class name, so the status is never the
			// text "null".
			return t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.getClass().getName();
		}
		// A null result is recorded as an empty status.
		return result != null ? result.toString() : "";
	}

	/** Carries a checked exception of the job out of the transaction callback. */
	private static final class JobFailure extends RuntimeException {

		private static final long serialVersionUID = 1L;

		/**
		 * Only checked exceptions are wrapped. Runtime exceptions pass through the callback as
		 * they are.
		 */
		private JobFailure(Exception cause) {
			super(cause);
		}
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public StorableJobDao getStorableJobDao() {
		return storableJobDao;
	}

	public void setStorableJobDao(StorableJobDao storableJobDao) {
		this.storableJobDao = storableJobDao;
	}

	public LogRecordDao getLogRecordDao() {
		return logRecordDao;
	}

	public void setLogRecordDao(LogRecordDao logRecordDao) {
		this.logRecordDao = logRecordDao;
	}

	public SystemConfigurationDao getSystemConfigurationDao() {
		return systemConfigurationDao;
	}

	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}

	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}

	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public void setTransactionTimeoutSeconds(int transactionTimeoutSeconds) {
		this.transactionTimeoutSeconds = transactionTimeoutSeconds;
	}

	/**
	 * @param saveJobResult whether the current run is recorded on the stored job; reset to true at
	 *        the start of each run
	 */
	public void setSaveJobResult(boolean saveJobResult) {
		this.saveJobResult = saveJobResult;
	}
}
