/*
 * Unit tests of the alert job in which every collaborator is a dynamic proxy that records what it
 * receives. setUp builds a stored job with a 15 minute window and overrides getStorableJob so that
 * the job uses this stored job. It also wires fakes: the report DAO answers with the rows put
 * under the report's type, and the trusted network DAO names network n "Lab n". The alert service,
 * email DAO, storable job DAO and event listener each append to a list. Each test sets attributes
 * and rows, calls executeImpl directly, and then inspects those lists.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertGeneratedEvent;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.EmailDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;
import com.bellator.identity.imanager.backend.service.AlertService;

public class QuartzAlertJobTest {

	/**
	 * The portal's invite URL, which every expected report URL starts with.
	 */
	private static final String MGR = "https://mgr.example.org";

	private final DefaultStorableJob stored = new DefaultStorableJob();
	/**
	 * Rows are raw lists because one row mixes ids, names, dates and numbers.
	 */
	private final Map<ReportType, List<List>> rows = new HashMap<ReportType, List<List>>();
	private final List<DefaultAlert> saved = new ArrayList<DefaultAlert>();
	private final List<AlertGeneratedEvent> events = new ArrayList<AlertGeneratedEvent>();
	/**
	 * Each entry is the whole argument array of one email DAO call. Its positions are read by
	 * index in the first test.
	 */
	private final List<Object[]> emails = new ArrayList<Object[]>();
	/**
	 * Each entry is a network id passed to the trusted network lookup, in call order.
	 */
	private final List<Integer> networkLookups = new ArrayList<Integer>();
	/**
	 * Each entry is the argument of a storable job DAO call, so an empty list means the job was
	 * never saved back.
	 */
	private final List<Object> savedJobs = new ArrayList<Object>();
	private QuartzAlertJob job;

	/**
	 * The proxy implements just the given interface, and the handler answers every method of it.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Before
	public void setUp() {
		stored.setName("Alerts");
		stored.setAttributes(new HashMap<String, String>());
		stored.getAttributes().put("accumulationIntervalInMinutes", "15");
		final DefaultPortal portal = new DefaultPortal();
		portal.setInviteUrl(MGR);
		portal.setDefaultFromName("Console");

		// The override hands the job the in-memory stored job, so its attributes are whatever the
		// test put in them.
		job = new QuartzAlertJob() {
			@Override
			protected StorableJob getStorableJob() {
				return stored;
			}
		};
		job.setNetworkReportPath("/report/network");
		job.setHostReportPath("/report/host");
		job.setDataObjectFactory(new DefaultDataObjectFactory());
		// Every portal DAO call returns the same portal, and every system configuration call
		// returns null.
		job.setPortalDao(fake(PortalDao.class, (p, m, a) -> portal));
		job.setSystemConfigurationDao(fake(SystemConfigurationDao.class, (p, m, a) -> null));
		// ArrayList.add returns true, so each call records its first argument and returns it.
		job.setStorableJobDao(fake(StorableJobDao.class, (p, m, a) -> savedJobs.add(a[0]) ? a[0] : null));
		job.setReportDao(fake(ReportDao.class, (p, m, a) -> {
			ReportResult result = new ReportResult();
			// A report type the test gave no rows gets an empty list, so network-only tests see no
			// host rows and host-only tests see no network rows.
			result.setResult(rows.getOrDefault(((Report) a[0]).getType(), Collections.<List> emptyList()));
			return result;
		}));
		job.setTrustedNetworkDao(fake(TrustedNetworkDao.class, (p, m, a) -> {
			networkLookups.add((Integer) a[0]);
			DefaultTrustedNetwork tn = new DefaultTrustedNetwork();
			tn.setId((Integer) a[0]);
			tn.setName("Lab " + a[0]);
			return tn;
		}));
		job.setAlertService(fake(AlertService.class, (p, m, a) -> {
			saved.add((DefaultAlert) a[0]);
			return a[0];
		}));
		// The handler returns the boolean from add and keeps the whole argument array.
		job.setEmailDao(fake(EmailDao.class, (p, m, a) -> emails.add(a)));
		job.addAlertGeneratedListener(e -> events.add(e));
	}

	/** URL date as the job writes it: epoch milliseconds. */
	private static long urlDate(Date date) {
		return date.getTime();
	}

	/** Message date as MessageFormat writes it. */
	private static String msgDate(Date date) {
		// The format is short date and short time in the JVM's default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
	}

	@Test
	public void aNetworkBreachSavesPublishesAndEmailsAnAlertWithMessageAndReportUrl() throws Exception {
		stored.getAttributes().put("minimumViolations", "5");
		stored.getAttributes().put("sendEmail", "true");
		stored.getAttributes().put("fromAddress", "alerts@example.org");
		stored.getAttributes().put("toAddresses", "a@example.org,b@example.org");
		// One row: station group 1234 with 6 unauthorized attempts against a minimum of 5, with
		// the other two counts at 0.
		rows.put(ReportType.CONNECTION_RECORDS, Arrays.<List> asList(Arrays.asList(1234L, 6L, 0L, 0L)));

		assertEquals("Successfully completed alerts", job.executeImpl());

		assertEquals(1, saved.size());
		Alert alert = saved.get(0);
		assertEquals(AlertCategory.NETWORK, alert.getCategory());
		assertEquals(AlertType.AUTHORIZATION_FAILURES, alert.getType());
		assertEquals(Collections.singleton(AlertCondition.UNAUTHORIZED_ATTEMPTS_EXCEEDED), alert.getConditions());
		AlertGeneratedEvent event = events.get(0);
		Date start = event.getQueryStartDate(), end = event.getQueryEndDate();
		// The window length comes from accumulationIntervalInMinutes: 15 × 60 × 1000 = 900000 ms.
		assertEquals(15 * 60 * 1000L, end.getTime() - start.getTime());
		// The report path is followed by the network id and then both window ends written as epoch
		// milliseconds.
		String url = MGR + "/report/network/workflows/report/trustednetwork_id/1234/datename/custom/startdate/" + urlDate(start)
				+ "/enddate/" + urlDate(end);
		assertEquals(url, alert.getReportUrl().toExternalForm());
		assertEquals("6 unauthorized connection attempts in station group Lab 1234 between " + msgDate(start) + " and "
				+ msgDate(end) + ". Report: " + url, alert.getMessage());
		assertEquals(6L, event.getAlertValue());
		assertEquals("Lab 1234", event.getTrustedNetwork().getName());

		assertEquals(1, emails.size());
		Object[] email = emails.get(0);
		assertEquals("alerts@example.org", email[0]);
		// The sender name is the portal's default from name.
		assertEquals("Console", email[1]);
		// The comma-separated toAddresses attribute arrives split into a String array.
		assertEquals(Arrays.asList("a@example.org", "b@example.org"), Arrays.asList((String[]) email[2]));
		assertEquals("Alert for Station Group: Lab 1234", email[3]);
		// The body is the alert date, then the message, then the URL as a link.
		assertEquals(msgDate(alert.getDate()) + ": " + alert.getMessage() + "<br><a href=\"" + url + "\">" + url + "</a>",
				email[4]);
		assertEquals(Boolean.TRUE, email[5]);
		// After a successful run the stored job is saved back exactly once.
		assertEquals(Arrays.asList(stored), savedJobs);
	}

	@Test
	public void networkCountsAlertFromTheThresholdOnOneAlertPerBreachedCount() throws Exception {
		stored.getAttributes().put("minimumViolations", "5");
		stored.getAttributes().put("minimumServiceLevelViolations", "3");
		// Group 1 reaches both minimums (5 ≥ 5 and 3 ≥ 3), while group 2 reaches neither (4 < 5
		// and 2 < 3). So exactly two alerts are expected, both for group 1.
		rows.put(ReportType.CONNECTION_RECORDS, Arrays.<List> asList(Arrays.asList(1L, 5L, 3L, 99L), Arrays.asList(2L, 4L, 2L, 99L)));

		job.executeImpl();

		// Group 1 is looked up once even though it raises two alerts, and group 2 is never looked
		// up.
		assertEquals(Arrays.asList(1), networkLookups);
		assertEquals(2, saved.size());
		assertEquals(AlertType.AUTHORIZATION_FAILURES, saved.get(0).getType());
		assertEquals(AlertType.SERVICE_LEVEL_FAILURES, saved.get(1).getType());
		assertTrue(saved.get(1).getMessage(), saved.get(1).getMessage().startsWith("3 service level failures in station group Lab 1 "));
		// sendEmail is not set in this test, so no mail is sent.
		assertTrue(emails.isEmpty());
	}

	@Test
	public void aHostGetsOneAlertForItsNewestBreachWithAReportUrlWithoutId() throws Exception {
		stored.getAttributes().put("minimumAverageHostIOPS", "500");
		// e1 − s1 = 900000 ms, which is one 15 minute window. s0 lies 900000 ms before s1, so host
		// 7 has two consecutive windows.
		Date s1 = new Date(1700000000000L), e1 = new Date(1700000900000L), s0 = new Date(1699999100000L);
		rows.put(ReportType.HOST_STATISTICS, Arrays.<List> asList(
				Arrays.asList(7L, "esx-1", s1, e1, null, null, null, null, 300f, 250f, null),
				Arrays.asList(7L, "esx-1", s0, s1, null, null, null, null, 900f, 900f, null),
				Arrays.asList(8L, "esx-2", s1, e1, null, null, null, null, 200f, 200f, null)));

		job.executeImpl();

		// Host 7 has two rows but gets one alert, and its event starts at s1, the newer window.
		assertEquals(1, saved.size());
		Alert alert = saved.get(0);
		assertEquals(AlertType.HOST, alert.getType());
		assertEquals(Collections.singleton(AlertCondition.DISK_IOPS_EXCEEDED), alert.getConditions());
		// Unlike a network alert, the host URL carries no id, and the message names the host.
		assertEquals("Alert: host esx-1 exceeded its thresholds", alert.getMessage());
		assertEquals(MGR + "/report/host/workflows/machineinspector/datename/custom/startdate/" + urlDate(s1) + "/enddate/" + urlDate(e1),
				alert.getReportUrl().toExternalForm());
		assertEquals(s1, events.get(0).getQueryStartDate());
	}

	@Test
	public void emailWithoutSenderFailsTheRunAfterTheAlertIsSavedAndSkipsTheJobSave() throws Exception {
		stored.getAttributes().put("minimumViolations", "1");
		stored.getAttributes().put("sendEmail", "true");
		stored.getAttributes().put("toAddresses", "a@example.org");
		// The sender address is left unset, while sendEmail and the recipients are given.
		rows.put(ReportType.CONNECTION_RECORDS, Arrays.<List> asList(Arrays.asList(1L, 1L, 0L, 0L)));

		try {
			job.executeImpl();
			fail("no sender address must fail the run");
		} catch (IllegalArgumentException e) {
			assertEquals("From address not specified with job set for email alerts", e.getMessage());
		}
		// The alert is saved and its event published before the missing sender is detected.
		// Neither is undone, and the job is never saved back.
		assertEquals(1, saved.size());
		assertEquals(1, events.size());
		assertTrue(emails.isEmpty());
		assertTrue(savedJobs.isEmpty());
	}
}
