/*
 * Tests the log record service against a proxy DAO that stores the arguments of its latest call in
 * lastArgs. The proxy returns a one-record list for getByAttributes, 45 for countByAttributes and
 * the given object for save, and throws on any other method. Each test makes one service call and
 * then reads lastArgs by position, so the asserted indexes follow the DAO methods' parameter
 * order. Authentication placed in the Acegi security context is cleared after every test.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.LogRecordContainer;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;

/**
 * The log record service turns the time bounds of a query into dates (unbounded when not
 * positive) and records the calling user on saved records.
 */
public class LogRecordServiceImplTest {

	/**
	 * Serves both as the single row the DAO's query returns and as the record the save tests pass
	 * in.
	 */
	private final LogRecord record = new DefaultLogRecord();

	/**
	 * Overwritten by every DAO call; the assertions see only the most recent one.
	 */
	private Object[] lastArgs;

	private LogRecordServiceImpl service;

	@Before
	public void setUp() {
		service = new LogRecordServiceImpl();
		service.setServiceContextHolder(new ServiceContextHolder());
		service.setLogRecordDao((LogRecordDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { LogRecordDao.class }, (proxy, method, args) -> {
					lastArgs = args;
					if (method.getName().equals("getByAttributes")) {
						return Collections.singletonList(record);
					}
					if (method.getName().equals("countByAttributes")) {
						return 45;
					}
					if (method.getName().equals("save")) {
						return args[0];
					}
					// Any DAO method outside the three stubbed ones fails the test, so the service
					// may call only these.
					throw new UnsupportedOperationException(method.getName());
				}));
	}

	@After
	public void tearDown() {
		// Without this, the authentication set by the save test would stay on the thread and could
		// change what later tests save.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void positiveBoundsBecomeDates() throws Exception {
		int[] levels = { 1, 2 };
		LogRecordContainer container = service.getLogRecords(1000L, 2000L, levels, null, "x");
		// 1000 ms and 2000 ms arrive as Date(1000) and Date(2000) at positions 0 and 1.
		assertEquals(new Date(1000L), lastArgs[0]);
		assertEquals(new Date(2000L), lastArgs[1]);
		// assertSame shows the levels array reaches the DAO as the same reference.
		assertSame(levels, lastArgs[2]);
		assertEquals("x", lastArgs[4]);
		assertEquals(Collections.singletonList(record), container.getLogEntries());
	}

	@Test
	public void boundsOfZeroOrLessAreUnbounded() throws Exception {
		// 0 and -1 both become null, so a bound is kept only when it is above zero.
		service.getLogRecords(0L, -1L, null, null, null);
		assertNull(lastArgs[0]);
		assertNull(lastArgs[1]);
	}

	@Test
	public void pagedQueriesPassOrderAndPageToTheDao() throws Exception {
		String[] names = { "time" };
		SortDirection[] directions = { SortDirection.DESCENDING };
		// The sort names, directions, 40 and 20 arrive at DAO positions 5 to 8. The single fake
		// record becomes the container's one entry.
		List<LogRecord> records = service.getLogRecords(-1L, 5000L, null, null, null, names, directions, 40, 20)
				.getLogEntries();
		assertEquals(1, records.size());
		assertNull(lastArgs[0]);
		assertEquals(new Date(5000L), lastArgs[1]);
		assertArrayEquals(names, (Object[]) lastArgs[5]);
		assertArrayEquals(directions, (Object[]) lastArgs[6]);
		assertEquals(40, lastArgs[7]);
		assertEquals(20, lastArgs[8]);
	}

	@Test
	public void theCountUsesTheSameBounds() throws Exception {
		// 45 is the fake count returned unchanged, and the lower bound of 0 becomes null just as
		// it does for queries.
		assertEquals(45, service.getCount(0L, 3000L, null, null, null));
		assertNull(lastArgs[0]);
		assertEquals(new Date(3000L), lastArgs[1]);
	}

	@Test
	public void aSavedRecordCarriesTheAuthenticatedUser() throws Exception {
		DefaultUser caller = new DefaultUser();
		caller.setName("admin");
		// The principal is the DefaultUser object itself, which the service is expected to put on
		// the record.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(caller, "pw"));
		DefaultUser other = new DefaultUser();
		other.setName("someone else");
		record.setUser(other);
		// The authenticated caller replaces the user the record already had.
		assertSame(caller, service.save(record).getUser());
	}

	@Test
	public void withoutAnAuthenticatedUserTheRecordKeepsItsUser() throws Exception {
		DefaultUser own = new DefaultUser();
		record.setUser(own);
		// With no authentication in the context, save leaves the record's own user untouched.
		assertSame(own, service.save(record).getUser());
	}
}
