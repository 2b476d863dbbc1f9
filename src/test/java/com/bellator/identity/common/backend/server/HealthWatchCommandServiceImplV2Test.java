package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.DefaultDataObjectFactory;

/**
 * V2 keeps each Item as a named component status, in document order, rather than filling fixed
 * fields. The class also covers building the diagnostics zip from a file list.
 */
public class HealthWatchCommandServiceImplV2Test {

	private static final String DBF = "javax.xml.parsers.DocumentBuilderFactory";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
		System.clearProperty(DBF);
	}

	/**
	 * The DAO ignores the command text and always exits with 0. Passing null xml is only for tests
	 * that never call getHealthStatus.
	 */
	private static HealthWatchCommandServiceImplV2 service(final String xml) {
		HealthWatchCommandServiceImplV2 service = new HealthWatchCommandServiceImplV2();
		service.setDataObjectFactory(new DefaultDataObjectFactory());
		service.setSystemCommandDao(new SystemCommandDao() {
			public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
				out.append(xml);
				return 0;
			}

			public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException();
			}

			public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
				throw new UnsupportedOperationException();
			}
		});
		return service;
	}

	@Test
	public void truncatedDiagnosticsOutputIsAnError() {
		try {
			service("<IGatewayHealthStatus inline=\"No\" mode=\"monitor\" stateless=\"Yes\">").getHealthStatus();
			fail("output that is not well-formed must be reported");
		} catch (ServiceException e) {
			assertEquals(1004, e.getErrorCode());
		}
	}

	@Test
	public void everyItemBecomesAComponentStatus() throws Exception {
		DefaultApplianceStatusV2 status = service("<IGatewayHealthStatus inline=\"No\" mode=\"monitor\" stateless=\"Yes\">"
				+ "<GeneralStatus>INFO</GeneralStatus>"
				+ "<Item name=\"Disk Space\"><ItemDetail>71% full</ItemDetail><ItemStatus>INFO</ItemStatus></Item>"
				+ "<Item name=\"Interfaces\"><ItemDetail>Port 1: rx=7</ItemDetail></Item>"
				+ "</IGatewayHealthStatus>").getHealthStatus();

		assertEquals("INFO", status.getGeneralStatus());
		// The state comes from the stateless attribute.
		assertEquals("Yes", status.getState());
		List<ApplianceComponentStatusV2> items = new ArrayList<ApplianceComponentStatusV2>(
				status.getComponentStatuses().getApplianceComponentStatusV2Collection());
		// Items keep document order, so index 0 is the first Item in the output.
		assertEquals(2, items.size());
		assertEquals("Disk Space", items.get(0).getName());
		assertEquals("71% full", items.get(0).getDetails());
		assertEquals("an item without status is None, without details", "None", items.get(1).getStatus());
		assertNull(items.get(1).getDetails());
	}

	@Test
	public void diagnosticsZipHoldsTheListedFilesLessTheExcluded() throws Exception {
		File logs = tmp.newFolder("logs");
		Files.write(new File(logs, "a.log").toPath(), "a".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(logs, "secret.log").toPath(), "s".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(logs, "b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));
		File list = tmp.newFile("list");
		// One path pattern per line; a line starting with "-" excludes a path. b.txt is left out
		// because it does not match *.log.
		Files.write(list.toPath(), (logs + "/*.log\n-" + logs + "/secret.log\n").getBytes(StandardCharsets.UTF_8));
		HealthWatchCommandServiceImplV2 service = service(null);
		service.setDiagnosticsFileList(list.getPath());
		// The diagnostics command runs before the zip is built. The file it writes therefore
		// matches the *.log pattern and is expected in the zip.
		service.setDiagnosticsCommand("echo c > '" + logs + "/prepared.log'");
		// The group of a file this test just created, so the test depends on no fixed group name.
		service.setServiceGroupName(Files.readAttributes(list.toPath(), PosixFileAttributes.class).group().getName());

		File zip = new File(service.getDiagnosticsZipFileName());

		List<String> names = new ArrayList<String>();
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				// Entry names may carry directory parts; only the last segment is compared.
				names.add(entry.getName().substring(entry.getName().lastIndexOf('/') + 1));
			}
		} finally {
			// Deleted even if reading fails, because the TemporaryFolder rule only cleans up what
			// it created itself.
			zip.delete();
		}
		// The zip's entry order is not relied on.
		Collections.sort(names);
		assertEquals("[a.log, prepared.log]", names.toString());
	}

	@Test
	public void diagnosticsZipNeedsAFileList() {
		try {
			service(null).getDiagnosticsZipFileName();
			fail("a missing file list must be refused");
		} catch (ServiceException e) {
			// A missing file list is refused with 1001 before any zip is built.
			assertEquals(1001, e.getErrorCode());
			assertTrue(e.getMessage().contains("File list"));
		}
	}
}
