/*
 * Saves summary reports for nodes 4711 and 4712 and reads them back through getForNode,
 * getNodesWithReportsForUser, getLatest and getLatestCount. It stores a VDI rating profile under
 * JdbcSummaryReportDaoImpl.UX_PROFILE, recalculates the ratings of the reports and reads them
 * again. It then runs a login statistics report through ReportDao. A TestDatabase rule wraps each
 * test, and @After deletes the rows of both node ids and the profile. Report times come from the
 * current time, rounded down to an hour or a two-hour boundary and moved ten hours back.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageUserCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.data.SummaryReportDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Machine summary reports stored and read back for the summary report service, their VDI ratings
 * recalculated from the stored profile, and the login statistics the alert job reports on.
 */
public class JdbcSummaryReportDaoImplTest {

	private static final long HOUR = 3600000L;

	private final ApplicationContext context = TestContext.dao();

	@Rule
	public final TestRule profiles = TestDatabase.withoutStartingRatingProfiles();

	private final SummaryReportDao reports = (SummaryReportDao) context.getBean("summaryReportDao");

	/** The reports of the last hours and the rating profile go: the assessment dashboard counts them. */
	@After
	public void deleteTheReports() {
		JdbcTemplate db = (JdbcTemplate) context.getBean("jdbcTemplate");
		// Only the rows of the two test node ids are deleted, leaving other summary reports in
		// place.
		db.update("delete from tnt_audit.summaryreport where node_id in (4711, 4712)");
		db.update("delete from tnt_config.vdiratingprofile where name = ?", JdbcSummaryReportDaoImpl.UX_PROFILE);
	}

	@Test
	public void aReportIsStoredReadBackByMachineAndUserAndRated() {
		User user = ((UserDao) context.getBean("userDao")).getById(1);
		// Rounds down to a multiple of two hours since the epoch, then goes ten hours back; for
		// example, 15:37 UTC gives 14:00 and then 04:00, so start always falls on an even UTC
		// hour.
		long start = System.currentTimeMillis() / (2 * HOUR) * 2 * HOUR - 10 * HOUR;
		// one login seen in two reports
		SummaryReport first = report(4711, start, user, 45.0, 5400f);
		// The second report starts an hour later, but report() rounds both to the same login time,
		// start minus one hour.
		SummaryReport second = report(4711, start + HOUR, user, 85.0, 5400f);
		reports.save(first);
		reports.save(second);
		// Node 4712 has no user or login; it must not show up in the node 4711 or per-user
		// queries.
		reports.save(report(4712, start, null, 10.0, null));

		Node node = new DefaultNode();
		node.setId(4711);
		Collection<SummaryReport> read = reports.getForNode(node, new Date(start), new Date(start + 2 * HOUR), false,
				true, false);
		// Both node 4711 reports fall in the two-hour range, and the first one returned is the
		// earlier one.
		assertEquals(2, read.size());
		SummaryReport back = read.iterator().next();
		assertEquals(new Date(start), back.getStartDate());
		assertEquals(Double.valueOf(45.0), back.getUserCpuStatistics().getAverageUsed());
		assertEquals(user.getId(), back.getLoginStatistics().iterator().next().getUser().getId());
		// Equal start and end dates still find node 4711 for the user.
		assertEquals(Arrays.asList(4711), ids(reports.getNodesWithReportsForUser(user, new Date(start), new Date(start), true)));
		assertEquals(2, reports.getLatestCount(null, user, null, false, new Date(start), new Date(start + 2 * HOUR)));
		assertEquals(1, reports.getLatest(null, null, null, true, new Date(start), new Date(start + 2 * HOUR), 1, 0, false,
				true, true, false).getResult().size());
		// With these flags the login statistics are not loaded, so the returned report has none.
		assertNull(reports.getLatest(node, null, null, false, new Date(start), null, 0, 0, false, true, true, false)
				.getResult().iterator().next().getLoginStatistics());

		VdiRatingProfile ux = new VdiRatingProfile();
		ux.setName(JdbcSummaryReportDaoImpl.UX_PROFILE);
		// One component: the average user CPU percentage, with a fair threshold of 50, a poor
		// threshold of 80 and weight 1.
		VdiRatingProfileCalculationComponent cpu = new VdiRatingProfileCalculationComponent();
		cpu.setCalculatorClass(AverageUserCpuPercentVdiRatingProfileCalculator.class);
		cpu.setFairThreshold(50);
		cpu.setPoorThreshold(80);
		cpu.setWeight(1);
		ux.getCalculationComponents().add(cpu);
		VdiRatingProfileDao profiles = (VdiRatingProfileDao) context.getBean("vdiRatingProfileDao");
		profiles.save(ux);
		assertEquals(AverageUserCpuPercentVdiRatingProfileCalculator.class, profiles.getByName(
				JdbcSummaryReportDaoImpl.UX_PROFILE).getCalculationComponents().iterator().next().getCalculatorClass());
		// The ratings are recalculated for each report read above, then the reports are read again
		// with the last flag set.
		for (SummaryReport report : read) {
			reports.recalculateVdiRatings(report);
		}
		Collection<SummaryReport> rated = reports.getForNode(node, new Date(start), new Date(start + 2 * HOUR), false,
				false, true);
		// 45 % CPU is below the fair threshold and rates 3.0; 85 % is above the poor threshold and
		// rates 1.0.
		assertEquals(Arrays.asList(3.0, 1.0), Arrays.asList(rated.iterator().next().getVdiUxOverallRating(),
				new ArrayList<SummaryReport>(rated).get(1).getVdiUxOverallRating()));

		// the alert job's delayed logins: only the first report of a login counts
		DefaultReport logins = new DefaultReport();
		logins.setType(ReportType.LOGIN_STATISTICS);
		logins.setColumns(new ReportField[] { ReportField.LOGIN_STATS_NODE_ID, ReportField.LOGIN_STATS_START_TIME,
				ReportField.LOGIN_STATS_NAME, ReportField.LOGIN_STATS_LOGIN_DELAY });
		// Both node 4711 reports carry the 5400 ms delay, which passes the 5000 threshold, but the
		// first-record condition leaves a single row.
		logins.setParameters(ReportParameterGroupFactory.createSimpleAndReportParameterGroup(
				ReportParameterFactory.createEqualsReportParameter(ReportField.LOGIN_STATS_FIRST_RECORD, true),
				ReportParameterFactory.createGreaterThanOrEqualsReportParameter(ReportField.LOGIN_STATS_LOGIN_DELAY, 5000)));
		ReportResult result = ((ReportDao) context.getBean("reportDao")).runReport(logins);
		assertEquals(1, result.getTotalCount());
		// The row holds the columns in the order set above: node id as Long, start time as
		// Timestamp, login name, and delay as the whole number 5400.
		assertEquals(Arrays.asList(4711L, new java.sql.Timestamp(start), "CORP\\" + user.getName(), 5400),
				result.getResult().get(0));
	}

	@Test
	public void theDiskTypeAndIoRatesOfAPartitionAreReadBack() {
		// Here start is rounded to a whole hour and moved ten hours back, and the report covers
		// one hour.
		long start = System.currentTimeMillis() / HOUR * HOUR - 10 * HOUR;
		SummaryReport report = report(4712, start, null, 10.0, null);
		PartitionStatistics partition = new PartitionStatistics();
		partition.setName("C:");
		partition.setReadIoAverage(12.5);
		partition.setWriteIoAverage(3.5);
		DiskStatistics disk = new DiskStatistics();
		disk.setType("Fixed");
		// One disk of type "Fixed" with one partition "C:", whose read and write averages must
		// come back unchanged.
		disk.setPartitionStatistics(Collections.singletonList(partition));
		report.setDiskStatistics(Collections.singletonList(disk));
		reports.save(report);

		Node node = new DefaultNode();
		node.setId(4712);
		DiskStatistics back = reports.getForNode(node, new Date(start), new Date(start + HOUR), false, true, false)
				.iterator().next().getDiskStatistics().iterator().next();
		assertEquals("Fixed", back.getType());
		assertEquals(Double.valueOf(12.5), back.getPartitionStatistics().iterator().next().getReadIoAverage());
		assertEquals(Double.valueOf(3.5), back.getPartitionStatistics().iterator().next().getWriteIoAverage());
	}

	/**
	 * Builds a one-hour report with a user CPU average and, when a user is given, one login named
	 * "CORP\" plus the user name with the given delay.
	 */
	private static SummaryReport report(int nodeId, long start, User user, double cpu, Float loginDelay) {
		SummaryReport report = new SummaryReport();
		Node node = new DefaultNode();
		node.setId(nodeId);
		report.setNode(node);
		report.setStartDate(new Date(start));
		report.setEndDate(new Date(start + HOUR));
		CpuStatistics userCpu = new CpuStatistics();
		userCpu.setAverageUsed(cpu);
		report.setUserCpuStatistics(userCpu);
		if (user != null) {
			LoginStatistics login = new LoginStatistics();
			login.setName("CORP\\" + user.getName());
			login.setUser(user);
			// Rounds start down to two hours and subtracts one hour: a start of 04:00 or 05:00
			// both give 03:00, which ties the two reports to one login.
			login.setLoginTime(new Date(start / (2 * HOUR) * 2 * HOUR - HOUR));
			login.setLoginDelayMs(loginDelay);
			report.setLoginStatistics(Arrays.asList(login));
		}
		return report;
	}

	/**
	 * Collects the node ids in the collection's iteration order, for comparison with an expected
	 * list.
	 */
	private static java.util.List<Integer> ids(Collection<Node> nodes) {
		java.util.List<Integer> ids = new ArrayList<Integer>();
		for (Node node : nodes) {
			ids.add(node.getId());
		}
		return ids;
	}
}
