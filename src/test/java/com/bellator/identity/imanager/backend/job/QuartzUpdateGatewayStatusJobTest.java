/*
 * Tests QuartzUpdateGatewayStatusJob.executeImpl. The job fetches each gateway's status from the
 * health service on the job's executor and stores it on the gateway. For a bad component it also
 * adds an alert and a log record, and its result text counts updated and failed stations. The
 * proxied collaborators are driven by shared fields: gateways and statuses hold the data per id,
 * while failingSaveId, silentGatewayId and unreadableGatewayId make one gateway fail on save,
 * hang, or throw. The lists that collect saves, alerts and log records are synchronized, because
 * calls can arrive from the executor's threads.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceComponentStatusV2Container;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.DefaultApplianceComponentStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.IManagerHealthService;

public class QuartzUpdateGatewayStatusJobTest {

	private final Map<Integer, DefaultGateway> gateways = new LinkedHashMap<Integer, DefaultGateway>();
	private final Map<Integer, ApplianceStatusV2> statuses = new LinkedHashMap<Integer, ApplianceStatusV2>();
	private final List<Object> savedGateways = Collections.synchronizedList(new ArrayList<Object>());
	private final List<Alert> alerts = Collections.synchronizedList(new ArrayList<Alert>());
	private final List<LogRecord> logged = Collections.synchronizedList(new ArrayList<LogRecord>());
	/**
	 * Counted down only when the silent gateway's sleep is interrupted, which is how the timeout
	 * test proves the worker was cancelled.
	 */
	private final CountDownLatch interrupted = new CountDownLatch(1);
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * -1 selects no gateway, since the tests use positive ids.
	 */
	private int failingSaveId = -1;
	private int silentGatewayId = -1;
	private int unreadableGatewayId = -1;
	private QuartzUpdateGatewayStatusJob job;

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Before
	public void setUp() {
		final DefaultPortal portal = new DefaultPortal();
		portal.setInviteUrl("https://center.example.org");
		job = new QuartzUpdateGatewayStatusJob();
		job.setDataObjectFactory(new DefaultDataObjectFactory());
		job.setExecutorService(executor);
		// Five seconds leaves ordinary runs room to finish; the timeout test lowers this to 100
		// ms.
		job.setWaitTimeoutMs(5000);
		// A component whose status equals this text is treated as bad and raises the alert.
		job.setStatusBadText("NO");
		// {0} takes the portal's invite URL and {1} the gateway id, so gateway 3 gets a link
		// ending in /gateway?id=3.
		job.setGatewayDetailsUrlTemplate("{0}/gateway?id={1}");
		job.setUpdateAlertsOnErrorConditions(true);
		job.setUpdateLogOnErrorConditions(true);
		job.setPortalDao(fake(PortalDao.class, (p, m, args) -> portal));
		job.setAlertDao(fake(AlertDao.class, (p, m, args) -> alerts.add((Alert) args[0])));
		job.setLogRecordDao(fake(LogRecordDao.class, (p, m, args) -> logged.add((LogRecord) args[0])));
		// Dispatches by method name: getAll and getById read the map, and any other method is
		// treated as a save whose first argument is a DefaultGateway.
		job.setGatewayDao(fake(GatewayDao.class, (p, m, args) -> {
			if (m.getName().equals("getAll")) {
				return new ArrayList<DefaultGateway>(gateways.values());
			}
			if (m.getName().equals("getById")) {
				return gateways.get(args[0]);
			}
			// The exception is thrown before the gateway is recorded, so a failed save never
			// appears in savedGateways.
			if (((DefaultGateway) args[0]).getId() == failingSaveId) {
				throw new DataIntegrityViolationException("constraint");
			}
			savedGateways.add(args[0]);
			return args[0];
		}));
		// The first argument is the gateway id. The silent gateway sleeps 10 seconds, longer than
		// any wait set here; on interruption it releases the latch and rethrows.
		job.setIManagerHealthService(fake(IManagerHealthService.class, (p, m, args) -> {
			if (args[0].equals(silentGatewayId)) {
				try {
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
					interrupted.countDown();
					throw e;
				}
			}
			if (args[0].equals(unreadableGatewayId)) {
				throw new IllegalStateException("no answer");
			}
			// A gateway registered with a null status gets null here.
			return statuses.get(args[0]);
		}));
		// A transaction manager that does nothing, so the job's transaction handling runs without
		// a database.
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

	@After
	public void tearDown() {
		// shutdownNow interrupts any worker still sleeping, so no thread outlives the test.
		executor.shutdownNow();
	}

	/**
	 * Both maps keep insertion order, so getAll returns gateways in the order they were created.
	 */
	private DefaultGateway gateway(int id, String name, ApplianceStatusV2 status) {
		DefaultGateway gw = new DefaultGateway();
		gw.setId(id);
		gw.setName(name);
		gateways.put(id, gw);
		statuses.put(id, status);
		return gw;
	}

	private static DefaultApplianceStatusV2 status(String general, DefaultApplianceComponentStatusV2... components) {
		DefaultApplianceStatusV2 status = new DefaultApplianceStatusV2();
		status.setGeneralStatus(general);
		status.setComponentStatuses(new ApplianceComponentStatusV2Container(
				Arrays.<ApplianceComponentStatusV2> asList(components)));
		return status;
	}

	@Test
	public void aBadComponentIsStoredOnTheGatewayAlertedAndLogged() throws Exception {
		DefaultApplianceStatusV2 status = status("WARN", new DefaultApplianceComponentStatusV2("Network", "NO", "link down"),
				new DefaultApplianceComponentStatusV2("Disk", "OK", null));
		DefaultGateway gw = gateway(3, "gw-a", status);

		assertEquals("Successfully updated status for 1 station(s).", job.executeImpl());

		assertEquals(Arrays.asList(gw), savedGateways);
		assertEquals("WARN", gw.getLastStatusUpdateSummary());
		assertSame(status, gw.getLastStatusUpdateDetails());
		assertNotNull(gw.getLastStatusUpdateTime());
		assertEquals(1, alerts.size());
		Alert alert = alerts.get(0);
		assertEquals(AlertCategory.STATUS, alert.getCategory());
		assertEquals(AlertType.STATUS, alert.getType());
		assertEquals(Collections.singleton(AlertCondition.STATION_STATUS_INVALID), alert.getConditions());
		assertEquals("https://center.example.org/gateway?id=3", alert.getReportUrl().toString());
		assertTrue(alert.getMessage(), alert.getMessage().contains("gw-a") && alert.getMessage().contains("link down"));
		assertEquals(1, logged.size());
		assertEquals(alert.getMessage(), logged.get(0).getMessage());
		assertEquals(1, logged.get(0).getLevel());
	}

	@Test
	public void aMalformedDetailsUrlOnlyDropsTheLinkFromTheAlert() throws Exception {
		job.setGatewayDetailsUrlTemplate("no scheme {0} {1}");
		gateway(3, "gw-a", status("WARN", new DefaultApplianceComponentStatusV2("Network", "NO", "link down")));

		job.executeImpl();

		assertEquals(1, alerts.size());
		assertNull(alerts.get(0).getReportUrl());
	}

	@Test
	public void aGatewayThatCannotBeSavedIsCountedAsFailed() throws Exception {
		gateway(3, "gw-a", status("OK"));
		gateway(4, "gw-b", status("OK"));
		failingSaveId = 4;

		assertEquals("Successfully updated status for 1 station(s).  Failed to update status for 1 station(s).",
				job.executeImpl());
		assertEquals(1, savedGateways.size());
	}

	@Test
	public void aGatewayWhoseStatusCannotBeReadIsCountedAsFailed() throws Exception {
		gateway(3, "gw-a", status("OK"));
		gateway(4, "gw-b", status("OK"));
		unreadableGatewayId = 4;

		assertEquals("Successfully updated status for 1 station(s).  Failed to update status for 1 station(s).",
				job.executeImpl());
		assertEquals(1, savedGateways.size());
	}

	@Test
	public void aGatewayWithoutStatusCountsAsUpdatedButIsNotSaved() throws Exception {
		gateway(3, "gw-a", null);

		assertEquals("Successfully updated status for 1 station(s).", job.executeImpl());
		assertTrue(savedGateways.isEmpty());
	}

	@Test
	public void aGatewayThatDoesNotAnswerInTimeIsCountedNowhereAndItsWorkerCancelled() throws Exception {
		job.setWaitTimeoutMs(100);
		gateway(3, "gw-a", status("OK"));
		silentGatewayId = 3;

		assertEquals("Successfully updated status for 0 station(s).", job.executeImpl());
		assertTrue("worker interrupted", interrupted.await(2, TimeUnit.SECONDS));
	}
}
