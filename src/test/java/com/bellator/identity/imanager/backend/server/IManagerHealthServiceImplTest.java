/*
 * Tests the health service's gateway status and diagnostics calls against in-memory fakes. A
 * map-backed proxy stands in for the gateway DAO. A CxfUtil subclass records each client it is
 * asked to build and hands back a proxy client. That client counts destroy calls, throws
 * callFailure when one is set, and otherwise answers every invocation with a one-element array
 * holding the shared answer. Each test changes this shared state (gateway map, callFailure,
 * endpoint templates, collect command) before one service call, then checks the result, the
 * contacted list and the destroy count.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.activation.DataHandler;

import org.apache.cxf.endpoint.Client;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.HealthWatchCommandServiceV2;
import com.bellator.identity.common.backend.service.HealthWatchServiceV2;
import com.bellator.identity.common.backend.util.CxfUtil;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;

public class IManagerHealthServiceImplTest {

	/**
	 * Gateways the fake DAO hands out, keyed by id; an id missing here, such as 99, makes the DAO
	 * return null.
	 */
	private final Map<Integer, DefaultGateway> gateways = new HashMap<Integer, DefaultGateway>();
	/**
	 * One entry per client built, as the service interface's simple name, a space and the address;
	 * empty means the service created no client.
	 */
	private final List<String> contacted = new ArrayList<String>();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Every successful fake client call returns this same object, so tests can check the service
	 * passes it through with assertSame.
	 */
	private final DefaultApplianceStatusV2 answer = new DefaultApplianceStatusV2();
	/**
	 * When set, every fake client call except destroy throws it, simulating a failed remote call.
	 */
	private RuntimeException callFailure;
	/**
	 * Counts destroy calls over all fake clients; after one service call, successful or failed,
	 * the tests expect exactly 1.
	 */
	private int destroyed;
	private IManagerHealthServiceImpl service;
	/**
	 * Temporary archive made by the diagnostics test; tearDown deletes it when set.
	 */
	private File zip;

	@Before
	public void setUp() throws Exception {
		service = new IManagerHealthServiceImpl();
		// ADDRESS_TO_REPLACE is the token the service swaps for the gateway's address; the
		// tokenless-template test shows a template without it is refused.
		service.setGatewayEndpointTemplateV2("https://ADDRESS_TO_REPLACE:8443/services/HealthWatchServiceV2");
		service.setPrivEndpointTemplate("http://ADDRESS_TO_REPLACE:8080/command/HealthWatchCommandServiceV2");
		service.setTaskExecutorServices(Arrays.<ExecutorService> asList(executor));
		// Whatever DAO method is called, the proxy answers with the map entry for its first
		// argument.
		service.setGatewayDao((GatewayDao) Proxy.newProxyInstance(GatewayDao.class.getClassLoader(),
				new Class<?>[] { GatewayDao.class }, (p, m, args) -> gateways.get(args[0])));
		service.setCxfUtil(new CxfUtil() {
			public Client createClient(Class<?> serviceClass, String address, boolean mtomEnabled) {
				contacted.add(serviceClass.getSimpleName() + " " + address);
				return (Client) Proxy.newProxyInstance(Client.class.getClassLoader(), new Class<?>[] { Client.class },
						(p, m, args) -> {
							// Destroy is checked before callFailure, so cleanup after a failed
							// call is still counted rather than throwing.
							if (m.getName().equals("destroy")) {
								destroyed++;
								return null;
							}
							if (callFailure != null) {
								throw callFailure;
							}
							// The service's result must be the first element of this array, since
							// the tests get back the very answer object.
							return new Object[] { answer };
						});
			}
		});
		answer.setGeneralStatus("OK");
		// Gateway 3 has one interface, named COLLECT_IF, with an IPv6 DNS name; the remote-call
		// test expects that name bracketed in the URL.
		gateway(3, "gw-v6", "fe80::1");
	}

	@After
	public void tearDown() {
		// shutdownNow interrupts any task the service left running on the pool it was given.
		executor.shutdownNow();
		if (zip != null) {
			zip.delete();
		}
	}

	/**
	 * Builds a gateway whose only interface is COLLECT_IF with the given DNS name, and registers
	 * it under its id for the fake DAO.
	 */
	private DefaultGateway gateway(int id, String name, String collectorAddress) {
		DefaultGateway gw = new DefaultGateway();
		gw.setId(id);
		gw.setName(name);
		DefaultInterface collector = new DefaultInterface();
		collector.setName("COLLECT_IF");
		collector.setDnsName(collectorAddress);
		gw.setInterfaces(new java.util.HashSet<Interface>(Arrays.<Interface> asList(collector)));
		gateways.put(id, gw);
		return gw;
	}

	@Test
	public void anUnknownGatewayIsRejected() throws Exception {
		try {
			service.getGatewayHealthStatus(99);
			fail("unknown gateway accepted");
		} catch (ServiceException e) {
			// The tests expect code 1001 both here and for a tokenless template, and 1004 when a
			// call or command fails.
			assertEquals(1001, e.getErrorCode());
		}
		assertTrue(contacted.isEmpty());
	}

	@Test
	public void aRemoteGatewayIsAskedAtItsCollectorAddress() throws Exception {
		assertSame(answer, service.getGatewayHealthStatus(3));

		// The token becomes fe80::1 inside square brackets, as an IPv6 literal must be written in
		// a URL host.
		assertEquals(Arrays.asList(HealthWatchServiceV2.class.getSimpleName()
				+ " https://[fe80::1]:8443/services/HealthWatchServiceV2"), contacted);
		assertEquals(1, destroyed);
	}

	@Test
	public void theSystemGatewayIsAnsweredByThisAppliancesOwnCommandService() throws Exception {
		gateways.get(3).setSystemObject(true);

		assertSame(answer, service.getGatewayHealthStatus(3));

		assertEquals(Arrays.asList(HealthWatchCommandServiceV2.class.getSimpleName()
				+ " http://127.0.0.1:8080/command/HealthWatchCommandServiceV2"), contacted);
	}

	@Test
	public void anUnreachableGatewayGetsANetworkFailureStatusInsteadOfAnError() throws Exception {
		// The cause is a SocketTimeoutException. With an IllegalStateException cause, as in the
		// next test, the same call throws instead of returning a status.
		callFailure = new RuntimeException("could not send", new SocketTimeoutException("Read timed out"));

		ApplianceStatusV2 status = service.getGatewayHealthStatus(3);

		// The substitute status is NO overall, with a single Network component that carries the
		// timeout's message as its details.
		assertEquals("NO", status.getGeneralStatus());
		List<ApplianceComponentStatusV2> components = new ArrayList<ApplianceComponentStatusV2>(
				status.getComponentStatuses().getApplianceComponentStatusV2Collection());
		assertEquals(1, components.size());
		assertEquals("Network", components.get(0).getName());
		assertEquals("NO", components.get(0).getStatus());
		assertEquals("Read timed out", components.get(0).getDetails());
		// The client is destroyed even though the call threw.
		assertEquals(1, destroyed);
	}

	@Test
	public void anyOtherCallFailureIsAServiceError() throws Exception {
		callFailure = new RuntimeException("fault", new IllegalStateException("bad reply"));
		try {
			service.getGatewayHealthStatus(3);
			fail("failure not reported");
		} catch (ServiceException e) {
			assertEquals(1004, e.getErrorCode());
		}
		assertEquals(1, destroyed);
	}

	@Test
	public void aTemplateWithoutTheAddressTokenIsRejectedBeforeAnyCall() throws Exception {
		// With no token to replace, the call must fail before any client is created, which is why
		// contacted stays empty.
		service.setGatewayEndpointTemplateV2("https://gateway:8443/services/HealthWatchServiceV2");
		try {
			service.getGatewayHealthStatus(3);
			fail("template without token accepted");
		} catch (ServiceException e) {
			assertEquals(1001, e.getErrorCode());
		}
		assertTrue(contacted.isEmpty());
	}

	@Test
	public void theLocalDiagnosticsArchiveIsTheFileTheCollectCommandNames() throws Exception {
		zip = File.createTempFile("diag", ".zip");
		// A small fixed content, so the bytes the returned handler writes can be compared exactly.
		Files.write(zip.toPath(), new byte[] { 'P', 'K', 3, 4 });
		// The command only prints the archive's path, so the service must take the file to return
		// from the command's output.
		service.setCollectAllExecutionCommand("echo " + zip.getAbsolutePath());
		gateways.get(3).setSystemObject(true);

		DataHandler archive = service.getDiagnosticsZipFile(3);

		assertEquals("application/zip", archive.getContentType());
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		archive.writeTo(content);
		assertArrayEquals(new byte[] { 'P', 'K', 3, 4 }, content.toByteArray());
		// A system gateway's archive is produced locally; no client is built.
		assertTrue(contacted.isEmpty());
	}

	@Test
	public void aFailedCollectCommandIsAServiceError() throws Exception {
		// The command prints a path but exits with status 3; the no-argument variant must report
		// this as error 1004.
		service.setCollectAllExecutionCommand("echo /nonexistent; exit 3");
		try {
			service.getDiagnosticsZipFile();
			fail("failed command accepted");
		} catch (ServiceException e) {
			assertEquals(1004, e.getErrorCode());
		}
	}
}
