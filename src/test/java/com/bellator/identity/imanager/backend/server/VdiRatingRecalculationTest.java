/*
 * Checks that a background VDI rating recalculation rates only the summary reports whose start
 * falls in the requested period. A workstation gets three reports, each starting as many hours
 * after T0 as its average user CPU percent. A VDIFIT profile scores that CPU value against fair
 * and poor thresholds. The test polls the returned status until it completes, then reads the
 * stored ratings and the completion log row over JDBC.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageUserCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.imanager.backend.dao.data.SummaryReportDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestDatabase;

import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The VDI fit ratings of the machines' summary reports of a period recalculated in the background
 * by the summary report service as the program wires it, with the VDIFIT profile stored then.
 */
public class VdiRatingRecalculationTest {

	/**
	 * T0 is a base time in epoch milliseconds, and HOUR is 3,600,000 ms. Adding a whole number of
	 * HOURs to T0 places each report on the time axis.
	 */
	private static final long T0 = 1577836800000L, HOUR = 3600000L;

	@Rule
	public final TestRule profiles = TestDatabase.withoutStartingRatingProfiles();

	@Test
	public void aRecalculationRatesTheReportsOfItsPeriodAndReportsItsStatus() throws Exception {
		DefaultNode pc = new DefaultNode();
		pc.setName("rated-pc");
		pc.setType(PolicyNodeType.WORKSTATION);
		((DataObjectConfigurationService) TestContext.bean("dataObjectConfigurationService")).save(pc);
		SummaryReportDao reports = TestContext.bean("summaryReportDao");
		// Each CPU value also sets the report's start offset, so sorting by start time sorts by
		// CPU: 10, 45, 85. The cast to long drops no fraction for these whole values.
		for (double cpu : new double[] { 45, 85, 10 }) {
			SummaryReport report = new SummaryReport();
			report.setNode(pc);
			// For example, 45 gives a start of T0 + 45 × 3,600,000 ms, and the report ends one
			// hour later.
			report.setStartDate(new Date(T0 + (long) cpu * HOUR));
			report.setEndDate(new Date(report.getStartDate().getTime() + HOUR));
			CpuStatistics userCpu = new CpuStatistics();
			userCpu.setAverageUsed(cpu);
			report.setUserCpuStatistics(userCpu);
			reports.save(report);
		}
		VdiRatingProfile fit = new VdiRatingProfile();
		fit.setName("VDIFIT");
		// With a single component of weight 1, its score alone decides the rating: 45 falls below
		// the fair threshold of 50, and 85 falls above the poor threshold of 80.
		VdiRatingProfileCalculationComponent cpu = new VdiRatingProfileCalculationComponent();
		cpu.setCalculatorClass(AverageUserCpuPercentVdiRatingProfileCalculator.class);
		cpu.setFairThreshold(50);
		cpu.setPoorThreshold(80);
		cpu.setWeight(1);
		fit.getCalculationComponents().add(cpu);
		((VdiRatingProfileDao) TestContext.bean("vdiRatingProfileDao")).save(fit);

		SummaryReportService service = TestContext.bean("summaryReportService");
		// the reports of 45 % and 85 %, not the one starting at 10 hours
		String id = service.recalculateVdiRatings(new Date(T0 + 40 * HOUR), new Date(T0 + 90 * HOUR));
		// The status object is fetched once, and its isComplete() is read again on each pass.
		VdiRatingProfileRecalculationStatus status = service.getVdiRatingsRecalculationStatus(id);
		// Polls at most 100 times, 100 ms apart, which is about ten seconds, before the assertion
		// below decides.
		for (int i = 0; i < 100 && !status.isComplete(); i++) {
			Thread.sleep(100);
		}
		assertTrue(status.isComplete());
		assertEquals(2, status.getStatus());
		assertNull(status.getError());
		// Once the recalculation has finished, the service reports no active recalculation.
		assertNull(service.getActiveVdiRatingsRecalculationStatus());
		JdbcTemplate jdbc = TestContext.bean("jdbcTemplate");
		// Rows ordered by start time are 10 h, 45 h and 85 h. The 10 h report lies outside the
		// 40–90 hour window and keeps a null rating. The 45 % report gets 3.0 and the 85 % report
		// gets 1.0.
		assertEquals(Arrays.asList(null, 3.0, 1.0), jdbc.queryForList(
				"select vdi_fit_rating from tnt_audit.summaryreport where node_id = ? order by start_time", Double.class,
				pc.getId()));
		// Exactly one log row must carry the completion message that counts the two rated reports.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from tnt_config.log where logmsg = ?",
				Integer.class, "VDI profile rating recalculation complete.  2 reports successfully updated"));
	}
}
