/*
 * These tests drive ExternalScriptSoftwareUpdateCommandDaoImpl on its own. A stub SystemCommandDao
 * records each script it is asked to run instead of running it, and a proxy SystemConfigurationDao
 * answers only getVersion. Each test builds a zip of one-line echo entries in a temporary folder
 * and hands it to executeUpdate. It then checks which scripts ran and in what order, how the
 * update ended, and that nothing is left in the work directory.
 */
package com.bellator.identity.common.backend.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;

public class ExternalScriptSoftwareUpdateCommandDaoImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ExternalScriptSoftwareUpdateCommandDaoImpl dao;
	private File workDir;
	/**
	 * Script names are recorded in the order the DAO runs them; JUnit makes a new instance for
	 * each test, so the list starts empty every time.
	 */
	private final List<String> scriptsRun = new ArrayList<String>();
	/**
	 * This is the index of the run that should fail; -1 means every script succeeds.
	 */
	private int failingScript = -1;

	@Before
	public void setUp() throws IOException {
		workDir = tmp.newFolder("work");
		dao = new ExternalScriptSoftwareUpdateCommandDaoImpl();
		dao.setTempDirectory(workDir.getPath());
		// With the ".sh" suffix, entries such as readme.txt are exploded but never run.
		dao.setCommandFileSuffix(".sh");
		dao.setSystemCommandDao(new SystemCommandDao() {
			// The two other overloads throw, so a test fails if the DAO runs scripts through them.
			public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException(command);
			}

			public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException();
			}

			public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
				// Each script must be run by sh from the work directory, with a file from the
				// exploded archive as its argument.
				assertEquals("sh", command[0]);
				assertEquals(workDir, dir);
				assertTrue("the script is run from the exploded archive", new File(command[1]).isFile());
				scriptsRun.add(new File(command[1]).getName());
				// The run at index failingScript exits with 3, the value the failure message must
				// quote.
				return scriptsRun.size() - 1 == failingScript ? 3 : 0;
			}
		});
		// The running version is 4.1.0-2, which the required-version test is compared against.
		dao.setSystemConfigurationDao(version("4.1.0-2"));
	}

	private static SystemConfigurationDao version(final String version) {
		return (SystemConfigurationDao) Proxy.newProxyInstance(SystemConfigurationDao.class.getClassLoader(),
				new Class<?>[] { SystemConfigurationDao.class }, (proxy, method, args) -> {
					if (method.getName().equals("getVersion")) {
						return version;
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}

	private DefaultSoftwareUpdateJob job(String requiredVersion, String... entries) throws IOException {
		// TemporaryFolder.newFile throws if the file already exists, so job can be called only
		// once per test.
		File zip = tmp.newFile("update.zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Each entry holds "echo" and its own name; the stub never reads that content.
				out.write(("echo " + entry).getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		DefaultSoftwareUpdateDescriptor descriptor = new DefaultSoftwareUpdateDescriptor();
		descriptor.setUpdateName("update");
		descriptor.setRequiredVersion(requiredVersion);
		DefaultSoftwareUpdateJob job = new DefaultSoftwareUpdateJob();
		job.setDescriptor(descriptor);
		job.setUpdateFile(zip);
		return job;
	}

	@Test
	public void scriptsOfTheArchiveRunInNameOrderAndAreCleanedUp() throws Exception {
		// The entries are added out of order and include a non-script, so the expected list shows
		// both the sorting and the filtering.
		String output = dao.executeUpdate(job(null, "20_second.sh", "readme.txt", "10_first.sh"));

		assertEquals("[10_first.sh, 20_second.sh]", scriptsRun.toString());
		assertTrue(output.endsWith(SoftwareUpdateCommandDao.EXECUTION_SUCCESS_MSG));
		assertEquals("exploded files are removed", 0, workDir.listFiles().length);
	}

	@Test
	public void firstFailingScriptStopsTheUpdate() throws Exception {
		// The first script fails, so the second must never run.
		failingScript = 0;
		StringWriter output = new StringWriter();
		try {
			dao.executeUpdate(job(null, "1.sh", "2.sh"), output);
			fail("a failing script must fail the update");
		} catch (DataAccessResourceFailureException expected) {
			assertTrue(expected.getMessage().contains("1.sh with exit value 3"));
		}
		assertEquals("[1.sh]", scriptsRun.toString());
		assertTrue(!output.toString().contains(SoftwareUpdateCommandDao.EXECUTION_SUCCESS_MSG));
		assertEquals(0, workDir.listFiles().length);
	}

	@Test
	public void updateForAnotherVersionRunsNothing() throws Exception {
		try {
			// The required version 4.0.0-1 differs from the running 4.1.0-2, so nothing may run.
			dao.executeUpdate(job("4.0.0-1", "1.sh"));
			fail("a required version other than the running one must be refused");
		} catch (DataAccessResourceFailureException expected) {
			assertTrue(scriptsRun.isEmpty());
		}
		assertEquals(0, workDir.listFiles().length);
	}

	@Test
	public void archiveEntryEscapingTheWorkDirectoryIsRefused() throws Exception {
		try {
			// The "../evil.sh" entry would resolve next to the work directory, in the temporary
			// root, where the check below looks for it.
			dao.executeUpdate(job(null, "../evil.sh"));
			fail("an entry outside the work directory must be refused");
		} catch (DataAccessResourceFailureException expected) {
			assertTrue(scriptsRun.isEmpty());
		}
		assertTrue(!new File(tmp.getRoot(), "evil.sh").exists());
	}
}
