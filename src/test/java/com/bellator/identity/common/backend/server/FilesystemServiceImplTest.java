package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.FileUpdateJob;

/**
 * The public file service checks the directories a file may be read from or
 * written to and hands the work to the privileged command service.
 */
public class FilesystemServiceImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FilesystemServiceImpl service;
	private File allowed;
	private File other;

	@Before
	public void setUp() throws Exception {
		allowed = tmp.newFolder("allowed");
		other = tmp.newFolder("other");
		service = new FilesystemServiceImpl();
		service.setXfireUtil(new XFireUtil());
		service.setReadableDirectories(Collections.singleton(allowed.getPath()));
		service.setWritableDirectories(Collections.singleton(allowed.getPath()));
		service.setPrivEndpointTemplate(" http://ADDRESS_TO_REPLACE:1/services/FilesystemCommandService ");
		service.afterPropertiesSet();
	}

	private void assertFails(int errorCode, Action action) throws Exception {
		try {
			action.run();
			fail("expected error " + errorCode);
		} catch (ServiceException e) {
			assertEquals(errorCode, e.getErrorCode());
		}
	}

	private interface Action {
		void run() throws Exception;
	}

	private FileUpdateJob job(String path) throws IOException {
		File source = tmp.newFile();
		return new FileUpdateJob(path, new DataHandler(new FileDataSource(source)));
	}

	@Test
	public void missingPathIsRefused() throws Exception {
		assertFails(1001, () -> service.readFile(null));
	}

	@Test
	public void fileOutsideTheReadableDirectoriesIsRefused() throws Exception {
		assertFails(1006, () -> service.readFile(new File(other, "secret").getPath()));
	}

	@Test
	public void parentStepsCannotLeaveAnAllowedDirectory() throws Exception {
		assertFails(1006, () -> service.writeFile(job(allowed.getPath() + "/../other/x")));
	}

	@Test
	public void jobWithoutDataIsRefused() throws Exception {
		assertFails(1001, () -> service.writeFile(new FileUpdateJob(new File(allowed, "x").getPath(), null)));
	}

	@Test
	public void unreachableCommandServiceIsReportedAsConnectionFailure() throws Exception {
		assertFails(1007, () -> service.writeFile(job(new File(allowed, "x").getPath())));
	}
}
