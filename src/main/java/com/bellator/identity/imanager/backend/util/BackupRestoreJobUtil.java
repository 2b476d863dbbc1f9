/*
 * Converts between the backup/restore job and the generic stored scheduler job, carrying
 * remote-copy settings as string attributes under the private key constants. The
 * createBackupRestoreJob methods read those attributes back into host, user, password, path and
 * copy method, and the StorableJob overload then copies the scheduling fields on top.
 * createStorableJob and updateStorableJob go the other way and rebuild the attribute map from the
 * job's fields. Both directions use the same keys, so renaming a key means both the writer and the
 * reader see the change.
 */
package com.bellator.identity.imanager.backend.util;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.BackupRestoreJob;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.job.QuartzBackupRestoreJob;

import java.util.HashMap;
import java.util.Map;

public final class BackupRestoreJobUtil {

	public static final String BACKUP_CONFIGURATION_JOB_NAME = "imanager.backup.configuration";
	
	private static final String BACKUP_JOB_REMOTE_HOST_ATTRIBUTE = "BackupRestoreJob.Remote.Host";
	
	private static final String BACKUP_JOB_REMOTE_USER_ATTRIBUTE = "BackupRestoreJob.Remote.User";
	
	private static final String BACKUP_JOB_REMOTE_PASS_ATTRIBUTE = "BackupRestoreJob.Remote.Password";
	
	private static final String BACKUP_JOB_REMOTE_PATH_ATTRIBUTE = "BackupRestoreJob.Remote.Path";
	
	private static final String BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE = "BackupRestoreJob.Remote.Protocol";

	/**
	 * Each field is set only when its key is present, so absent keys leave whatever the
	 * factory-created job holds.
	 */
	public static final BackupRestoreJob createBackupRestoreJob(
			DataObjectFactory objectFactory, Map<String, String> attributes) {
		BackupRestoreJob brJob = objectFactory.createBackupRestoreJob();
		if (attributes != null) {
			if (attributes.containsKey(BACKUP_JOB_REMOTE_HOST_ATTRIBUTE)) {
				brJob.setRemoteHost(attributes.get(BACKUP_JOB_REMOTE_HOST_ATTRIBUTE).toString());
			}

			if (attributes.containsKey(BACKUP_JOB_REMOTE_USER_ATTRIBUTE)) {
				brJob.setRemoteUser(attributes.get(BACKUP_JOB_REMOTE_USER_ATTRIBUTE).toString());
			}

			if (attributes.containsKey(BACKUP_JOB_REMOTE_PASS_ATTRIBUTE)) {
				brJob.setRemotePassword(attributes.get(BACKUP_JOB_REMOTE_PASS_ATTRIBUTE).toString());
			}

			if (attributes.containsKey(BACKUP_JOB_REMOTE_PATH_ATTRIBUTE)) {
				brJob.setRemotePath(attributes.get(BACKUP_JOB_REMOTE_PATH_ATTRIBUTE).toString());
			}

			// The stored protocol string is matched with equals against each known copy method's
			// protocol; an unmatched value leaves the copy method as the factory set it.
			if (attributes.containsKey(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE) &&
					attributes.get(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE) != null) {
				if (attributes.get(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE).equals(AbstractRemoteCopyable.ACTIVE_FTP.getProtocol())) {
					brJob.setRemoteCopyMethod(AbstractRemoteCopyable.ACTIVE_FTP);
				}
				else if (attributes.get(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE).equals(AbstractRemoteCopyable.PASSIVE_FTP.getProtocol())) {
					brJob.setRemoteCopyMethod(AbstractRemoteCopyable.PASSIVE_FTP);
				}
				else if (attributes.get(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE).equals(AbstractRemoteCopyable.SECURE_COPY.getProtocol())) {
					brJob.setRemoteCopyMethod(AbstractRemoteCopyable.SECURE_COPY);
				}
			}
		}
		return brJob;
	}

	/**
	 * Attributes are read first and the scheduling fields copied afterwards. A null job yields a
	 * new job with no id or name whose command is the QuartzBackupRestoreJob class name.
	 */
	public static final BackupRestoreJob createBackupRestoreJob(DataObjectFactory objectFactory, StorableJob job) {
		BackupRestoreJob brJob = createBackupRestoreJob(objectFactory, job != null ? job.getAttributes() : null);
		if (job != null) {
			brJob.setId(job.getId());
			brJob.setName(job.getName());
			brJob.setCommand(job.getCommand());
			brJob.setActive(job.isActive());
			brJob.setUsesCron(job.getUsesCron());
			brJob.setUpdateTime(job.getUpdateTime());
			brJob.setLastStatus(job.getLastStatus());
			brJob.setSchedule(job.getSchedule());
		}
		else {
			brJob.setCommand(QuartzBackupRestoreJob.class.getName());
		}

		return brJob;
	}

	/**
	 * Only the id is set here; every other field and the attributes come from updateStorableJob.
	 */
	public static final StorableJob createStorableJob(DataObjectFactory objectFactory, BackupRestoreJob brJob) {
		StorableJob job = objectFactory.createStorableJob();
		job.setId(brJob.getId());
		return updateStorableJob(brJob, job);
	}
	
	public static final StorableJob updateStorableJob(BackupRestoreJob brJob, StorableJob job) {
		// When StringUtil.defined rejects the name, the stored job falls back to
		// BACKUP_CONFIGURATION_JOB_NAME.
		if (StringUtil.defined(brJob.getName())) {
			job.setName(brJob.getName());
		}
		else {
			job.setName(BACKUP_CONFIGURATION_JOB_NAME);
		}
		job.setCommand(brJob.getCommand());
		job.setActive(brJob.isActive());
		job.setUsesCron(brJob.getUsesCron());
		job.setUpdateTime(brJob.getUpdateTime());
		job.setLastStatus(brJob.getLastStatus());
		job.setSchedule(brJob.getSchedule());

		// A fresh map replaces the job's previous attributes, so any key not re-added below
		// disappears from the stored job. This includes a remote setting that is now undefined and
		// any key other than these five.
		Map attributes = new HashMap();
		job.setAttributes(attributes);

		if (StringUtil.defined(brJob.getRemoteHost())) {
			attributes.put(BACKUP_JOB_REMOTE_HOST_ATTRIBUTE, brJob.getRemoteHost());
		}

		if (StringUtil.defined(brJob.getRemoteUser())) {
			attributes.put(BACKUP_JOB_REMOTE_USER_ATTRIBUTE, brJob.getRemoteUser());
		}

		if (StringUtil.defined(brJob.getRemotePassword())) {
			attributes.put(BACKUP_JOB_REMOTE_PASS_ATTRIBUTE, brJob.getRemotePassword());
		}

		if (StringUtil.defined(brJob.getRemotePath())) {
			attributes.put(BACKUP_JOB_REMOTE_PATH_ATTRIBUTE, brJob.getRemotePath());
		}

		// The protocol string stored here is what the reading side compares against to pick the
		// copy method again.
		if (brJob.getRemoteCopyMethod() != null) {
			attributes.put(BACKUP_JOB_REMOTE_PROTO_ATTRIBUTE, brJob.getRemoteCopyMethod().getProtocol());
		}

		return job;
	}
}
