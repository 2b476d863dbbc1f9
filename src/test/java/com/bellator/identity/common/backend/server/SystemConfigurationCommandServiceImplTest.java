/*
 * Checks how the system configuration command service turns DAO data into text and back, and how
 * it reports DAO failures. The DAO is a java.lang.reflect.Proxy. Its handler stores each call's
 * first argument in calls under the method name and answers from answers, throwing the entry
 * instead when it is a RuntimeException. A test primes answers, calls one service method, then
 * inspects calls or the returned value. A failing getSnmpLocation is expected to come back as
 * ServiceException 1002, while a failing getManagerAddress is expected to reach the caller
 * unwrapped.
 */
package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;

public class SystemConfigurationCommandServiceImplTest {

	/** Last argument each DAO method was called with, by method name. */
	private final Map<String, Object> calls = new HashMap<String, Object>();
	/** Values the DAO answers, by method name; an exception is thrown. */
	private final Map<String, Object> answers = new HashMap<String, Object>();
	private SystemConfigurationCommandServiceImpl service;

	@Before
	public void setUp() {
		// JUnit builds a new test instance for each test method, so calls and answers start empty
		// in every test.
		service = new SystemConfigurationCommandServiceImpl();
		service.setSystemConfigurationDao((SystemConfigurationDao) Proxy.newProxyInstance(
				SystemConfigurationDao.class.getClassLoader(), new Class<?>[] { SystemConfigurationDao.class },
				(proxy, method, args) -> {
					// args is null for methods without parameters, and only the first argument is
					// kept, which is enough for the one-argument setters these tests check.
					calls.put(method.getName(), args == null ? null : args[0]);
					Object answer = answers.get(method.getName());
					if (answer instanceof RuntimeException) {
						throw (RuntimeException) answer;
					}
					return answer;
				}));
	}

	@Test
	public void serversAreGivenAsAddressText() throws Exception {
		// The IPv6 loopback ::1 must come back as 0:0:0:0:0:0:0:1, the uncompressed form that
		// InetAddress.getHostAddress writes.
		answers.put("getDnsServers", Arrays.asList(InetAddress.getByName("10.0.0.53"), InetAddress.getByName("::1")));

		assertEquals(Arrays.asList("10.0.0.53", "0:0:0:0:0:0:0:1"), service.getDnsServers());
	}

	@Test
	public void blankServerEntriesAreSkipped() throws Exception {
		// Of the four entries, the blank one and the null are dropped, so the DAO gets two
		// addresses in their input order.
		service.setNtpServers(Arrays.asList("10.0.0.123", " ", null, "192.168.1.1"));

		assertEquals(Arrays.asList(InetAddress.getByName("10.0.0.123"), InetAddress.getByName("192.168.1.1")),
				calls.get("setNtpServers"));
	}

	@Test
	public void missingServerListIsPassedOnAsNull() throws Exception {
		// Seeding a non-null marker lets assertNull prove that the DAO was called with null rather
		// than not called at all.
		calls.put("setDnsServers", "not called");
		service.setDnsServers(null);

		assertNull(calls.get("setDnsServers"));
	}

	@Test
	public void daoFailureIsReportedAsServiceError1002() {
		// The same instance is kept so the test can check that it becomes the cause itself, not a
		// copy.
		DataAccessException failure = new DataAccessResourceFailureException("snmp config unreadable");
		answers.put("getSnmpLocation", failure);
		try {
			service.getSnmpLocation();
			fail("a DAO failure must be reported");
		} catch (ServiceException e) {
			assertEquals(1002, e.getErrorCode());
			assertSame(failure, e.getCause());
		}
	}

	@Test
	public void managerAddressFailurePassesThroughUnwrapped() throws Exception {
		DataAccessException failure = new DataAccessResourceFailureException("no manager file");
		answers.put("getManagerAddress", failure);
		try {
			service.getManagerAddress();
			fail("the DAO failure must reach the caller");
		} catch (DataAccessException e) {
			assertSame(failure, e);
		}
	}
}
