package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.dao.impl.ExternalScriptBackupRestoreDaoImpl;
import com.bellator.identity.common.backend.dao.impl.RemoteFilesystemDaoImpl;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;

public class BackupRestoreCommandServiceImplTest {

	private BackupRestoreCommandServiceImpl service;
	private final List<String> commands = new ArrayList<String>();
	private int scriptExit;

	@Before
	public void setUp() {
		SystemCommandDao systemCommandDao = new SystemCommandDao() {
			public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) {
				commands.add(command);
				return command.startsWith("chmod") ? 0 : scriptExit;
			}

			public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) {
				throw new UnsupportedOperationException();
			}

			public int executeCommand(String[] command, File dir, Writer out, Writer err, boolean wait) {
				throw new UnsupportedOperationException();
			}
		};
		ExternalScriptBackupRestoreDaoImpl backupRestoreDao = new ExternalScriptBackupRestoreDaoImpl();
		backupRestoreDao.setSystemCommandDao(systemCommandDao);

		final DefaultApplianceConfiguration configuration = new DefaultApplianceConfiguration();
		configuration.setIpAddress("10.0.0.5");
		SystemConfigurationDao configurationDao = (SystemConfigurationDao) Proxy.newProxyInstance(
				SystemConfigurationDao.class.getClassLoader(), new Class<?>[] { SystemConfigurationDao.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getApplianceConfiguration":
						return configuration;
					case "isManager":
						return Boolean.FALSE;
					case "getTimeZone":
						return "UTC";
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});

		service = new BackupRestoreCommandServiceImpl();
		service.setBackupRestoreDao(backupRestoreDao);
		service.setSystemCommandDao(systemCommandDao);
		service.setSystemConfigurationDao(configurationDao);
		service.setRemoteFilesystemDaoImpl(new RemoteFilesystemDaoImpl());
	}

	private static DefaultBackupRestoreJob localJob(String path) {
		DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(true);
		job.setLocalPath(path);
		return job;
	}

	private void assertRestoreFailsWith(int exitValue, int errorCode) {
		scriptExit = exitValue;
		try {
			service.performLocalRestore(localJob("/tmp/backup.iso"));
			fail("exit value " + exitValue + " must fail the restore");
		} catch (ServiceException e) {
			assertEquals(errorCode, e.getErrorCode());
		}
	}

	@Test
	public void localRestoreRunsTheRestoreScriptOnTheFile() throws Exception {
		BackupRestoreStatus status = service.performLocalRestore(localJob("/tmp/backup.iso"));

		assertEquals(2, status.getStatus());
		assertEquals("[/opt/tnt/bin/tntrestoreremote /tmp/backup.iso]", commands.toString());
	}

	@Test
	public void busyScriptIsReportedAsBusy() {
		assertRestoreFailsWith(1, 1003);
	}

	@Test
	public void restoreScriptExitValuesMapToTheirErrorCodes() {
		assertRestoreFailsWith(10, 1706);
		assertRestoreFailsWith(50, 1703);
	}

	@Test
	public void unknownRestoreExitValueIsAGeneralFailure() {
		assertRestoreFailsWith(99, 1004);
	}

	@Test
	public void failedLocalBackupNamesTheFileAfterTheApplianceAndReportsTheScriptCode() {
		scriptExit = 50;
		try {
			service.performLocalBackup(new DefaultBackupRestoreJob());
			fail("exit value 50 must fail the backup");
		} catch (ServiceException e) {
			assertEquals(1702, e.getErrorCode());
		}
		String file = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath() + File.separator;
		assertEquals(1, commands.size());
		assertTrue(commands.get(0), commands.get(0).matches("/opt/tnt/bin/tntbackupremote -f \\Q" + file
				+ "\\EMonitoringStation_10\\.0\\.0\\.5_backup_\\d{4}(_\\d\\d){5}\\.iso"));
	}

	@Test
	public void remoteRestoreOfTheFoundBackupReportsSuccess() throws Exception {
		service.setRemoteFilesystemDaoImpl(new RemoteFilesystemDaoImpl() {
			@Override
			public String[] getChildren(String url, String regex) {
				return new String[] { "MonitoringStation_10.0.0.5_backup_2024_01_01_00_00_00.iso" };
			}

			@Override
			public InputStream read(String url) {
				return new ByteArrayInputStream(new byte[] { 1 });
			}
		});
		DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(true);
		job.setRemoteHost("10.0.0.9");
		job.setRemotePath("/backups");

		BackupRestoreStatus status = service.performRemoteRestore(job);

		assertEquals(2, status.getStatus());
		assertTrue(commands.toString(), commands.get(0).startsWith("/opt/tnt/bin/tntrestoreremote "));
	}

	@Test
	public void unreachableRemoteHostFailsTheRestoreWithoutShowingThePassword() {
		DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(true);
		job.setRemoteHost("127.0.0.1:1");
		job.setRemoteUser("backup");
		job.setRemotePassword("s3cret");
		job.setRemotePath("/backups");
		job.setRemoteCopyMethod(AbstractRemoteCopyable.PASSIVE_FTP);
		try {
			service.performRemoteRestore(job);
			fail("an unreachable host must fail the restore");
		} catch (ServiceException e) {
			assertEquals(1002, e.getErrorCode());
			assertEquals("Failed to list pftp://backup:****@127.0.0.1:1/backups", e.getCause().getMessage()
					.replaceFirst(";.*", ""));
		}
		assertTrue("no restore script runs", commands.isEmpty());
	}
}
