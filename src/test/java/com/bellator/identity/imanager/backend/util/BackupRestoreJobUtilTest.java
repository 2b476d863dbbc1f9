/*
 * Checks BackupRestoreJobUtil, which converts between BackupRestoreJob and StorableJob and keeps
 * the remote copy settings as string attributes. A job converted to a stored job and back must
 * keep every field for each of the three copy methods. Updating a stored job replaces its
 * attributes with only the settings that have a value and names a job whose name is blank. An
 * unknown protocol or a missing stored job gives defaults instead of an error.
 */
package com.bellator.identity.imanager.backend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.BackupRestoreJob;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.RemoteCopyMethod;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.job.QuartzBackupRestoreJob;

public class BackupRestoreJobUtilTest {

	/**
	 * One factory serves as the source of new jobs and stored jobs for every conversion.
	 */
	private final DefaultDataObjectFactory factory = new DefaultDataObjectFactory();

	/**
	 * Sets every field to a value other than its default, so the round trip cannot pass by
	 * accident.
	 */
	private BackupRestoreJob remoteJob(RemoteCopyMethod method) {
		BackupRestoreJob job = factory.createBackupRestoreJob();
		job.setId(12);
		job.setName("nightly");
		job.setCommand("some.Command");
		job.setActive(true);
		job.setLastStatus("ok");
		job.setRemoteHost("backup.example.org");
		job.setRemoteUser("operator");
		job.setRemotePassword("secret");
		job.setRemotePath("/srv/backups");
		job.setRemoteCopyMethod(method);
		return job;
	}

	@Test
	public void remoteSettingsSurviveTheTripThroughTheStoredJobForEveryCopyMethod() {
		for (RemoteCopyMethod method : new RemoteCopyMethod[] { AbstractRemoteCopyable.ACTIVE_FTP,
				AbstractRemoteCopyable.PASSIVE_FTP, AbstractRemoteCopyable.SECURE_COPY }) {
			// The copy method is stored as its protocol text under the key
			// "BackupRestoreJob.Remote.Protocol".
			StorableJob stored = BackupRestoreJobUtil.createStorableJob(factory, remoteJob(method));
			assertEquals(method.getProtocol(), stored.getAttributes().get("BackupRestoreJob.Remote.Protocol"));

			BackupRestoreJob back = BackupRestoreJobUtil.createBackupRestoreJob(factory, stored);

			assertEquals(12, back.getId());
			assertEquals("nightly", back.getName());
			assertEquals("some.Command", back.getCommand());
			assertTrue(back.isActive());
			assertEquals("ok", back.getLastStatus());
			assertEquals("backup.example.org", back.getRemoteHost());
			assertEquals("operator", back.getRemoteUser());
			assertEquals("secret", back.getRemotePassword());
			assertEquals("/srv/backups", back.getRemotePath());
			// The same constant instance comes back, not just an equal one.
			assertSame(method, back.getRemoteCopyMethod());
		}
	}

	@Test
	public void updateStorableJobNamesAnUnnamedJobAndReplacesTheAttributesWithTheDefinedSettingsOnly() {
		BackupRestoreJob job = factory.createBackupRestoreJob();
		// A name made only of a space counts as unnamed.
		job.setName(" ");
		job.setRemoteHost("host");
		// An empty user is a setting with no value, so it is not written.
		job.setRemoteUser("");
		StorableJob stored = factory.createStorableJob();
		Map<String, String> old = new HashMap<String, String>();
		old.put(QuartzBackupRestoreJob.AUTOMATIC_ATTR_KEY, "true");
		// This attribute from earlier must not survive the update.
		stored.setAttributes(old);

		BackupRestoreJobUtil.updateStorableJob(job, stored);

		assertEquals(BackupRestoreJobUtil.BACKUP_CONFIGURATION_JOB_NAME, stored.getName());
		// Only the host remains: the empty user and the old automatic attribute are gone.
		assertEquals(1, stored.getAttributes().size());
		assertEquals("host", stored.getAttributes().get("BackupRestoreJob.Remote.Host"));
	}

	@Test
	public void anUnknownProtocolLeavesTheCopyMethodUnset() {
		Map<String, String> attributes = new HashMap<String, String>();
		// "rsync" matches none of the copy methods.
		attributes.put("BackupRestoreJob.Remote.Protocol", "rsync");
		attributes.put("BackupRestoreJob.Remote.Path", "/data");

		// This overload reads the settings straight from a map.
		BackupRestoreJob job = BackupRestoreJobUtil.createBackupRestoreJob(factory, attributes);

		// An unmatched protocol leaves the method null, while the path is still read and the
		// missing host stays null.
		assertNull(job.getRemoteCopyMethod());
		assertEquals("/data", job.getRemotePath());
		assertNull(job.getRemoteHost());
	}

	@Test
	public void withoutAStoredJobANewBackupJobRunByTheQuartzJobIsMade() {
		// The cast chooses the StorableJob overload when passing null.
		BackupRestoreJob job = BackupRestoreJobUtil.createBackupRestoreJob(factory, (StorableJob) null);

		assertEquals(QuartzBackupRestoreJob.class.getName(), job.getCommand());
		assertEquals(0, job.getId());
		// With no stored job, the new job has id 0, runs the Quartz job class and is a backup
		// rather than a restore.
		assertFalse(job.isRestore());
	}
}
