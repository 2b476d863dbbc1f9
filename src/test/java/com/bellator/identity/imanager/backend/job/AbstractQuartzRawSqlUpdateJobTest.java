/*
 * Tests AbstractQuartzRawSqlUpdateJob through an anonymous subclass that returns a fixed SQL
 * statement. setUp wires the job to a Spring context holding a rawSqlDao lambda, to a proxied
 * StorableJobDao holding one stored job, and to a transaction manager that does nothing. The
 * lambda records each statement and returns 7. The tests show the row count saved as text in the
 * stored job's last status, along with an execution time. They also show that a DAO failure
 * becomes a JobExecutionException whose message ends up in the status.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.RawSqlDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;

/**
 * A raw SQL job runs the statement of its subclass through the rawSqlDao bean, and the number of
 * rows it changed becomes the status of the stored job.
 */
public class AbstractQuartzRawSqlUpdateJobTest {

	private static final String SQL = "delete from tnt_audit.expired";

	/**
	 * Holds the statements rawSqlDao received, in order.
	 */
	private final List<String> statements = new ArrayList<String>();

	/**
	 * When this is set, rawSqlDao throws it instead of recording the statement.
	 */
	private RuntimeException updateFailure;

	private final StorableJob storedJob = new DefaultStorableJob();

	private AbstractQuartzRawSqlUpdateJob job;

	@Before
	public void setUp() {
		storedJob.setName("purge");
		StaticApplicationContext context = new StaticApplicationContext();
		// A lambda can be cast to RawSqlDao only because it has a single abstract method; here it
		// takes the SQL and returns the count 7.
		context.getBeanFactory().registerSingleton("rawSqlDao", (RawSqlDao) sql -> {
			if (updateFailure != null) {
				throw updateFailure;
			}
			statements.add(sql);
			return 7;
		});
		// The context must be refreshed before it can hand out the registered bean.
		context.refresh();
		job = new AbstractQuartzRawSqlUpdateJob() {
			private static final long serialVersionUID = 1L;

			protected String getSql() {
				return SQL;
			}
		};
		job.setApplicationContext(context);
		job.setStorableJobDao(storedJobs(storedJob));
		// Every transaction call does nothing, so the test needs no database.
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

	/**
	 * The proxy answers only getByName, with the stored job when the name matches and null
	 * otherwise, and save, which returns its argument; any other method throws with its name.
	 */
	static StorableJobDao storedJobs(StorableJob storedJob) {
		return (StorableJobDao) Proxy.newProxyInstance(StorableJobDao.class.getClassLoader(),
				new Class<?>[] { StorableJobDao.class }, (proxy, method, args) -> {
					if (method.getName().equals("getByName")) {
						return storedJob.getName().equals(args[0]) ? storedJob : null;
					}
					if (method.getName().equals("save")) {
						return args[0];
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}

	/**
	 * Builds a JobDetail under the given name; the stored job is found only when that name is
	 * "purge". The proxy answers only getJobDetail, and any other call throws.
	 */
	public static JobExecutionContext contextOf(String jobName) {
		JobDetail detail = JobBuilder.newJob(QuartzAnalyzeJob.class).withIdentity(jobName).build();
		return (JobExecutionContext) Proxy.newProxyInstance(JobExecutionContext.class.getClassLoader(),
				new Class<?>[] { JobExecutionContext.class }, (proxy, method, args) -> {
					if (method.getName().equals("getJobDetail")) {
						return detail;
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}

	@Test
	public void theStatementRunsAndItsRowCountBecomesTheJobStatus() throws Exception {
		job.execute(contextOf("purge"));
		assertEquals(1, statements.size());
		assertEquals(SQL, statements.get(0));
		// The count 7 from the lambda is stored as the string "7".
		assertEquals("7", storedJob.getLastStatus());
		assertNotNull(storedJob.getLastExecutionTime());
	}

	@Test
	public void aFailingStatementFailsTheRun() throws Exception {
		// This exception is a RuntimeException, and its message must reach the status.
		updateFailure = new DataAccessResourceFailureException("database down");
		try {
			job.execute(contextOf("purge"));
			fail("expected JobExecutionException");
		} catch (JobExecutionException e) {
			assertTrue(storedJob.getLastStatus().contains("database down"));
		}
	}
}
