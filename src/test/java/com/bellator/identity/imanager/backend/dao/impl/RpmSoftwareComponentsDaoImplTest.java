/*
 * Tests RpmSoftwareComponentsDaoImpl with a component map of two components and three packages,
 * written to a temporary XML file, and an anonymous SystemCommandDao that answers from the
 * installed map. The fake records every package it is asked about. For an installed package it
 * answers "<seconds> <version>" with exit 0, and for any other package a message with exit 1. The
 * tests check the status, date and version read from that output, and that warnings on the error
 * stream are ignored. They also cover selection by group, a fresh rpm query on each read when
 * there is no monitor file, and cached statuses until the monitor file's modification time
 * changes.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwarePackage;

public class RpmSoftwareComponentsDaoImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** rpm output by package name; packages not listed are not installed. */
	private final Map<String, String> installed = new HashMap<String, String>();

	/** What rpm writes on its error stream for an installed package. */
	private String rpmWarning = "";

	/** Packages rpm was asked about, in order. */
	private final List<String> queried = new ArrayList<String>();

	private RpmSoftwareComponentsDaoImpl dao;

	private File componentMap;

	@Before
	public void setUp() throws IOException {
		componentMap = new File(tmp.getRoot(), "components.xml");
		// The first package name is written with surrounding spaces, but the fake only knows
		// "agent-core", so the installed status asserted later shows that the DAO trims the name
		// before querying.
		Files.write(componentMap.toPath(), ("<softwareComponents>"
				+ "<softwareComponent><componentName>agent</componentName><groupName>drivers</groupName>"
				+ "<softwarePackage><packageName> agent-core </packageName></softwarePackage>"
				+ "<softwarePackage><packageName>agent-extra</packageName></softwarePackage></softwareComponent>"
				+ "<softwareComponent><componentName>reports</componentName><groupName>addons</groupName>"
				+ "<softwarePackage><packageName>reports</packageName></softwarePackage></softwareComponent>"
				+ "</softwareComponents>").getBytes(StandardCharsets.UTF_8));
		// The output gives epoch seconds and then the version: 1700000000 seconds becomes the date
		// 1700000000000 ms, and the version is "2.1-3".
		installed.put("agent-core", "1700000000 2.1-3\n");

		dao = new RpmSoftwareComponentsDaoImpl();
		dao.setComponentMapFilename(componentMap.getPath());
		dao.setSystemCommandDao(new SystemCommandDao() {
			public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
				// The package is taken from the last argument of the command, whatever comes
				// before it.
				String name = command[command.length - 1];
				queried.add(name);
				if (installed.containsKey(name)) {
					out.append(installed.get(name));
					// Installed packages also get the current warning on stderr and still exit
					// with 0.
					err.append(rpmWarning);
					return 0;
				}
				// A package that is not installed gets a message on stdout and exit status 1.
				out.append("package " + name + " is not installed\n");
				return 1;
			}

			// Only the array form with StringBuffers is expected; these overloads throw, so any
			// call to them fails the test.
			public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException();
			}

			public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
				throw new UnsupportedOperationException();
			}
		});
	}

	@Test
	public void packagesGetTheInstallTimeAndVersionRpmReports() {
		SoftwareComponentDescriptor agent = dao.getSoftwareComponentDescriptor("agent");

		SoftwarePackage core = agent.getPackages()[0];
		// The installed package has status 1, while agent-extra, which is not installed, has
		// status 2 and a null version.
		assertEquals(1, core.getStatus());
		assertEquals(new Date(1700000000000L), core.getDateInstalled());
		assertEquals("2.1-3", core.getVersion());
		assertEquals(2, agent.getPackages()[1].getStatus());
		assertNull(agent.getPackages()[1].getVersion());
		// An unknown component name gives null.
		assertNull(dao.getSoftwareComponentDescriptor("unknown"));
	}

	@Test
	public void aWarningOfRpmLeavesThePackageInstalled() {
		// rpm succeeds but writes a warning to stderr, and the package must still count as
		// installed with its version.
		rpmWarning = "warning: Generating 12 missing index(es), please wait...\n";

		SoftwarePackage core = dao.getSoftwareComponentDescriptor("agent").getPackages()[0];
		assertEquals(1, core.getStatus());
		assertEquals("2.1-3", core.getVersion());
	}

	@Test
	public void componentsAreSelectedByGroup() {
		List<SoftwareComponentDescriptor> addons = new ArrayList<SoftwareComponentDescriptor>(
				dao.getSoftwareComponentDescriptors("addons"));

		assertEquals(1, addons.size());
		assertEquals("reports", addons.get(0).getComponentName());
		// Without a group, both components are returned.
		assertEquals(2, dao.getSoftwareComponentDescriptors().size());
	}

	@Test
	public void withoutMonitorFileRpmIsAskedOnEveryRead() {
		dao.getSoftwareComponentDescriptors();
		dao.getSoftwareComponentDescriptors();

		// Each read queries all three packages, so two reads give 3 + 3 = 6 queries.
		assertEquals(6, queried.size());
	}

	@Test
	public void withMonitorFileStatusesAreKeptUntilTheFileChanges() throws Exception {
		File monitor = tmp.newFile("drivers.changed");
		// A fixed modification time makes the change made later in the test a definite one.
		monitor.setLastModified(1000000000000L);
		dao.setDriverStatusMonitorFilename(monitor.getPath());
		// init reads every status once, which makes three queries.
		dao.init();
		assertEquals(3, queried.size());

		// reports is now installed, but while the monitor file's time is unchanged no query runs
		// and the cached status 2 stays.
		installed.put("reports", "1700000100 1.0-1");
		dao.getSoftwareComponentDescriptors();
		assertEquals(3, queried.size());
		assertEquals(2, dao.getSoftwareComponentDescriptor("reports").getPackages()[0].getStatus());

		// Moving the time forward by 60 s makes the next read query all three packages again, so
		// the count goes from 3 to 6 and reports now shows status 1.
		monitor.setLastModified(1000000060000L);
		assertEquals(1, dao.getSoftwareComponentDescriptor("reports").getPackages()[0].getStatus());
		assertEquals(6, queried.size());
	}

	@Test
	public void missingComponentMapGivesNoComponents() {
		dao.setComponentMapFilename(new File(tmp.getRoot(), "none.xml").getPath());

		assertTrue(dao.getSoftwareComponentDescriptors().isEmpty());
		// Without a map, no package is queried.
		assertTrue(queried.isEmpty());
	}
}
