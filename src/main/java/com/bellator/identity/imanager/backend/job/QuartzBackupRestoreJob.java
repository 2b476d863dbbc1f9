package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.data.BackupRestoreJob;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.util.BackupRestoreJobUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * 
 * Quartz Job to run a backup or restore process.
 * <p>
 * <table border='1'><tr><th>Attribute Key</th><th
 * >Description</th></tr><tr><td>QuartzBackupRestoreJob.Automatic</td><td>Boolean marker to
 * indicate whether job was initiated internally or by the user. A value of <code>true</code> means internal, otherwise
 * false. Can be used to filter on this type of jobs.</td></tr></table>
 * </p>
 */
public final class QuartzBackupRestoreJob extends AbstractQuartzStorableJobExecutionAction {

	/**
	 * JobDetail attribute key to indicate whether the job was automatically run or was manually run by user using the
	 * console
	 */
	public static final String AUTOMATIC_ATTR_KEY = "QuartzBackupRestoreJob.Automatic";
	
	/**
	 * Constructor
	 */
	public QuartzBackupRestoreJob() {
		// set the txn timeout to 2.77 hours
		setTransactionTimeoutSeconds(9999);
	}

	/**
	 * Builds the job from the stored Quartz job and runs it once. Every outcome is returned rather
	 * than thrown, so the caller sees a message string on success or failure, or the caught
	 * exception itself.
	 */
	protected Object executeImpl() throws Exception {
		try {
			BackupRestoreJob job = BackupRestoreJobUtil.createBackupRestoreJob(getDataObjectFactory(), getStorableJob());
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("Starting scheduled backup");
			}
			
			// null out the schedule for backup
			job.setSchedule(null);
			
			// mark this job is automatically run
			Map attributes = job.getAttributes();
			// A stored job with no attributes gives a null map, so one is created and attached
			// before the automatic marker is put in it.
			if (attributes == null) {
				attributes = new HashMap(1);
				job.setAttributes(attributes);
			}
			attributes.put(QuartzBackupRestoreJob.AUTOMATIC_ATTR_KEY, new Boolean(true));
			
			// The service is looked up by bean name at run time, so a bean under this name must
			// exist in the context.
			BackupRestoreService service = (BackupRestoreService) getBean("backupRestoreService");
			
			BackupRestoreStatus status = null;
			try {
				if (job.isRestore()) {
					status = service.processRestore((DefaultBackupRestoreJob) job);
				}
				else {
					status = service.processBackup((DefaultBackupRestoreJob) job);
				}
			}
			catch (ServiceException e) {
				// status 3: error
				status = new BackupRestoreStatus(3);
				// On a service failure the error is always set, and the failure message below
				// reads it through getError().
				status.setError(e);
			}
			
			// status 2: succeeded
			if (status.getStatus() != 2) {
				String message = (job.isRestore() ? "Restore failed from " : "Backup failed to ") +
					(job.getRemoteHost() != null ? job.getRemoteHost() : "local storage") +
					" with message = " + status.getError().getLocalizedMessage() +
					", trace = " + status.getTrace();
				// Failures are audited at level 0 and successes at level 3, both with record type
				// 0.
				doAudit(message, 0);
				return message;
			}
			else {
				String message = (job.isRestore() ? "Restore successful from " : "Backup successful to ") +
					(job.getRemoteHost() != null ? job.getRemoteHost() : "local storage"); 
				doAudit(message, 3);
				return message;
			}
		}
		catch (Exception e) {
			// Any other exception, including one from the audit write, is returned as the job
			// result rather than thrown.
			return e;
		}
	}
	
	/**
	 * Writes one log record through the log record DAO. A data access failure goes to the caller,
	 * where executeImpl returns it as its result.
	 */
	private void doAudit(String message, int level) throws DataAccessException {
		LogRecord record = getDataObjectFactory().createLogRecord();
		record.setLevel(level);
		record.setType(0);
		record.setMessage(message);
		getLogRecordDao().save(record);
	}

}
