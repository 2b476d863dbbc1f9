package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.impl.RemoteFilesystemDaoImpl;
import com.bellator.identity.common.data.FileUpdateJob;

public class FilesystemCommandServiceImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FilesystemCommandServiceImpl service;
	private FileUpdateJob job;

	@Before
	public void setUp() throws Exception {
		File source = tmp.newFile();
		Files.write(source.toPath(), "new".getBytes(StandardCharsets.UTF_8));
		job = new FileUpdateJob(null, new DataHandler(new FileDataSource(source)));
		service = new FilesystemCommandServiceImpl();
		service.setFilesystemDao(new RemoteFilesystemDaoImpl());
	}

	@Test
	public void writeReplacesTheContentOfTheFile() throws Exception {
		File target = new File(tmp.getRoot(), "my file.txt");
		Files.write(target.toPath(), "old content that is longer".getBytes(StandardCharsets.UTF_8));
		job.setAbsolutePath(target.getPath());

		service.processFileWrite(job);

		assertEquals("new", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void writeIntoAMissingDirectoryFails() {
		job.setAbsolutePath(new File(tmp.getRoot(), "no/dir/x").getPath());
		try {
			service.processFileWrite(job);
			fail("a missing directory must fail the write");
		} catch (ServiceException e) {
			assertEquals(1002, e.getErrorCode());
		}
	}
}
