/*
 * Runs the authentication event service end to end on the DAO test context's database and a
 * TestDirectory controller. The domain is saved through domainDao with an unreachable controller
 * listed ahead of the working one. The service then reads one day's events, and the test checks
 * the event count, the absence of an error status, the session rows written to the database and
 * the domain's import status text.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.dao.auth.impl.LdapAuthenticationEventDaoImpl;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.util.DateUtil;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestDirectory;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * A domain's logon events imported into tnt_audit.authsessions, read from its domain controller:
 * the stand-in of stubs/dc, started in this test on a free port.
 */
public class AuthenticationEventImportTest {

	// the DAO context: the full one still lacks beans of other areas (systemConfigurationDao)
	private final ApplicationContext context = TestContext.dao();

	@Test
	public void theLogonsAndLogoffsOfTheWindowBecomeSessions() throws Exception {
		// try-with-resources closes the directory when the test ends, including on failure.
		try (TestDirectory controller = new TestDirectory()) {
			DomainDao domains = (DomainDao) context.getBean("domainDao");
			DefaultDomain domain = new DefaultDomain();
			domain.setName("CORP");
			// The unreachable controller is listed first, so the import has to move past it to the
			// second one to find any events.
			domain.addController(TestDirectory.unreachable());
			domain.addController(controller.controller());
			// domain.getId() is read only after this save and passed to the service and queries
			// below.
			domains.save(domain);

			// the service as the program builds it, on the DAOs of the program's wiring
			DefaultAuthenticationEventServiceImpl service = new DefaultAuthenticationEventServiceImpl();
			service.setAuthEventDao(new LdapAuthenticationEventDaoImpl());
			service.setAuthSessionDao((AuthenticationSessionDao) context.getBean("authSessionDao"));
			service.setDomainDao(domains);
			service.setDateUtil(new DateUtil());
			service.setTransactionManager((PlatformTransactionManager) context.getBean("transactionManager"));
			// The window spans one day in UTC, from midnight to 23:59:59.
			int events = service.readAuthenticationEvents(domain.getId(), Date.from(Instant.parse("2026-01-15T00:00:00Z")),
					Date.from(Instant.parse("2026-01-15T23:59:59Z")));

			// Four events become three sessions below: three logons plus one logoff, which closes
			// one session with an end time.
			assertEquals(4, events);
			assertNull(service.getStatus(domain.getId()).getError());
			// host() renders the inet column as plain text without a mask, and ordering by
			// start_time gives the fixed row order checked below.
			List<Map<String, Object>> sessions = ((JdbcTemplate) context.getBean("jdbcTemplate")).queryForList(
					"select name, type, realm, host(login_ip) as ip, unique_id, start_time, end_time"
							+ " from tnt_audit.authsessions where realm = 'CORP' and start_time::date = '2026-01-15'"
							+ " order by start_time");
			assertEquals(3, sessions.size());
			assertSession(sessions.get(0), "PC1", 1, "10.20.0.11", "2026-01-15T07:55:00Z", null);
			assertSession(sessions.get(1), "alice", 0, "10.20.0.11", "2026-01-15T08:00:00Z", "2026-01-15T16:59:59Z");
			assertSession(sessions.get(2), "bob", 0, "10.20.0.12", "2026-01-15T09:30:00Z", null);
			assertEquals("S-1-5-21-1004336348-1177238915-682003330-1106", sessions.get(1).get("unique_id"));
			// The status text starts with the same count of 4 events.
			assertTrue(domains.getById(domain.getId()).getLastAuthEventImportStatus().startsWith("Imported 4"));
		}
	}

	/**
	 * Times are compared as Instants, so the time zone the Dates come back in does not matter; a
	 * missing end time must be null in the row.
	 */
	private static void assertSession(Map<String, Object> session, String name, int type, String ip, String start,
			String end) {
		assertEquals(name, session.get("name"));
		assertEquals(type, session.get("type"));
		assertEquals(ip, session.get("ip"));
		assertEquals(Instant.parse(start), ((Date) session.get("start_time")).toInstant());
		assertEquals(end == null ? null : Instant.parse(end), session.get("end_time") == null ? null
				: ((Date) session.get("end_time")).toInstant());
	}
}
