package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.Writer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.data.ApplianceComponentStatus.StatusType;
import com.bellator.identity.common.data.DefaultApplianceStatus;
import com.bellator.identity.common.data.DefaultDataObjectFactory;

/**
 * Runs getHealthStatus against canned health_diag XML and checks how the output maps onto the
 * appliance status. Error 1004 is expected both for a failing command and for XML that is not
 * well-formed.
 */
public class HealthWatchCommandServiceImplTest {

	private static final String DBF = "javax.xml.parsers.DocumentBuilderFactory";

	/**
	 * The XFire dependencies bring xercesImpl 2.6.2, whose factory lacks
	 * setFeature; the parsing rules are tested with the JDK parser.
	 */
	@BeforeClass
	public static void useJdkParser() {
		System.setProperty(DBF, "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
	}

	@AfterClass
	public static void restoreParser() {
		// Clearing the property returns the parser lookup to its normal search, so later test
		// classes in the same JVM are not tied to the JDK parser.
		System.clearProperty(DBF);
	}

	private static final String HEAD = "<IGatewayHealthStatus inline=\"Yes\" mode=\"monitor\" stateless=\"No\">";

	/**
	 * Only the string form of executeCommand is answered, and the exact command line is asserted.
	 * The array forms throw, so calling them fails the test.
	 */
	private static DefaultApplianceStatus status(final String xml, final int exitValue) throws ServiceException {
		HealthWatchCommandServiceImpl service = new HealthWatchCommandServiceImpl();
		service.setDataObjectFactory(new DefaultDataObjectFactory());
		service.setSystemCommandDao(new SystemCommandDao() {
			public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
				assertEquals("/opt/tnt/bin/health_diag --xml", command);
				out.append(xml);
				return exitValue;
			}

			public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException();
			}

			public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
				throw new UnsupportedOperationException();
			}
		});
		return service.getHealthStatus();
	}

	@Test
	public void diagnosticsOutputFillsTheStatus() throws Exception {
		DefaultApplianceStatus status = status(HEAD + "<GeneralStatus>NO</GeneralStatus>"
				+ "<Item name=\"Services\"><ItemErrorMessage>httpd stopped</ItemErrorMessage><ItemStatus>NO</ItemStatus></Item>"
				+ "<Item name=\"Bridge\"><ItemDetail>rx=3090750</ItemDetail><ItemStatus>OK</ItemStatus></Item>"
				+ "<Item name=\"High Availability\"><ItemStatus>OK</ItemStatus></Item>"
				+ "</IGatewayHealthStatus>", 0);

		assertEquals(StatusType.NO, status.getGeneralStatus());
		assertEquals("Yes", status.getInline());
		assertEquals("monitor", status.getMode());
		assertEquals("No", status.getState());
		// The High Availability item is present here; the next test shows that its absence reads
		// as disabled.
		assertTrue(status.isHighAvailabilityEnabled());
		assertEquals(StatusType.NO, status.getServices().getStatusType());
		assertEquals("httpd stopped", status.getServices().getErrors());
		assertEquals(StatusType.OK, status.getBridge().getStatusType());
		assertEquals("rx=3090750", status.getBridge().getDetails());
		assertEquals("items the output lacks are None", StatusType.None, status.getGrdFiles().getStatusType());
	}

	@Test
	public void unknownStatusTextCountsAsNoneAndDropsTheDetails() throws Exception {
		DefaultApplianceStatus status = status(HEAD + "<GeneralStatus>ok</GeneralStatus>"
				+ "<Item name=\"System Modules\"><ItemDetail>loaded</ItemDetail><ItemStatus>MAYBE</ItemStatus></Item>"
				+ "</IGatewayHealthStatus>", 0);

		// Lower-case "ok" is not taken as OK, so status text matching is case-sensitive.
		assertEquals(StatusType.None, status.getGeneralStatus());
		assertEquals(StatusType.None, status.getSystemModules().getStatusType());
		// Details are dropped when the item's status text is not recognised.
		assertNull(status.getSystemModules().getDetails());
		assertFalse("no High Availability item", status.isHighAvailabilityEnabled());
	}

	@Test
	public void failingDiagnosticsCommandIsAnError() {
		try {
			// The output is well-formed, so only the exit value of 2 can cause the error.
			status(HEAD + "<GeneralStatus>OK</GeneralStatus></IGatewayHealthStatus>", 2);
			fail("a failing diagnostics command must be reported");
		} catch (ServiceException e) {
			assertEquals(1004, e.getErrorCode());
		}
	}

	@Test
	public void truncatedDiagnosticsOutputIsAnError() {
		try {
			// The closing IGatewayHealthStatus tag is missing.
			status(HEAD + "<GeneralStatus>OK</GeneralStatus>", 0);
			fail("output that is not well-formed must be reported");
		} catch (ServiceException e) {
			assertEquals(1004, e.getErrorCode());
		}
	}
}
