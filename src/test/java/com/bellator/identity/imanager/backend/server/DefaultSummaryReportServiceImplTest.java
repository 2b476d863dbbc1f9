/*
 * Unit tests for DefaultSummaryReportServiceImpl in which every collaborator is a recording
 * dynamic proxy built by fake, so no database or executor is involved. The proxies log each call,
 * run submitted tasks at once unless runTasks is cleared, and return canned answers by
 * "Type.method" key. The reporting proxy returns the rows list that each test fills through row,
 * and keeps the Report it was asked to run. Each test calls one service method and checks its
 * derived figures, error codes or recalculation state.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.data.DatastoreDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.SummaryReportDao;
import com.bellator.identity.imanager.backend.service.ReportingService;

public class DefaultSummaryReportServiceImplTest {

	/**
	 * T0 is a fixed instant in epoch milliseconds and MIN is one minute in milliseconds, so T0 +
	 * 60 * MIN is one hour later.
	 */
	private static final long T0 = 1700000000000L, MIN = 60000L;

	/**
	 * Canned results keyed "SimpleName.method", such as "DatastoreDao.getById"; the function
	 * receives the call's arguments.
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<String, Function<Object[], Object>>();
	/**
	 * Every proxied call's key in call order, so tests can count calls with Collections.frequency.
	 */
	private final List<Object> calls = new ArrayList<Object>();
	/**
	 * LogRecords passed to LogRecordDao.save, in order; the last one holds the recalculation's
	 * closing message.
	 */
	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	/**
	 * Each Runnable handed to the executor, kept even when runTasks has already run it, so a test
	 * can count submissions or run one later.
	 */
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/**
	 * Shared with the ReportResult that runReport returns, so rows added after setUp still reach
	 * the service.
	 */
	private final List<List> rows = new ArrayList<List>();
	private final Datastore datastore = new Datastore();
	private DefaultSummaryReportServiceImpl service;
	/**
	 * The Report most recently passed to runReport, so tests can check its type and parameters.
	 */
	private Report ranReport;
	/**
	 * When false, executor tasks are only queued, which keeps a recalculation active until the
	 * test runs the task itself.
	 */
	private boolean runTasks = true;

	/**
	 * Builds a JDK proxy for an interface that records every call and answers from the answers
	 * map.
	 */
	private <T> T fake(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Keys use the simple interface name, so two interfaces with the same simple name
			// would share answers.
			String key = type.getSimpleName() + "." + method.getName();
			calls.add(key);
			// Runs the task on the calling thread, which makes a background recalculation finish
			// before recalculateVdiRatings returns.
			if (key.equals("ScheduledExecutorService.execute")) {
				tasks.add((Runnable) args[0]);
				if (runTasks) {
					((Runnable) args[0]).run();
				}
			} else if (key.equals("LogRecordDao.save")) {
				logged.add((LogRecord) args[0]);
			} else if (key.equals("PlatformTransactionManager.getTransaction")) {
				// A fresh status for each getTransaction call; commit and rollback fall through to
				// the default null answer.
				return new SimpleTransactionStatus();
			}
			Function<Object[], Object> answer = answers.get(key);
			// With no answer, int methods return 0 and all others return null; a method returning
			// another primitive type needs an answer, because the proxy throws a
			// NullPointerException when it unboxes a null.
			return answer != null ? answer.apply(args) : method.getReturnType() == int.class ? 0 : null;
		}));
	}

	@Before
	public void setUp() {
		// Id 1 is the only one the DatastoreDao answer below resolves, and the partition rows use
		// it.
		datastore.setId(1);
		answers.put("ReportingService.runReport", args -> {
			ranReport = (Report) args[0];
			ReportResult result = new ReportResult();
			result.setResult(rows);
			return result;
		});
		// Any other id yields null.
		answers.put("DatastoreDao.getById", args -> (Integer) args[0] == 1 ? datastore : null);
		service = new DefaultSummaryReportServiceImpl();
		service.setReportingService(fake(ReportingService.class));
		service.setDatastoreDao(fake(DatastoreDao.class));
		service.setSummaryReportDao(fake(SummaryReportDao.class));
		service.setNodeDao(fake(NodeDao.class));
		service.setSystemConfigDao(fake(SystemConfigurationDao.class));
		service.setTransactionManager(fake(PlatformTransactionManager.class));
		service.setLogRecordDao(fake(LogRecordDao.class));
		service.setDataObjectFactory(new DefaultDataObjectFactory());
		service.setScheduledExecutorService(fake(ScheduledExecutorService.class));
		// A page size of 2 makes three reports take two pages, at offsets 0 and 2.
		service.setRecalculationPageSize(2);
	}

	private void row(Object... values) {
		// Copies the values into a modifiable ArrayList rather than keeping the fixed-size view
		// that Arrays.asList returns.
		rows.add(new ArrayList<Object>(Arrays.asList(values)));
	}

	/**
	 * Partition rows hold datastore id, datastore name, node id, start, end, read count, write
	 * count, read IO, write IO, used size and total size. Partition 6 overlaps the hour for 30 of
	 * its 60 minutes, so its rates count half: read count 10 + 20 × 0.5 = 20, write count 4 + 8 ×
	 * 0.5 = 8, read IO 100 + 60 × 0.5 = 130, write IO 40 + 20 × 0.5 = 50. The sizes are plain
	 * sums: 200 + 300 = 500 and 1000 + 1000 = 2000.
	 */
	@Test
	public void summarizedDatastoreRatesAddTheNodesRatesWeightedByTheirShareOfTheQuery() throws Exception {
		// The second partition lies half inside the hour queried, the third not at all.
		row(1L, "ds1", 5L, new Date(T0), new Date(T0 + 60 * MIN), 10, 4, 100, 40, 200, 1000);
		row(1L, "ds1", 6L, new Date(T0 + 30 * MIN), new Date(T0 + 90 * MIN), 20, 8, 60, 20, 300, 1000);
		row(2L, "ds2", 7L, new Date(T0 - 60 * MIN), new Date(T0 - 30 * MIN), 50, 50, 50, 50, 50, 50);

		// The last two arguments are limit 2 and offset 1. Ascending by read count, ds2 (0, since
		// it lies outside the hour) comes before ds1 (20), so offset 1 leaves ds1 first.
		QueryResult<List<DatastoreStatistics>> result = service.getDatastoreStatistics(datastore, new Date(T0),
				new Date(T0 + 60 * MIN), null, true, ReportField.DATASTORE_STATS_TOTAL_NUM_READS, ReportSortOrder.ASCENDING, 2, 1);

		assertEquals(ReportType.PARTITION_STATISTICS, ranReport.getType());
		// The report is restricted to the queried datastore's id.
		assertEquals(1, ReportParameterUtil.getParameterValue(ranReport.getParameters(), ReportField.PARTITION_STATS_DATASTORE_ID));
		assertEquals(2, result.getTotalCount());
		DatastoreStatistics ds1 = result.getResult().get(0);
		assertSame(datastore, ds1.getDatastore());
		// Both partitions of ds1 contribute their node ids.
		assertEquals(new HashSet<Integer>(Arrays.asList(5, 6)), ds1.getNodeIds());
		assertEquals(20, ds1.getTotalReadCount(), 1e-6);
		assertEquals(8, ds1.getTotalWriteCount(), 1e-6);
		assertEquals(130, ds1.getTotalReadIo(), 1e-6);
		assertEquals(50, ds1.getTotalWriteIo(), 1e-6);
		assertEquals(500, ds1.getDatastoreUsedSize(), 0);
		assertEquals(2000, ds1.getDatastoreTotalSize(), 0);
	}

	/**
	 * Only the read rates are checked: cutting a bucket at the query's edges must not scale its
	 * rate by the part kept.
	 */
	@Test
	public void bucketsCutByTheQueryEdgesKeepTheRateOfTheirData() throws Exception {
		// A whole minute, and a query of one minute starting half way into it.
		final long a = T0 - T0 % MIN;
		// a is T0 rounded down to a whole minute, so the row spans exactly two minutes from a.
		row(1L, "ds1", 5L, new Date(a), new Date(a + 2 * MIN), 10, 4, 100, 40, 200, 1000);

		// The query runs from a + 30 s to a + 90 s, across the minute mark at a + MIN, and the
		// test expects two buckets.
		QueryResult<List<DatastoreStatistics>> result = service.getDatastoreStatistics(datastore, new Date(a + MIN / 2),
				new Date(a + 3 * MIN / 2), null, false, null, null, 1, 10);

		assertEquals(2, result.getResult().size());
		for (DatastoreStatistics bucket : result.getResult()) {
			// Each bucket keeps the row's read count of 10 and read IO of 100 instead of a halved
			// value.
			assertEquals(10, bucket.getTotalReadCount(), 0.01);
			assertEquals(100, bucket.getTotalReadIo(), 0.1);
		}
	}

	/**
	 * Node rows hold node id, name, start, end, read count, write count, read IO and write IO. The
	 * third row starts exactly at the query's end and adds nothing.
	 */
	@Test
	public void datastoreNodeStatisticsGiveRatesAndKilobytesOfEachNodeSortedAndPaged() throws Exception {
		row(5L, "pc5", new Date(T0), new Date(T0 + 60 * MIN), 10, 4, 100, 40);
		row(6L, "pc6", new Date(T0 + 30 * MIN), new Date(T0 + 90 * MIN), 20, 8, 60, 20);
		// The 99 values would show up in node 5's figures if a row touching only the end instant
		// were counted.
		row(5L, "pc5", new Date(T0 + 60 * MIN), new Date(T0 + 120 * MIN), 99, 99, 99, 99);

		// Descending by read IO gives pc5 (100) and then pc6 (60 × 0.5 = 30); with limit 2 and
		// offset 1 only pc6 is returned.
		ReportResult result = service.getDatastoreNodeStatistics(datastore, new Date(T0), new Date(T0 + 60 * MIN), null,
				ReportField.DATASTORE_STATS_NODE_READ_IO, ReportSortOrder.DESCENDING, 2, 1);

		assertEquals(2, result.getTotalCount());
		assertEquals(1, result.getResultSize());
		assertEquals(6L, result.get(0, "ASSET_ID"));
		assertEquals("pc6", result.get(0, "ASSET_NAME"));
		assertEquals(10, (Double) result.get(0, "DATASTORE_STATS_NODE_READ_COUNT"), 1e-6);
		// 108000 = 30 × 3600 seconds of the queried hour, which equals 60 × the 1800 seconds pc6
		// overlaps it.
		assertEquals(108000, (Double) result.get(0, "DATASTORE_STATS_NODE_READ_KB"), 1e-6);
		assertEquals(30, (Double) result.get(0, "DATASTORE_STATS_NODE_READ_IO"), 1e-6);
		assertEquals(4, (Double) result.get(0, "DATASTORE_STATS_NODE_WRITE_COUNT"), 1e-6);
		// Likewise 10 × 3600 = 36000.
		assertEquals(36000, (Double) result.get(0, "DATASTORE_STATS_NODE_WRITE_KB"), 1e-6);
		assertEquals(10, (Double) result.get(0, "DATASTORE_STATS_NODE_WRITE_IO"), 1e-6);
	}

	/**
	 * Each kind of exception thrown by the DAO maps to its own error code, and the original
	 * exception is kept as the cause.
	 */
	@Test
	public void reportQueryFailuresBecomeServiceErrorsByKind() throws Exception {
		RuntimeException[] failures = { new DataRetrievalFailureException("db"), new IllegalArgumentException("arg"),
				new IllegalStateException("other") };
		// Codes in the same order as failures: data retrieval 1002, illegal argument 1001,
		// anything else 1004.
		int[] codes = { 1002, 1001, 1004 };
		for (int i = 0; i < failures.length; i++) {
			final RuntimeException failure = failures[i];
			// Replaced on every pass, so each call sees only that pass's failure.
			answers.put("SummaryReportDao.getLatest", args -> { throw failure; });
			try {
				service.getLatest(null, null, null, false, new Date(T0), new Date(T0 + MIN), 10, 0, false, false);
				fail();
			} catch (ServiceException e) {
				assertEquals(codes[i], e.getErrorCode());
				assertSame(failure, e.getCause());
			}
		}
	}

	/**
	 * A SummaryReport whose node carries only an id.
	 */
	private static SummaryReport report(int nodeId) {
		DefaultNode node = new DefaultNode();
		node.setId(nodeId);
		SummaryReport report = new SummaryReport();
		report.setNode(node);
		return report;
	}

	/**
	 * The count says 3 and the page size is 2, so pages are fetched at offsets 0 and 2. Each
	 * report's node is replaced by a copy reloaded through NodeDao.getById, and node 2's update
	 * throws. All three updates are still attempted, and the closing log line counts 2 successes
	 * and 1 failure.
	 */
	@Test
	public void ratingRecalculationWorksThroughAllPagesOnFreshNodesAndCountsFailures() throws Exception {
		final List<SummaryReport> reports = Arrays.asList(report(1), report(2), report(3));
		final Map<Integer, DefaultNode> reloaded = new HashMap<Integer, DefaultNode>();
		final List<Integer> offsets = new ArrayList<Integer>();
		// The recalculation reads the system time zone.
		answers.put("SystemConfigurationDao.getTimeZone", args -> "UTC");
		answers.put("SummaryReportDao.getLatestCount", args -> reports.size());
		answers.put("SummaryReportDao.getLatest", args -> {
			// getLatest receives limit as its seventh argument and offset as its eighth.
			int limit = (Integer) args[6], offset = (Integer) args[7];
			offsets.add(offset);
			QueryResult<Collection<SummaryReport>> page = new QueryResult<Collection<SummaryReport>>();
			// Math.min keeps the last page's end within the three reports: offset 2 with limit 2
			// gives just report 3.
			page.setResult(reports.subList(offset, Math.min(reports.size(), offset + limit)));
			return page;
		});
		answers.put("NodeDao.getById", args -> {
			DefaultNode node = new DefaultNode();
			node.setId((Integer) args[0]);
			reloaded.put(node.getId(), node);
			return node;
		});
		answers.put("SummaryReportDao.recalculateVdiRatings", args -> {
			// Only node 2's update fails; the loop must go on to node 3.
			if (((SummaryReport) args[0]).getNode().getId() == 2) {
				throw new DataRetrievalFailureException("locked");
			}
			return null;
		});

		String id = service.recalculateVdiRatings(new Date(T0), new Date(T0 + 60 * MIN));

		// Exactly two page requests, at offsets 0 and 2.
		assertEquals(Arrays.asList(0, 2), offsets);
		// The report holds the reloaded node instance, not the one it was built with.
		assertSame(reloaded.get(3), reports.get(2).getNode());
		assertEquals(3, Collections.frequency(calls, "SummaryReportDao.recalculateVdiRatings"));
		assertTrue(service.getVdiRatingsRecalculationStatus(id).isComplete());
		// A finished run reports status 2 in the status object looked up by the returned id.
		assertEquals(2, service.getVdiRatingsRecalculationStatus(id).getStatus());
		LogRecord last = logged.get(logged.size() - 1);
		assertEquals("VDI profile rating recalculation complete.  2 reports successfully updated, 1 reports failed to update",
				last.getMessage());
		assertEquals(1, last.getLevel());
		// Once the run is over, no recalculation is active any more.
		assertNull(service.getActiveVdiRatingsRecalculationStatus());
	}

	/**
	 * If an empty page never ended the loop, the run would keep paging toward a count of 3 it can
	 * never reach; the timeout turns that into a failure instead of a hang.
	 */
	@Test(timeout = 10000)
	public void ratingRecalculationEndsWhenFewerReportsAreFoundThanCounted() throws Exception {
		answers.put("SummaryReportDao.getLatestCount", args -> 3);
		answers.put("SummaryReportDao.getLatest", args -> {
			QueryResult<Collection<SummaryReport>> page = new QueryResult<Collection<SummaryReport>>();
			page.setResult(Collections.<SummaryReport>emptyList());
			return page;
		});

		String id = service.recalculateVdiRatings(new Date(T0), new Date(T0 + MIN));

		assertTrue(service.getVdiRatingsRecalculationStatus(id).isComplete());
		assertNull(service.getActiveVdiRatingsRecalculationStatus());
	}

	@Test
	public void onlyOneRatingRecalculationRunsAtATime() throws Exception {
		// Tasks are queued but not run, so the first recalculation stays active.
		runTasks = false;
		String first = service.recalculateVdiRatings(new Date(T0), new Date(T0 + MIN));
		// The active status is the same object as the one stored under the returned id.
		assertSame(service.getVdiRatingsRecalculationStatus(first), service.getActiveVdiRatingsRecalculationStatus());
		try {
			// A second start while one is active fails with code 1011 and submits no task.
			service.recalculateVdiRatings(new Date(T0), new Date(T0 + MIN));
			fail();
		} catch (ServiceException e) {
			assertEquals(1011, e.getErrorCode());
		}

		// Running the queued task finishes the first recalculation and clears the active one.
		tasks.get(0).run();
		assertNull(service.getActiveVdiRatingsRecalculationStatus());
		service.recalculateVdiRatings(new Date(T0), new Date(T0 + MIN));
		// One task from the first start and one from the third; the rejected second start added
		// none.
		assertEquals(2, tasks.size());
	}
}
