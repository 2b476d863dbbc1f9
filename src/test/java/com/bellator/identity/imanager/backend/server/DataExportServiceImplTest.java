/*
 * Checks that DataExportServiceImpl maps export results to service errors, turns disk figures into
 * audit statistics, and scales rollup byte counts to a unit. Its export DAO is a dynamic proxy
 * that counts calls by method name and answers from a map, throwing any stored exception. The job
 * DAO proxy returns the purge job only for its own name, and the disk utility is an anonymous
 * subclass with fixed sizes. setUp loads default answers for the audit queries, and each test adds
 * or overrides entries before calling the service.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuditDataStatistics;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.RollupDataStatistics;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.DataExportDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.util.DatabaseUtil;

/**
 * The data export service runs exports through the DAO and reports the size and age of the audit
 * and rollup data, in the largest fitting unit.
 */
public class DataExportServiceImplTest {

	/**
	 * Answers are keyed by method name alone, so overloads share an entry. A missing key makes the
	 * proxy return null, and a stored Exception is thrown instead of returned.
	 */
	private final Map<String, Object> answers = new HashMap<String, Object>();

	/**
	 * Counts calls per method name, with one added on every proxied call. It lets a test show that
	 * the audit statistics queries ran only once.
	 */
	private final Map<String, Integer> calls = new HashMap<String, Integer>();

	/**
	 * Returned by the job DAO proxy when the looked-up name equals this job's name. Tests put
	 * purge times and statuses into its attributes.
	 */
	private final StorableJob purgeJob = new DefaultStorableJob();

	private DataExportServiceImpl service;

	@Before
	public void setUp() {
		purgeJob.setName("purge");
		service = new DataExportServiceImpl();
		service.setDataExportDao((DataExportDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DataExportDao.class }, (proxy, method, args) -> {
					// The count goes up before the answer is chosen, so a call that ends in a
					// thrown answer is counted too.
					calls.merge(method.getName(), 1, Integer::sum);
					Object answer = answers.get(method.getName());
					if (answer instanceof Exception) {
						throw (Exception) answer;
					}
					return answer;
				}));
		service.setStorableJobDao((StorableJobDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { StorableJobDao.class },
				(proxy, method, args) -> purgeJob.getName().equals(args[0]) ? purgeJob : null));
		// Fixed disk figures of 1000 total, 300 used and 30 percent. The statistics test derives
		// its size, free space and percentage from them.
		service.setDatabaseUtil(new DatabaseUtil() {
			public long getDatabaseDiskTotalSize() {
				return 1000L;
			}

			public long getDatabaseDiskUsedSize() {
				return 300L;
			}

			public float getDatabaseDiskUsagePercent() {
				return 30.0F;
			}
		});
		// With 90 here, 90% of the 1000 total is 900, and less the 300 used that leaves the 600
		// asserted as free.
		service.setFreespaceAdjustmentPercent(90);
		// This must equal purgeJob's name for the job DAO proxy to return that job.
		service.setDataPurgeJobName("purge");
		answers.put("getNumberOfDaysOfAuditData", 12);
		answers.put("getAuditDataDateRange", new Date[] { new Date(1L), new Date(2L) });
		// 5 * 1024 * 1024 bytes, which the audit statistics report as 5.0 in "MB".
		answers.put("getTotalSizeOfAuditData", 5L * 1024 * 1024);
	}

	/**
	 * fail throws an AssertionError, which this catch does not take, so an export that returns
	 * normally fails the test.
	 */
	private void assertServiceError(int code, DefaultDataExportJob job) {
		try {
			service.performDataExport(job);
			fail("expected ServiceException " + code);
		} catch (ServiceException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	@Test
	public void aSuccessfulExportReturnsTheDaoStatus() throws Exception {
		DataExportStatus status = new DataExportStatus();
		// With status 2 the service hands back the DAO's own object rather than a copy.
		status.setStatus(2);
		answers.put("exportData", status);
		assertSame(status, service.performDataExport(new DefaultDataExportJob()));
	}

	@Test
	public void aFailedExportBecomesError1004() {
		DataExportStatus status = new DataExportStatus();
		// With status 3 the service throws error 1004 instead of returning the status.
		status.setStatus(3);
		status.setMessage("disk full");
		answers.put("exportData", status);
		assertServiceError(1004, new DefaultDataExportJob());
	}

	@Test
	public void aDatabaseFailureDuringExportBecomesError1002() {
		// The proxy throws this Spring data-access exception from exportData, and the service
		// reports it as error 1002.
		answers.put("exportData", new DataAccessResourceFailureException("down"));
		assertServiceError(1002, new DefaultDataExportJob());
	}

	@Test
	public void auditStatisticsReportSpaceAndTheLastPurges() throws Exception {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("LastPurgeTime", "1000");
		attributes.put("LastPurgeStatus", "3 days deleted");
		attributes.put("LastReportPurgeTime", "2000");
		attributes.put("LastReportPurgeStatus", "no reports");
		purgeJob.setAttributes(attributes);

		AuditDataStatistics stats = service.getAuditDataStatistics();
		assertEquals(12, stats.getNumberOfDays());
		// The size is the 300 used on disk from the utility, not the 5 MB table total.
		assertEquals(300L, stats.getSize());
		assertEquals("90% of 1000 bytes less the 300 used", 600L, stats.getSpaceFree());
		assertEquals(30.0F, stats.getPercentSpaceUsed(), 0.0F);
		// Purge times are stored as millisecond strings in the job attributes and come back as
		// Dates.
		assertEquals(new Date(1000L), stats.getLastAutoDelete());
		assertEquals("3 days deleted", stats.getLastAuditDeleteStatus());
		assertEquals(new Date(2000L), stats.getLastReportAutoDeleteDate());
		assertEquals("no reports", stats.getLastReportDeleteStatus());
		// 5242880 bytes divided by 1024 twice gives 5.0, so the unit is "MB".
		assertEquals(5.0F, stats.getReducedSizeOfTables(), 0.0F);
		assertEquals("MB", stats.getSizeUnit());
	}

	@Test
	public void auditStatisticsWithoutPurgeJobHaveNoPurgeDetails() throws Exception {
		// No job is named "missing", so the job DAO returns null and every purge field stays null.
		service.setDataPurgeJobName("missing");
		AuditDataStatistics stats = service.getAuditDataStatistics();
		assertNull(stats.getLastAutoDelete());
		assertNull(stats.getLastReportDeleteStatus());
	}

	@Test
	public void statisticsAreCachedBetweenCalls() throws Exception {
		AuditDataStatistics first = service.getAuditDataStatistics();
		assertSame(first, service.getAuditDataStatistics());
		// The second call returns the first object, and the days query ran once, which shows the
		// result is reused.
		assertEquals(Integer.valueOf(1), calls.get("getNumberOfDaysOfAuditData"));
	}

	@Test
	public void rollupStatisticsGiveTheDateRangeAndScaledSize() throws Exception {
		// The set is unordered, yet the range comes out as its earliest and latest dates, 100 and
		// 300.
		Set<Date> dates = new HashSet<Date>(Arrays.asList(new Date(300L), new Date(100L), new Date(200L)));
		answers.put("getRollupDataRange", dates);
		answers.put("getTotalSizeOfRollupData", 1536L);
		RollupDataStatistics stats = service.getRollupDataStatistics(ChronoUnit.DAYS);
		assertEquals(ChronoUnit.DAYS, stats.getTimeUnit());
		assertArrayEquals(new Date[] { new Date(100L), new Date(300L) }, stats.getDateRange());
		assertEquals(3, stats.getNumDays());
		// 1536 bytes is at least 1024, and 1536 / 1024 gives 1.5 in "kB".
		assertEquals(1.5, stats.getSizeOfTables(), 0.0);
		assertEquals("kB", stats.getSizeUnit());
	}

	@Test
	public void emptyRollupTablesAreReportedAsZeroBytes() throws Exception {
		answers.put("getRollupDataRange", new HashSet<Date>());
		answers.put("getTotalSizeOfRollupData", 0L);
		RollupDataStatistics stats = service.getRollupDataStatistics(ChronoUnit.HOURS);
		assertEquals(0, stats.getNumDays());
		assertEquals(0.0, stats.getSizeOfTables(), 0.0);
		// Zero bytes cannot be scaled up, so the size stays 0.0 in "B".
		assertEquals("B", stats.getSizeUnit());
	}

	@Test
	public void unreadablePartitionDatesStillGiveTheSize() throws Exception {
		// The proxy throws this checked ParseException from the date query. The service still
		// returns statistics, with a null range and the size scaled from 2048 bytes to 2.0 kB.
		answers.put("getRollupDataRange", new ParseException("bad partition name", 0));
		answers.put("getTotalSizeOfRollupData", 2048L);
		RollupDataStatistics stats = service.getRollupDataStatistics(ChronoUnit.WEEKS);
		assertNull(stats.getDateRange());
		assertEquals(2.0, stats.getSizeOfTables(), 0.0);
		assertEquals("kB", stats.getSizeUnit());
	}
}
