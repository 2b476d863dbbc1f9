/*
 * Runs the analyze job once in a static Spring context whose only bean, dataMaintDao, is a proxy.
 * The proxy records the table passed to analyzeTable and throws on any other method. A do-nothing
 * transaction manager and the helpers of AbstractQuartzRawSqlUpdateJobTest supply the stored job
 * and the execution context. The test expects exactly one analyzed table and a status on the
 * stored job.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.DatabaseMaintenanceDao;

/**
 * The analyze job refreshes the planner statistics of the connection attempt table.
 */
@SuppressWarnings("deprecation")
public class QuartzAnalyzeJobTest {

	@Test
	public void theConnectionTableIsAnalyzed() throws Exception {
		List<Object> analyzed = new ArrayList<Object>();
		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("dataMaintDao",
				Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DatabaseMaintenanceDao.class },
						(proxy, method, args) -> {
							// Any other DAO method fails the run with its name, so the job is held
							// to this one call.
							if (!method.getName().equals("analyzeTable")) {
								throw new UnsupportedOperationException(method.getName());
							}
							analyzed.add(args[0]);
							return null;
						}));
		// The context is refreshed only after the proxy is registered.
		context.refresh();
		StorableJob storedJob = new DefaultStorableJob();
		storedJob.setName("analyze");

		QuartzAnalyzeJob job = new QuartzAnalyzeJob();
		job.setApplicationContext(context);
		job.setStorableJobDao(AbstractQuartzRawSqlUpdateJobTest.storedJobs(storedJob));
		// Transactions are created and ended without effect, so the job's transactional steps need
		// no database.
		job.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition definition) {
				return new SimpleTransactionStatus();
			}

			public void commit(TransactionStatus status) {
			}

			public void rollback(TransactionStatus status) {
			}
		});
		// The execution context names the same job, "analyze", as the stored job.
		job.execute(AbstractQuartzRawSqlUpdateJobTest.contextOf("analyze"));

		assertEquals(1, analyzed.size());
		assertEquals("tnt_audit.connectattempt", analyzed.get(0));
		assertEquals("Connection table analyzed", storedJob.getLastStatus());
	}
}
