package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.impl.RpmSoftwareComponentsCommandDaoImpl;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.common.data.SoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

/**
 * An update is tracked by a status file named prefix + identifier + suffix in the log directory.
 * The service reads the worker's marker lines from that file to report status.
 */
public class SoftwareManagementCommandServiceImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SoftwareManagementCommandServiceImpl service;
	private File logDir;

	@Before
	public void setUp() throws IOException {
		logDir = tmp.newFolder("log");
		service = new SoftwareManagementCommandServiceImpl();
		service.setLogDirectory(logDir.getPath());
		service.setStatusFilePrefix("update_");
		service.setStatusFileSuffix(".status");
	}

	/**
	 * Uses the same prefix and suffix as setUp; if one changes, the other must change with it.
	 */
	private File statusFile(String id, String content) throws IOException {
		File file = new File(logDir, "update_" + id + ".status");
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void activeUpdatesAreTheIdentifiersOfStatusFiles() throws Exception {
		// With no status files the result is null, not an empty array.
		assertNull(service.isUpdateActive());
		statusFile("a1", "");
		// A file without the status prefix and suffix is not an update.
		Files.write(new File(logDir, "other.log").toPath(), new byte[0]);

		assertArrayEquals(new String[] { "a1" }, service.isUpdateActive());
	}

	@Test
	public void statusIsReadFromTheMarkersTheWorkerWrites() throws Exception {
		// An unknown identifier gives null rather than an error.
		assertNull(service.getUpdateStatus("none"));
		statusFile("run", "Software update started: now\n");
		statusFile("ok", "Software update started: x\nSoftware update execution succeeded\nSoftware update finished: y");
		statusFile("bad", "Software update started: x\nboom\nSoftware update finished: y");

		// A file with only the start marker is running (101). The success marker gives 2. A file
		// that finished without that marker gives 3, and its text goes into the message.
		assertEquals(101, service.getUpdateStatus("run").getStatus());
		assertEquals(2, service.getUpdateStatus("ok").getStatus());
		SoftwareUpdateStatus failed = service.getUpdateStatus("bad");
		assertEquals(3, failed.getStatus());
		assertTrue(failed.getMessage().contains("boom"));
	}

	@Test
	public void identifierLeadingOutOfTheLogDirectoryIsRefused() {
		try {
			// The identifier is refused with 1001 rather than being resolved against the log
			// directory.
			service.getUpdateStatus("../../etc/passwd");
			fail("a path in the identifier must be refused");
		} catch (ServiceException e) {
			assertEquals(1001, e.getErrorCode());
		}
	}

	@Test
	public void confirmKeepsARunningUpdateUnlessForced() throws Exception {
		File running = statusFile("run", "Software update started: now\n");

		// Without force, a status file that has no finish marker is kept.
		service.confirmFinishedUpdate("run");
		assertTrue(running.exists());

		service.confirmFinishedUpdate("run", true);
		assertFalse(running.exists());
	}

	@Test
	public void workerRunReportsSuccessThroughTheStatusFile() throws Exception {
		DefaultSoftwareUpdateDescriptor descriptor = new DefaultSoftwareUpdateDescriptor();
		descriptor.setUpdateName("Patch 1");
		DefaultSoftwareUpdateJob job = new DefaultSoftwareUpdateJob();
		job.setDescriptor(descriptor);
		File updateFile = tmp.newFile("patch.zip");
		job.setUpdateFile(updateFile);
		File status = new File(logDir, "update_w1.status");
		// Only the Writer form is used by the worker. EXECUTION_SUCCESS_MSG comes from the DAO
		// interface and is the marker that the status reading treats as success.
		SoftwareUpdateCommandDao dao = new SoftwareUpdateCommandDao() {
			public String executeUpdate(SoftwareUpdateJob j) {
				throw new UnsupportedOperationException();
			}

			public void executeUpdate(SoftwareUpdateJob j, Writer output) throws DataAccessException {
				try {
					output.write(EXECUTION_SUCCESS_MSG);
				} catch (IOException e) {
					throw new DataAccessResourceFailureException("write", e);
				}
			}
		};

		// run() is called directly, so the update finishes on this thread before the asserts.
		new SoftwareUpdateWorkerRunnable(job, status, dao).run();

		// The file name update_w1.status matches the service's prefix and suffix, so its
		// identifier is "w1".
		assertEquals(2, service.getUpdateStatus("w1").getStatus());
		assertFalse("the update file is removed after the run", updateFile.exists());
		service.confirmFinishedUpdate("w1");
		assertFalse(status.exists());
	}

	@Test
	public void uninstallRunsRpmPerPackageAndReturnsItsOutput() throws Exception {
		// Both rpm calls exit with 0.
		FakeCommands commands = new FakeCommands(0, 0);
		service.setSoftwareComponentsCommandDao(rpmDao(commands));

		SoftwareUpdateStatus status = service.uninstallSoftwareComponent(component("pkg-a", "pkg-b"));

		assertEquals(2, status.getStatus());
		// Each package block is a header line plus the command output, and blocks are separated by
		// a blank line.
		assertEquals("Uninstalling rpm: pkg-a\nout\n\nUninstalling rpm: pkg-b\nout", status.getMessage());
		assertEquals("[rpm -e pkg-a, rpm -e pkg-b]", commands.run.toString());
	}

	@Test
	public void uninstallStopsAtTheFirstFailingPackage() {
		// The first rpm call exits with 1. Only one recorded command shows that pkg-b was never
		// attempted.
		FakeCommands commands = new FakeCommands(1, 0);
		service.setSoftwareComponentsCommandDao(rpmDao(commands));
		try {
			service.uninstallSoftwareComponent(component("pkg-a", "pkg-b"));
			fail("a failing rpm must fail the uninstall");
		} catch (ServiceException e) {
			assertEquals(1002, e.getErrorCode());
			assertEquals(1, commands.run.size());
		}
	}

	/**
	 * The real rpm DAO runs over the fake command runner, so the exact rpm argument lists are
	 * checked.
	 */
	private static RpmSoftwareComponentsCommandDaoImpl rpmDao(SystemCommandDao commands) {
		RpmSoftwareComponentsCommandDaoImpl dao = new RpmSoftwareComponentsCommandDaoImpl();
		dao.setSystemCommandDao(commands);
		return dao;
	}

	private static DefaultSoftwareComponentDescriptor component(String... packageNames) {
		SoftwarePackage[] packages = new SoftwarePackage[packageNames.length];
		for (int i = 0; i < packages.length; i++) {
			packages[i] = new SoftwarePackage();
			packages[i].setPackageName(packageNames[i]);
		}
		DefaultSoftwareComponentDescriptor descriptor = new DefaultSoftwareComponentDescriptor();
		descriptor.setPackages(packages);
		return descriptor;
	}

	/** Records argument-array commands and answers them with the given exit values in turn. */
	private static class FakeCommands implements SystemCommandDao {
		final List<String> run = new ArrayList<String>();
		private final int[] exitValues;

		FakeCommands(int... exitValues) {
			this.exitValues = exitValues;
		}

		public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
			throw new UnsupportedOperationException(command);
		}

		public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
			run.add(String.join(" ", command));
			out.append("out");
			// Exit values are taken by call count. With (1, 0) the first call returns 1, and a
			// call beyond the given values throws ArrayIndexOutOfBoundsException.
			return exitValues[run.size() - 1];
		}

		public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
			throw new UnsupportedOperationException();
		}
	}
}
