/*
 * Checks three parts of DataObjectConfigurationServiceImpl: recalculating rating profile
 * thresholds, reclaiming user and machine licenses, and the CSV import of machine groups. Every
 * collaborator except the data object factory is a proxy built by fake. Each proxy records calls
 * as "Type.method", captures saved log records and submitted tasks, and answers from functions in
 * a map. setUp stores a profile "Fit", matched in any letter case, and a report source that pages
 * over the reports list. With a page size of 2 and a minimum of 3 samples, three reports take two
 * pages. Each test adds components, reports or answers, calls the service and checks thresholds,
 * weights, calls and logs.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import javax.activation.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.MemoryStatistics;
import com.bellator.identity.common.data.stats.QueueStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileAxis;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculatorComparison;
import com.bellator.identity.common.data.stats.vdirating.calculators.*;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;
import com.bellator.identity.imanager.backend.service.SummaryReportService;

public class DataObjectConfigurationServiceImplTest {

	/**
	 * Answer functions keyed by "Type.method" that receive the raw argument array. A key with no
	 * entry falls back to the defaults in fake.
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<String, Function<Object[], Object>>();
	/**
	 * Call log in call order. When a call has exactly one argument that is not a Runnable, its
	 * toString is appended in brackets, which the contains checks rely on.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	/**
	 * Every task given to the executor's submit. Tests keep tasks here and run one later when
	 * runSubmitted is false.
	 */
	private final List<Runnable> submitted = new ArrayList<Runnable>();
	/**
	 * Filled by report and served a page at a time by the getLatest answer.
	 */
	private final List<SummaryReport> reports = new ArrayList<SummaryReport>();
	private final DefaultPortal portal = new DefaultPortal();
	private DataObjectConfigurationServiceImpl service;
	private VdiRatingProfile base;
	/**
	 * While true, submit runs each task at once inside the call, so an asynchronous recalculation
	 * finishes before start returns.
	 */
	private boolean runSubmitted = true;

	/** A fake of an interface: answers "Type.method" from {@link #answers}, records the calls. */
	private <T> T fake(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String key = type.getSimpleName() + "." + method.getName();
			// A Runnable argument is left out of the key, so calls such as "UserDao.delete(" +
			// user + ")" can be matched by their exact text.
			calls.add(key + (args != null && args.length == 1 && !(args[0] instanceof Runnable) ? "(" + args[0] + ")" : ""));
			if (key.equals("LogRecordDao.save")) {
				logged.add((LogRecord) args[0]);
			} else if (key.equals("ScheduledExecutorService.submit")) {
				submitted.add((Runnable) args[0]);
				if (runSubmitted) {
					((Runnable) args[0]).run();
				}
			}
			Function<Object[], Object> answer = answers.get(key);
			// Without an answer the proxy returns false for boolean, 0 for int, the first argument
			// for any method named save, and otherwise null. Because saves echo their argument,
			// the service gets back the object it stored.
			return answer != null ? answer.apply(args) : method.getReturnType() == boolean.class ? false
					: method.getReturnType() == int.class ? 0 : method.getName().equals("save") ? args[0] : null;
		}));
	}

	private static VdiRatingProfileCalculationComponent component(Class<? extends VdiRatingProfileCalculator> c,
			VdiRatingProfileAxis axis, float weight) {
		VdiRatingProfileCalculationComponent comp = new VdiRatingProfileCalculationComponent();
		comp.setCalculatorClass(c);
		comp.setAxis(axis);
		comp.setWeight(weight);
		// -1 marks a fair threshold that was never computed. The first recalculation test checks
		// that the stored profile still has it.
		comp.setFairThreshold(-1);
		return comp;
	}

	private static DefaultNode node(String name, PolicyNodeType type) {
		DefaultNode node = new DefaultNode();
		node.setName(name);
		node.setType(type);
		return node;
	}

	/** A report of one machine hour; null statistics are left out. */
	private void report(Double cpuQueue, Float loginDelayMs, Double memoryUsedMb) {
		// Builds one report and adds it to reports, leaving out any statistic passed as null.
		SummaryReport r = new SummaryReport();
		// A null queue value leaves the report without queue statistics, so that report gives no
		// sample for the queue component.
		if (cpuQueue != null) {
			r.setCpuQueueStatistics(new QueueStatistics());
			r.getCpuQueueStatistics().setAverageUsed(cpuQueue);
		}
		if (loginDelayMs != null) {
			LoginStatistics login = new LoginStatistics();
			login.setLoginDelayMs(loginDelayMs);
			r.setLoginStatistics(Collections.singletonList(login));
		}
		// Memory statistics are always present with 100 allocated, so only the used figure varies
		// from report to report.
		r.setMemoryStatistics(new MemoryStatistics());
		r.getMemoryStatistics().setAverageUsed(memoryUsedMb);
		r.getMemoryStatistics().setTotalAllocated(100L);
		reports.add(r);
	}

	@Before
	public void setUp() {
		base = new VdiRatingProfile();
		base.setName("Fit");
		VdiRatingProfileCalculationComponent badApps = component(BadDesktopApplicationsVdiRadtingProfileCalculator.class, VdiRatingProfileAxis.X, 0f);
		badApps.setComparison(VdiRatingProfileCalculatorComparison.ADDITIONAL_INFO);
		badApps.setAdditionalInformation("12,40");
		base.getCalculationComponents().add(badApps);
		// equalsIgnoreCase makes "Fit", "fIT" and "fit" all return base. Any other name gives
		// null, which the service rejects with error 1001.
		answers.put("VdiRatingProfileDao.getByName", args -> "FIT".equalsIgnoreCase((String) args[0]) ? base : null);
		answers.put("PortalDao.getPortal", args -> portal);
		answers.put("SummaryReportService.getLatest", args -> {
			// Arguments 6 and 7 are the page size and offset. With a size of 2 and three reports,
			// the pages are [0,2) and [2,3), so getLatest is called twice.
			int limit = (Integer) args[6], offset = (Integer) args[7];
			QueryResult<List<SummaryReport>> page = new QueryResult<List<SummaryReport>>();
			// Copying the slice means the page does not share storage with reports.
			page.setResult(new ArrayList<SummaryReport>(reports.subList(offset, Math.min(reports.size(), offset + limit))));
			return page;
		});
		service = new DataObjectConfigurationServiceImpl();
		service.setDataObjectFactory(new DefaultDataObjectFactory());
		service.setLogRecordDao(fake(LogRecordDao.class));
		service.setPortalDao(fake(PortalDao.class));
		service.setVdiRatingProfileDao(fake(VdiRatingProfileDao.class));
		service.setSummaryReportService(fake(SummaryReportService.class));
		service.setScheduledExecutorService(fake(ScheduledExecutorService.class));
		service.setUserDao(fake(UserDao.class));
		service.setNodeDao(fake(NodeDao.class));
		service.setNodeGroupDao(fake(NodeGroupDao.class));
		// Two reports per page forces the three-report tests onto a second page.
		service.setRecalculationPageSize(2);
		// A component needs at least 3 samples to get thresholds, and a profile needs as many to
		// be recalculated at all.
		service.setMinVdiProfileRecalcSamples(3);
		service.setMinStandardDeviationMultiplier(0.5f);
	}

	private VdiRatingProfile recalculate() throws ServiceException {
		// Recalculates "Fit" over reports from the epoch until now.
		return service.recalculateVdiRatingProfileThresholds("Fit", new Date(0), new Date(), true);
	}

	private static VdiRatingProfileCalculationComponent find(VdiRatingProfile p, Class<? extends VdiRatingProfileCalculator> c) {
		return p.getProfileComponentByClass(c);
	}

	private static void assertThresholds(double fair, double poor, VdiRatingProfileCalculationComponent comp) {
		assertEquals(fair, comp.getFairThreshold(), 0);
		assertEquals(poor, comp.getPoorThreshold(), 0);
	}

	@Test
	public void thresholdsAreMeanPlusOneAndTwoDeviationsRoundedFlooredAndClampedOverAllPages() throws Exception {
		// The X axis holds a single component of weight 1, and the two components on Y share it at
		// 0.5 each.
		base.getCalculationComponents().add(component(AverageCpuQueueDepthVdiRatingProfileCalculator.class, VdiRatingProfileAxis.X, 1f));
		base.getCalculationComponents().add(component(AverageLoginDelayVdiRatingProfileCalculator.class, VdiRatingProfileAxis.Y, 0.5f));
		base.getCalculationComponents().add(component(AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class, VdiRatingProfileAxis.Y, 0.5f));
		report(5d, 2000f, 90d);
		report(5d, 4000f, 95d);
		report(5d, 9000f, 99d);

		VdiRatingProfile result = recalculate();

		// A new profile is returned, not the stored one changed in place.
		assertNotSame(base, result);
		// Queue depth: mean 5, no spread, so the spread is raised to half the mean (2).
		assertThresholds(7, 9, find(result, AverageCpuQueueDepthVdiRatingProfileCalculator.class));
		// Login delay is rounded to whole seconds: mean 5000, deviation 3606 -> 4000.
		assertThresholds(9000, 13000, find(result, AverageLoginDelayVdiRatingProfileCalculator.class));
		// A percentage never gets a threshold above 100.
		assertThresholds(100, 100, find(result, AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class));
		// With every component sampled in all three reports, the weights set on the components are
		// kept.
		assertEquals(0.5f, find(result, AverageLoginDelayVdiRatingProfileCalculator.class).getWeight(), 0);
		// Settings of a component that takes no part in the thresholds are carried into the new
		// profile.
		assertEquals("12,40", find(result, BadDesktopApplicationsVdiRadtingProfileCalculator.class).getAdditionalInformation());
		assertEquals(-1, find(base, AverageCpuQueueDepthVdiRatingProfileCalculator.class).getFairThreshold(), 0);
		// The recent status records all three reports, the two from the first page plus the one
		// from the second.
		assertEquals(3, service.getRecentVdiRatingProfileRecalculationStatus().iterator().next().getNumberReportsRecalculated());
		// Three reports at two per page take exactly two page requests.
		assertEquals(2, Collections.frequency(calls, "SummaryReportService.getLatest"));
		// The last saved log record reports how many reports were examined.
		assertTrue(logged.get(logged.size() - 1).getMessage().contains("3 report(s) examined"));
	}

	@Test
	public void componentsWithTooFewSamplesAreDisabledAndTheOthersShareTheirAxis() throws Exception {
		// Queue and login share the X axis at 0.5 each, and memory has the Y axis to itself.
		base.getCalculationComponents().add(component(AverageCpuQueueDepthVdiRatingProfileCalculator.class, VdiRatingProfileAxis.X, 0.5f));
		base.getCalculationComponents().add(component(AverageLoginDelayVdiRatingProfileCalculator.class, VdiRatingProfileAxis.X, 0.5f));
		base.getCalculationComponents().add(component(AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class, VdiRatingProfileAxis.Y, 1f));
		report(4d, 3000f, 50d);
		// This report has no login delay, so login gets only 2 samples against the minimum of 3.
		report(6d, null, 60d);
		report(8d, 5000f, 70d);

		VdiRatingProfile result = recalculate();

		VdiRatingProfileCalculationComponent login = find(result, AverageLoginDelayVdiRatingProfileCalculator.class);
		assertEquals(0f, login.getWeight(), 0);
		// The disabled component gets weight 0 and both thresholds 0, and queue takes all of axis
		// X, going from 0.5 to 1.
		assertThresholds(0, 0, login);
		assertEquals(1f, find(result, AverageCpuQueueDepthVdiRatingProfileCalculator.class).getWeight(), 0);
		assertEquals(1f, find(result, AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class).getWeight(), 0);
	}

	@Test
	public void anAxisLeftWithNoEnabledComponentIsGivenNoWeight() throws Exception {
		base.getCalculationComponents().add(component(AverageCpuQueueDepthVdiRatingProfileCalculator.class, VdiRatingProfileAxis.X, 1f));
		base.getCalculationComponents().add(component(AverageLoginDelayVdiRatingProfileCalculator.class, VdiRatingProfileAxis.Y, 1f));
		report(4d, 3000f, 50d);
		report(6d, null, 60d);
		// Login has only one sample, and it is the only component on axis Y.
		report(8d, null, 70d);

		VdiRatingProfile result = recalculate();

		// Axis Y then has no enabled component, so its weight is not moved anywhere and login
		// stays at 0.
		assertEquals(0f, find(result, AverageLoginDelayVdiRatingProfileCalculator.class).getWeight(), 0);
		assertEquals(1f, find(result, AverageCpuQueueDepthVdiRatingProfileCalculator.class).getWeight(), 0);
	}

	@Test
	public void withoutEnoughSamplesTheStoredProfileIsReturnedUnchanged() throws Exception {
		base.getCalculationComponents().add(component(AverageCpuQueueDepthVdiRatingProfileCalculator.class, VdiRatingProfileAxis.X, 1f));
		report(4d, null, 50d);
		report(0d, null, 60d);
		// The third report has no queue statistics, so the only calculated component has at most
		// two samples. The stored profile comes back as it is.
		report(null, null, 70d);

		assertSame(base, recalculate());
	}

	@Test
	public void aProfileIsRecalculatedOnceAtATimeWhateverTheCaseOfItsName() throws Exception {
		// Tasks stay queued, so the first recalculation is still running when the second start is
		// tried.
		runSubmitted = false;
		service.startVdiRatingProfileRecalculationAsync("Fit", new Date(0), new Date(), false);
		try {
			// The same profile in another case counts as already running, and start throws error
			// 1003.
			service.startVdiRatingProfileRecalculationAsync("fIT", new Date(0), new Date(), false);
			fail();
		} catch (ServiceException e) {
			assertEquals(1003, e.getErrorCode());
		}
		// Status is found under the upper-case name for a profile started as "Fit", so lookups do
		// not depend on case.
		assertEquals("FIT", service.getVdiRatingProfileRecalculationStatusForProfile("FIT").getProfileName());

		// Running the queued task ends the first recalculation, after which a new start is
		// accepted and submitted.
		submitted.get(0).run();
		service.startVdiRatingProfileRecalculationAsync("fit", new Date(0), new Date(), false);
		assertEquals(2, submitted.size());
	}

	@Test
	public void anUnknownProfileIsNotRecalculated() throws Exception {
		try {
			// "Ux" matches no stored profile, so start fails with 1001 before anything is
			// submitted.
			service.startVdiRatingProfileRecalculationAsync("Ux", new Date(0), new Date(), false);
			fail();
		} catch (ServiceException e) {
			assertEquals(1001, e.getErrorCode());
		}
		assertTrue(submitted.isEmpty());
	}

	@Test
	public void reclaimingDeletesUsersAndMachinesNotSeenWithinThePortalPeriodsButKeepsGateways() throws Exception {
		// Users are reclaimed after 30 days unseen and machines after 7.
		portal.setUserLicenseReclaimDays(30);
		portal.setMachineLicenseReclaimDays(7);
		final List<Date> cutoffs = new ArrayList<Date>();
		DefaultUser user = new DefaultUser();
		user.setName("jdoe");
		DefaultNode machine = node("pc1", PolicyNodeType.WORKSTATION), gateway = node("gw", PolicyNodeType.GATEWAY);
		// Each answer records the cutoff date the service passed in, so the test can check how far
		// back it reaches.
		answers.put("UserDao.getNotSeenSince", args -> { cutoffs.add((Date) args[0]); return Arrays.asList(user); });
		answers.put("NodeDao.getNotSeenSince", args -> { cutoffs.add((Date) args[0]); return Arrays.asList(machine, gateway); });

		List<List<String>> released = service.releaseUserMachineLicenses();

		assertEquals(Arrays.asList(Arrays.asList("jdoe"), Arrays.asList("pc1")), released);
		// The cutoff is compared with now in whole days, at 86400000 ms per day, rounded to absorb
		// the time taken by the call.
		assertEquals(30, Math.round((System.currentTimeMillis() - cutoffs.get(0).getTime()) / 86400000d));
		assertEquals(7, Math.round((System.currentTimeMillis() - cutoffs.get(1).getTime()) / 86400000d));
		assertTrue(calls.contains("UserDao.delete(" + user + ")"));
		assertTrue(calls.contains("NodeDao.delete(" + machine + ")"));
		// The gateway comes back from the not-seen query, but it is neither deleted nor listed
		// among the released names.
		assertTrue(!calls.contains("NodeDao.delete(" + gateway + ")"));
	}

	@Test
	public void noLicenceIsReclaimedWhileThePortalPeriodsAreOff() throws Exception {
		// This portal's reclaim periods are never set, so both result lists are empty and neither
		// DAO is asked for anything.
		assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList()), service.releaseUserMachineLicenses());
		assertTrue(calls.stream().noneMatch(c -> c.startsWith("UserDao") || c.startsWith("NodeDao")));
	}

	@Test
	public void manualMachineImportCreatesMissingGroupsAddsKnownMachinesAndReportsTheRest() throws Exception {
		DefaultNode pc1 = node("pc1", PolicyNodeType.WORKSTATION);
		// "Twice" matches two groups, so it is reported as failed. Any other unknown name matches
		// none and is created.
		answers.put("NodeGroupDao.getByName", args -> "Twice".equals(args[0])
				? Arrays.asList(new DefaultNodeGroup(), new DefaultNodeGroup()) : Collections.emptyList());
		// Only pc1 exists, so pc9 is reported as a failed machine.
		answers.put("NodeDao.getByName", args -> "pc1".equals(args[0]) ? Arrays.asList(pc1) : Collections.emptyList());
		final List<Object> savedGroups = new ArrayList<Object>();
		// Collects the groups the service saves so their names and members can be checked.
		answers.put("NodeGroupDao.save", args -> { savedGroups.add(args[0]); return args[0]; });
		DataSource csv = fake(DataSource.class);
		// Each line holds a group name, a comma, then machine names separated by semicolons.
		answers.put("DataSource.getInputStream", args -> new ByteArrayInputStream("Lab,pc1;pc9\nTwice,pc1\n".getBytes()));

		DomainImportStatus status = service.userMachineGroupManualImport(csv, true);

		assertEquals(Arrays.asList("Lab"), status.getNewMachineGroupNames());
		assertEquals(Arrays.asList("Twice"), status.getFailedMachineGroupNames());
		assertEquals(Arrays.asList("pc9"), status.getFailedMachineNames());
		assertEquals(Arrays.asList("pc1"), status.getUpdatedMachineNames());
		DefaultNodeGroup lab = (DefaultNodeGroup) savedGroups.get(0);
		assertEquals("Lab", lab.getName());
		assertTrue(lab.getMembers().contains(pc1));
		// The count is 2, although pc1 is named on both lines and pc9 on one.
		assertEquals(2, status.getMachinesProcessedFromDirectory());
	}
}
