package com.bellator.identity.common.backend.dao.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemCommandDaoImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final SystemCommandDaoImpl dao = new SystemCommandDaoImpl();

	@Test
	public void theApplianceProgramsRunFromTheirSetDirectory() throws Exception {
		File program = tmp.newFile("health_diag");
		Files.write(program.toPath(), "#!/bin/sh\necho \"$TNT_ROOT $1\"; echo oops >&2; exit 3\n".getBytes(StandardCharsets.UTF_8));
		program.setExecutable(true);
		dao.setProgramDirectories(Collections.singletonMap("/opt/tnt/bin/", tmp.getRoot() + "/"));
		dao.setEnvironment(Collections.singletonMap("TNT_ROOT", "/r"));
		StringBuffer out = new StringBuffer();
		StringBuffer err = new StringBuffer();

		assertEquals(3, dao.executeCommand("/opt/tnt/bin/health_diag --xml", out, err, true));
		assertEquals("/r --xml\n", out.toString());
		assertEquals("oops\n", err.toString());
	}

	@Test
	public void aCommandLineIsNotRunThroughAShell() throws Exception {
		StringBuffer out = new StringBuffer();

		dao.executeCommand("echo a;touch " + tmp.getRoot() + "/b", out, null, true);

		assertEquals("a;touch " + tmp.getRoot() + "/b\n", out.toString());
		assertEquals(0, tmp.getRoot().list().length);
	}
}
