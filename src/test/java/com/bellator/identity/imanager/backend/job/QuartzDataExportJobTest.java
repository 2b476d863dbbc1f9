/*
 * Checks that QuartzDataExportJob.executeImpl turns the status returned by the DataExportDao into
 * its result. If the status carries an error, the result is that error's message. Otherwise the
 * result is a count text, and the stored ExportDeleteAfter attribute picks which format is used.
 * The DAO comes from a Spring StaticApplicationContext under the name dataExportDao, and the
 * stored job is supplied by an overridden getStorableJob, so no scheduler or database is involved.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.DataExportDao;
import com.bellator.identity.imanager.backend.i18n.Strings;

public class QuartzDataExportJobTest {

	/**
	 * One status object is returned by every exportData call, so a test that sets an error here
	 * changes what the job sees; the counts 3, 2 and 1 are the numbers the format assertions
	 * expect.
	 */
	private final DataExportStatus status = new DataExportStatus();

	private final DefaultStorableJob stored = new DefaultStorableJob();

	private DataExportJob exported;

	private QuartzDataExportJob job;

	@Before
	public void setUp() {
		status.setConnectionsExported(3);
		status.setAuditsExported(2);
		status.setAuthRecordsExported(1);
		stored.setId(12);
		stored.setName("QuartzDataExportJob");
		stored.setAttributes(new HashMap<String, String>());

		// Only exportData is answered, and it records the DataExportJob it was given; any other
		// DAO method throws UnsupportedOperationException naming that method, so an unexpected
		// call fails the test instead of quietly returning null.
		DataExportDao dao = (DataExportDao) Proxy.newProxyInstance(DataExportDao.class.getClassLoader(),
				new Class<?>[] { DataExportDao.class }, (proxy, method, args) -> {
					if (method.getName().equals("exportData")) {
						exported = (DataExportJob) args[0];
						return status;
					}
					throw new UnsupportedOperationException(method.getName());
				});
		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("dataExportDao", dao);
		context.refresh();

		// The override hands back the prepared stored job directly, so executeImpl needs no job
		// lookup.
		job = new QuartzDataExportJob() {
			@Override
			protected StorableJob getStorableJob() {
				return stored;
			}
		};
		job.setApplicationContext(context);
	}

	@Test
	public void exportErrorIsTheResult() throws Exception {
		// Counts are still set, yet the expected result is the bare error message, so an error
		// wins over the count text.
		status.setError(new IllegalStateException("disk full"));

		assertEquals("disk full", job.executeImpl());
	}

	@Test
	public void exportThatDeletesReportsTheCountsWithTheDeleteText() throws Exception {
		// The text "true" in the attributes must reach the DataExportJob as exportDeleteAfter and
		// select the Delete format.
		stored.getAttributes().put("ExportDeleteAfter", "true");

		Object result = job.executeImpl();

		// The stored job's id 12 is carried over to the job handed to the DAO.
		assertEquals(12, exported.getId());
		assertTrue(exported.getExportDeleteAfter());
		// The counts go to the format as longs, in the order connections, audits, auth records:
		// 3L, 2L, 1L.
		assertEquals(Strings.getString("QuartzDataExportJob.ExportResult.Delete.Format", new Object[] { 3L, 2L, 1L }),
				result);
	}

	@Test
	public void exportThatKeepsTheDataReportsTheCountsWithTheKeepText() throws Exception {
		// With no ExportDeleteAfter attribute the NoDelete format is used.
		Object result = job.executeImpl();

		assertEquals(Strings.getString("QuartzDataExportJob.ExportResult.NoDelete.Format", new Object[] { 3L, 2L, 1L }),
				result);
	}
}
