/*
 * Checks that DefaultAuthenticationEventServiceImpl replays a domain's logon and logoff events
 * into sessions and reports each import's status. Every collaborator is replaced. The domain DAO
 * returns one domain for getById, and the event DAO subclass returns the events list or throws
 * readFailure. The session DAO keeps sessions in a list and finds an open one by login address and
 * type, and the transaction manager does nothing. The executor only queues tasks. read imports
 * synchronously, while processAuthenticationEvents leaves its work in queued, so a test decides
 * when a background import finishes.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.PermissionDeniedDataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuthenticationEvent;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.AuthenticationSession;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.imanager.backend.dao.auth.impl.AbstractAuthenticationEventDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.util.DateUtil;

public class DefaultAuthenticationEventServiceImplTest {

	/**
	 * Sessions in the order they were first saved. A later save of the same session does not add a
	 * second entry.
	 */
	private final List<AuthenticationSession> sessions = new ArrayList<AuthenticationSession>();
	/**
	 * Receives the first argument of every executor call. Nothing runs until a test calls run.
	 */
	private final List<Runnable> queued = new ArrayList<Runnable>();
	private final DefaultDomain domain = new DefaultDomain();
	/**
	 * Not final, so a test can replace the whole list of events the DAO returns.
	 */
	private List<AuthenticationEvent> events = new ArrayList<AuthenticationEvent>();
	/**
	 * When set, the event DAO throws this instead of returning events, which simulates a failed
	 * read.
	 */
	private DataAccessException readFailure;
	private DefaultAuthenticationEventServiceImpl service;
	private InetAddress workstation;

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Before
	public void setUp() throws Exception {
		// Every event carries this address, so open-session lookups all match on the same
		// workstation.
		workstation = InetAddress.getByName("10.0.0.8");
		domain.setId(5);
		domain.setName("CORP");
		// One controller is enough to let a read go ahead, and a test empties this list to block
		// it.
		domain.setControllers(new ArrayList<DomainController>(Arrays.asList(new DomainController())));
		service = new DefaultAuthenticationEventServiceImpl();
		service.setDateUtil(new DateUtil());
		// getById returns the domain whatever id is asked for, and any other call returns its
		// first argument.
		service.setDomainDao(fake(DomainDao.class, (p, m, args) -> m.getName().equals("getById") ? domain : args[0]));
		service.setAuthEventDao(new AbstractAuthenticationEventDao() {
			protected Collection<AuthenticationEvent> getEventsImpl(Domain d, Date from, Date to) {
				if (readFailure != null) {
					throw readFailure;
				}
				return events;
			}
		});
		service.setAuthSessionDao(fake(AuthenticationSessionDao.class, (p, m, args) -> {
			if (m.getName().equals("getOpenSession")) {
				for (AuthenticationSession s : sessions) {
					// An open session has no end time, the same login address and the same type,
					// with type compared by identity.
					if (s.getEndTime() == null && s.getLoginIp().equals(args[0]) && s.getType() == args[1]) {
						return s;
					}
				}
				return null;
			}
			// Only the first save of a session adds it, so updates keep the list order and size.
			if (m.getName().equals("save") && !sessions.contains(args[0])) {
				sessions.add((AuthenticationSession) args[0]);
			}
			return args[0];
		}));
		// Transactions are handed out and ended without doing any work.
		service.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition definition) {
				return new SimpleTransactionStatus();
			}

			public void commit(TransactionStatus status) {
			}

			public void rollback(TransactionStatus status) {
			}
		});
		service.setScheduledExecutorService(fake(ScheduledExecutorService.class, (p, m, args) -> queued.add((Runnable) args[0])));
	}

	private AuthenticationEvent event(AuthenticationEvent.Type type, String name, long seconds) {
		AuthenticationEvent e = new AuthenticationEvent();
		e.setType(type);
		e.setName(name);
		// Times are given in seconds and stored in milliseconds, so 20 becomes 20000.
		e.setTime(new Date(seconds * 1000L));
		e.setAddress(workstation);
		// All events use the first principal type, so sessions never differ by type.
		e.setPrincipalType(AuthenticationPrincipalType.values()[0]);
		return e;
	}

	private int read() throws ServiceException {
		// Imports domain 5 for its first 60 seconds and returns the number of events processed.
		return service.readAuthenticationEvents(5, new Date(0L), new Date(60000L));
	}

	@Test
	public void eventsAreReplayedInTimeOrderIntoSessions() throws Exception {
		// Events are listed out of time order, so the asserted sessions show that the service
		// sorts them by time first.
		events = new ArrayList<AuthenticationEvent>(Arrays.asList(event(AuthenticationEvent.Type.LOGOFF, "bob", 30),
				event(AuthenticationEvent.Type.LOGON, "bob", 20), event(AuthenticationEvent.Type.LOGON, "alice", 10),
				event(AuthenticationEvent.Type.LOGON, "bob", 25)));

		assertEquals(4, read());

		assertEquals(2, sessions.size());
		// All events share one workstation, so Bob's logon at 20 s ends the session Alice opened
		// at 10 s.
		AuthenticationSession alice = sessions.get(0);
		assertEquals("alice", alice.getName());
		assertEquals(10000L, alice.getStartTime().getTime());
		assertEquals("closed one second before the next logon", 19000L, alice.getEndTime().getTime());
		AuthenticationSession bob = sessions.get(1);
		assertEquals("bob", bob.getName());
		assertEquals("a repeated logon keeps the open session", 20000L, bob.getStartTime().getTime());
		// Bob's logoff at 30 s closes his session at 29000, also one second early.
		assertEquals(29000L, bob.getEndTime().getTime());
		assertNotNull(domain.getLastAuthEventImportDate());
		assertTrue(service.getStatus(5).isComplete());
		assertNull(service.getStatus(5).getError());
	}

	@Test
	public void aDeniedReadIsReportedOnTheDomainAndTheStatus() throws Exception {
		readFailure = new PermissionDeniedDataAccessException("denied", null);

		// A denied read makes read return 0 instead of throwing.
		assertEquals(0, read());

		assertEquals("Invalid authentication credentials or authentication denied", domain.getLastAuthEventImportStatus());
		AuthenticationEventImportStatus status = service.getStatus(5);
		assertTrue(status.isComplete());
		// The status keeps the very exception the DAO threw.
		assertSame(readFailure, status.getError());
		assertNotNull(domain.getLastAuthEventImportDate());
	}

	@Test
	public void aDomainWithoutControllersCannotBeRead() throws Exception {
		domain.setControllers(new ArrayList<DomainController>());

		read();

		assertEquals("Domain must have at least on controller defined", domain.getLastAuthEventImportStatus());
		// Nothing is read, so no session is saved.
		assertTrue(sessions.isEmpty());
	}

	@Test
	public void aRunningImportBlocksAnotherForTheSameDomainUntilItCompletes() throws Exception {
		// Returns the key of the status and leaves the import queued, not finished.
		String first = service.processAuthenticationEvents(5, new Date(0L), new Date(60000L));
		assertEquals(1, queued.size());
		assertFalse(service.getStatus(first).isComplete());
		try {
			// A synchronous read of the same domain is refused with 1003 while the queued import
			// is incomplete.
			read();
			fail("second import of a running domain accepted");
		} catch (ServiceException e) {
			assertEquals(1003, e.getErrorCode());
		}

		// Running the queued task completes the first import and frees the domain.
		queued.get(0).run();
		assertTrue(service.getStatus(first).isComplete());
		read();

		// The new import replaces the finished status, so the old key finds nothing while the
		// domain id finds the new one.
		assertNull("the finished status is replaced", service.getStatus(first));
		assertTrue(service.getStatus(5).isComplete());
	}
}
