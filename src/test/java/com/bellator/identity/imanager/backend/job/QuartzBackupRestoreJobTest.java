/*
 * Unit tests of the backup and restore job, run through execute with a stored job on an hourly
 * schedule. The backup service, registered in a static Spring context, and the log record DAO are
 * proxies. Each of them throws the failure a test set beforehand, or else records its argument.
 * The storable job DAO returns the stored job for getByName and echoes the first argument of any
 * other call. Each test sets attributes or a failure, calls run, and checks what the service
 * received, what audit record was written, and the stored job's last status.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;

public class QuartzBackupRestoreJobTest {

	private final DefaultDataObjectFactory factory = new DefaultDataObjectFactory();
	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	private final List<DefaultBackupRestoreJob> processed = new ArrayList<DefaultBackupRestoreJob>();
	private StorableJob stored;
	/**
	 * Null unless a test sets it; when set, the matching fake throws it instead of recording
	 * anything.
	 */
	private ServiceException serviceFailure;
	private RuntimeException logFailure;
	private QuartzBackupRestoreJob job;

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Before
	public void setUp() {
		stored = factory.createStorableJob();
		stored.setName("backupJob");
		// The hourly schedule lets the first test check that the copy sent to the service carries
		// no schedule.
		stored.setSchedule(TriggerBuilder.newTrigger().withSchedule(SimpleScheduleBuilder.repeatHourlyForever()).build());

		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("backupRestoreService", fake(BackupRestoreService.class, (p, m, args) -> {
			if (serviceFailure != null) {
				throw serviceFailure;
			}
			processed.add((DefaultBackupRestoreJob) args[0]);
			// Each successful call answers with a status built from the same value.
			return new BackupRestoreStatus(2);
		}));

		job = new QuartzBackupRestoreJob();
		job.setApplicationContext(context);
		job.setDataObjectFactory(factory);
		// Every method other than getByName returns its first argument.
		job.setStorableJobDao(fake(StorableJobDao.class, (p, m, args) -> m.getName().equals("getByName") ? stored : args[0]));
		job.setLogRecordDao(fake(LogRecordDao.class, (p, m, args) -> {
			if (logFailure != null) {
				throw logFailure;
			}
			logged.add((LogRecord) args[0]);
			return args[0];
		}));
		job.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition definition) {
				return new SimpleTransactionStatus();
			}

			public void commit(TransactionStatus status) {
			}

			public void rollback(TransactionStatus status) {
			}
		});
	}

	private void run() throws Exception {
		// The job detail is named after the stored job.
		final JobDetail detail = JobBuilder.newJob(QuartzBackupRestoreJob.class).withIdentity("backupJob").build();
		// The context answers only getJobDetail and throws on anything else, so the test fails if
		// the job asks it for more.
		job.execute(fake(JobExecutionContext.class, (p, m, args) -> {
			if (m.getName().equals("getJobDetail")) {
				return detail;
			}
			throw new UnsupportedOperationException(m.getName());
		}));
	}

	@Test
	public void aScheduledBackupRunsUnscheduledMarkedAutomaticAndIsAudited() throws Exception {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("BackupRestoreJob.Remote.Host", "backup.example.org");
		stored.setAttributes(attributes);

		run();

		assertEquals(1, processed.size());
		DefaultBackupRestoreJob sent = processed.get(0);
		// The "BackupRestoreJob.Remote.Host" attribute arrives as the remote host of the job sent
		// to the service.
		assertEquals("backup.example.org", sent.getRemoteHost());
		assertNull(sent.getSchedule());
		assertEquals(Boolean.TRUE, ((Map) sent.getAttributes()).get(QuartzBackupRestoreJob.AUTOMATIC_ATTR_KEY));
		assertEquals(1, logged.size());
		assertEquals("Backup successful to backup.example.org", logged.get(0).getMessage());
		// The audit record of a success carries level 3 and type 0, and its message also becomes
		// the stored job's status.
		assertEquals(3, logged.get(0).getLevel());
		assertEquals(0, logged.get(0).getType());
		assertEquals("Backup successful to backup.example.org", stored.getLastStatus());
	}

	@Test
	public void aServiceFailureIsAuditedAsAnErrorWithItsMessageAndTrace() throws Exception {
		// With no remote host attribute set, the failure message names local storage.
		serviceFailure = new ServiceException(1004, "disk full");

		run();

		assertEquals(1, logged.size());
		String message = logged.get(0).getMessage();
		assertTrue(message, message.startsWith("Backup failed to local storage with message = disk full, trace = "));
		// The message ends with the stack trace, whose first line is the exception class and its
		// message.
		assertTrue(message, message.contains(ServiceException.class.getName() + ": disk full"));
		// A failure is logged at level 0, and the same text becomes the status.
		assertEquals(0, logged.get(0).getLevel());
		assertEquals(message, stored.getLastStatus());
	}

	@Test
	public void anAuditFailureIsHandedBackAsTheResultInsteadOfFailingTheRun() throws Exception {
		// The audit write throws a runtime exception after the backup has run.
		logFailure = new DataRetrievalFailureException("log table gone");

		run();

		// run returns normally, so execute does not rethrow, and the audit error's message ends up
		// in the status.
		assertEquals(1, processed.size());
		assertTrue(stored.getLastStatus(), stored.getLastStatus().contains("log table gone"));
	}
}
