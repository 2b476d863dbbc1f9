/*
 * The tests take the console's services from ApplianceContext, whose Spring context and temporary
 * appliance root are built once and shared by every test in the run. Because of that sharing, each
 * test writes the files it needs and puts back or deletes what it changes, in the @After hook or
 * in finally blocks. A service bean reaches the agent over SOAP. Its result is checked twice: once
 * through the service, and once by reading the files, database rows or FTP file system directly.
 * Work that runs in the background, an update or a scheduled backup, is polled with a sleep loop
 * that has an upper bound.
 */
package com.bellator.identity.common.backend;

import static com.bellator.identity.common.backend.ApplianceContext.bean;
import static com.bellator.identity.common.backend.ApplianceContext.read;
import static com.bellator.identity.common.backend.ApplianceContext.root;
import static com.bellator.identity.common.backend.ApplianceContext.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.junit.After;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.backend.service.FilesystemService;
import com.bellator.identity.common.backend.service.HealthWatchServiceV2;
import com.bellator.identity.common.backend.service.SoftwareUpdateService;
import com.bellator.identity.common.backend.service.SystemConfigurationService;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.FileUpdateJob;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.imanager.backend.job.QuartzBackupRestoreJob;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.util.BackupRestoreJobUtil;
import com.bellator.identity.imanager.test.TestServer;

/**
 * The appliance's jobs as the console runs them: its unprivileged services
 * (spring-service.xml) reaching the privileged agent's command services
 * (spring-agent.xml) over SOAP, on the appliance's files and programs.
 */
public class ApplianceJobsTest {

	/**
	 * Removes the settings the configuration test writes, which the appliance is laid out without
	 * (ApplianceContext): the console gives its users the appliance's time zone.
	 */
	@After
	public void removeTheSettings() throws IOException {
		// deleteIfExists lets this run after every test, including those that never wrote these
		// files; etc/localtime is the symbolic link that setConfiguration leaves behind.
		for (String file : new String[] { "etc/hostname", "etc/resolv.conf", "etc/sysconfig/clock", "etc/localtime" }) {
			Files.deleteIfExists(root().resolve(file));
		}
	}

	@Test
	public void systemConfigurationIsReadAndSavedInTheApplianceFiles() throws Exception {
		// The three files are seeded in the forms the service reads back below: a bare host name,
		// a resolv.conf that starts with a comment line, and a quoted ZONE value.
		write("etc/hostname", "hub\n");
		write("etc/resolv.conf", "# by hand\nnameserver 10.0.0.53\n");
		write("etc/sysconfig/clock", "ZONE=\"UTC\"\n");
		SystemConfigurationService service = bean("systemConfigurationService");

		// The returned object is cast, edited in place and then handed back to setConfiguration.
		DefaultApplianceConfiguration config = (DefaultApplianceConfiguration) service.getConfiguration();
		assertEquals("hub", config.getHostName());
		// Only the nameserver address comes back; the "# by hand" comment line is not taken as a
		// server.
		assertEquals("10.0.0.53", config.getDnsServers());
		assertEquals("UTC", config.getTimeZone());

		config.setHostName("hub2");
		// The DNS servers go in as one comma-separated string; the expected resolv.conf below
		// shows each one on its own nameserver line, with the comment line kept.
		config.setDnsServers("10.0.0.1,10.0.0.2");
		config.setTimeZone("Europe/Paris");
		service.setConfiguration(config);

		assertEquals("hub2\n", read("etc/hostname"));
		assertEquals("# by hand\nnameserver 10.0.0.1\nnameserver 10.0.0.2\n", read("etc/resolv.conf"));
		// The link target is the absolute system zoneinfo path, not a path under the appliance
		// root.
		assertEquals("/usr/share/zoneinfo/Europe/Paris",
				Files.readSymbolicLink(root().resolve("etc/localtime")).toString());
		// The time zone is read back both through the service and straight from the DAO, so both
		// paths must see the new link.
		assertEquals("Europe/Paris", service.getConfiguration().getTimeZone());
		assertEquals("Europe/Paris", ((SystemConfigurationDao) bean("systemConfigurationDao")).getTimeZone());
	}

	@Test
	public void callsToTheAgentLeaveNoConnectionOpen() throws Exception {
		SystemConfigurationService service = bean("systemConfigurationService");
		// The count is taken before the calls, so connections opened by earlier tests or by
		// startup are not charged to this one; five calls would raise it by up to five if each
		// left its socket open.
		int before = connectionsToTheAgent();
		for (int i = 0; i < 5; i++) {
			service.getConfiguration();
		}
		assertTrue("connections to the agent left open", connectionsToTheAgent() <= before);
	}

	@Test
	public void softwareUpdateIsUploadedListedAppliedAndTracked() throws Exception {
		SoftwareUpdateService service = bean("softwareUpdateService");
		DefaultSoftwareUpdateDescriptor descriptor = new DefaultSoftwareUpdateDescriptor();
		descriptor.setUpdateName("Patch 7");

		// The package is uploaded as a DataHandler over the zip bytes, and the first descriptor in
		// the returned list is taken to be the one just uploaded.
		SoftwareUpdateDescriptor listed = service.addSoftwareUpdateFiles(descriptor, new DataHandler[] {
				new DataHandler(new ByteArrayDataSource(updateZip("Patch 7"), "application/zip")) })
				.getDataObjects().get(0);
		assertEquals("Patch 7", listed.getUpdateName());
		// updateZip requires version 1.0.0-1, which is what ApplianceContext writes to
		// opt/tnt/etc/version, so the listed update gets status 2.
		assertEquals("installable on this version", 2, listed.getStatus());

		// The descriptor passed here is the locally built one, which carries only the update name.
		SoftwareUpdateStatus status = service.performUpdate(descriptor);
		assertEquals(101, status.getStatus());
		// The loop polls every 100 ms, at most 100 times (about 10 seconds), while the status
		// stays 101; on failure the assertion below shows the status message.
		for (int i = 0; i < 100 && status.getStatus() == 101; i++) {
			Thread.sleep(100);
			status = service.getUpdateStatus(status.getIdentifier());
		}
		assertEquals(status.getMessage(), 2, status.getStatus());
		// The install script from updateZip appends one line, and that line is expected to be the
		// log's whole content.
		assertEquals("Patch 7 applied\n", read("opt/tnt/var/log/patch.log"));
		service.confirmFinishedUpdate(status.getIdentifier());
		String[] active = service.isUpdateActive();
		// isUpdateActive may return null, which the assertion accepts just as it accepts a list
		// without this update's identifier.
		assertTrue(active == null || !Arrays.asList(active).contains(status.getIdentifier()));
	}

	@Test
	public void backupIsMadeAndRestoredOnDemandAndThroughTheRemoteHost() throws Exception {
		BackupRestoreService service = bean("backupRestoreService");
		// The JdbcTemplate uses the same dataSource bean as the services, so the probe row is part
		// of what the backup captures.
		JdbcTemplate database = new JdbcTemplate(bean("dataSource"));
		database.execute("create table backup_probe (v text)");
		database.update("insert into backup_probe values ('backed up')");
		// A probe row in the database and a probe file under etc cover both halves of the backup.
		write("etc/issue", "backed up\n");

		BackupRestoreStatus backup = service.processBackup(new DefaultBackupRestoreJob(false));
		assertTrue(backup.getFilename(), backup.getFilename().matches(".*/StratusphereHub_backup_[0-9_]+\\.iso"));
		// Both probes are changed after the backup, so only a working restore can bring back
		// "backed up".
		database.update("update backup_probe set v = 'changed'");
		write("etc/issue", "changed\n");
		DefaultBackupRestoreJob restore = new DefaultBackupRestoreJob(true);
		restore.setLocalPath(backup.getFilename());
		service.processRestore(restore);
		assertEquals("backed up", database.queryForObject("select v from backup_probe", String.class));
		assertEquals("backed up\n", read("etc/issue"));
		// The last backup time must fall within the last 600000 ms, that is, ten minutes.
		assertTrue(service.getLastBackupTime() > System.currentTimeMillis() - 600000);

		// The second half makes the same round trip through a remote host: the backup is copied to
		// /backups by FTP and restored from there.
		FakeFtpServer remoteHost = remoteHost();
		try {
			service.processBackup(remoteJob(remoteHost, false));
			// The fake server starts with /backups empty, so exactly one file means exactly one
			// backup was copied.
			assertEquals(1, remoteHost.getFileSystem().listNames("/backups").size());
			database.update("update backup_probe set v = 'changed'");
			service.processRestore(remoteJob(remoteHost, true));
			assertEquals("backed up", database.queryForObject("select v from backup_probe", String.class));
		} finally {
			// Stopping the server, dropping the table and deleting the local ISO returns the
			// shared appliance to its earlier state for later tests.
			remoteHost.stop();
			database.execute("drop table backup_probe");
			Files.delete(Paths.get(backup.getFilename()));
		}
	}

	/**
	 * A backup job stored as the backup page stores its schedule (ScheduleBackupForm) runs at its
	 * time on the console's scheduler, and the backup lands on the remote host.
	 */
	@Test
	public void aScheduledBackupRunsOnTheSchedulerToTheRemoteHost() throws Exception {
		// The scheduler and the job store belong to TestServer's console context, not to
		// ApplianceContext's beans.
		ApplicationContext console = TestServer.context();
		DataObjectConfigurationService objects = (DataObjectConfigurationService) console.getBean("dataObjectConfigurationService");
		FakeFtpServer remoteHost = remoteHost();
		try {
			DefaultBackupRestoreJob job = remoteJob(remoteHost, false);
			job.setCommand(QuartzBackupRestoreJob.class.getName());
			job.setActive(true);
			// The first run is 1.5 s from now and repeats every 86400000 ms (one day), so only one
			// run falls within the test.
			job.setSchedule(ScheduleableUtils.createTrigger(new Date(System.currentTimeMillis() + 1500), Long.toString(86400000L)));
			// The job is stored under BACKUP_CONFIGURATION_JOB_NAME, the name the polling loop and
			// the cleanup use to look it up.
			objects.save((DefaultStorableJob) BackupRestoreJobUtil.createStorableJob(
					(DataObjectFactory) console.getBean("dataObjectFactory"), job));
			// The loop polls every 100 ms, at most 600 times (about one minute), until the stored
			// job records an execution time.
			for (int i = 0; i < 600 && objects.getStorableJob(BackupRestoreJobUtil.BACKUP_CONFIGURATION_JOB_NAME)
					.getLastExecutionTime() == null; i++) {
				Thread.sleep(100);
			}
			assertEquals("Backup successful to " + job.getRemoteHost(),
					objects.getStorableJob(BackupRestoreJobUtil.BACKUP_CONFIGURATION_JOB_NAME).getLastStatus());
			assertEquals(1, remoteHost.getFileSystem().listNames("/backups").size());
		} finally {
			remoteHost.stop();
			// Deleting the stored job keeps it from running again in the console after the test.
			objects.delete(objects.getStorableJob(BackupRestoreJobUtil.BACKUP_CONFIGURATION_JOB_NAME));
		}
	}

	/** An FTP server as a remote host of backups: user backup, password secret, directory /backups. */
	/** @return this machine's connections to the agent that the caller has not closed (ss) */
	private static int connectionsToTheAgent() throws Exception {
		// ss prints TCP connections numerically and without a header, in the established and
		// close-wait states, whose destination port is the agent's port that ApplianceContext
		// sets; close-wait also counts sockets the agent closed but this side did not.
		Process ss = new ProcessBuilder("ss", "-tnH", "state", "established", "state", "close-wait",
				"( dport = :" + System.getProperty("agent.port") + " )").start();
		String out = new String(ss.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		ss.waitFor();
		// Each connection is one line. The isBlank check is needed because "".split("\n") gives
		// one empty element, so an empty output would otherwise count as 1.
		return out.isBlank() ? 0 : out.split("\n").length;
	}

	private static FakeFtpServer remoteHost() {
		FakeFtpServer remoteHost = new FakeFtpServer();
		// Port 0 lets the server take a free port, which remoteJob reads back with
		// getServerControlPort.
		remoteHost.setServerControlPort(0);
		remoteHost.addUserAccount(new UserAccount("backup", "secret", "/"));
		UnixFakeFileSystem remoteFiles = new UnixFakeFileSystem();
		// The /backups directory is created up front as the remote path that remoteJob gives to
		// both backups and restores.
		remoteFiles.add(new DirectoryEntry("/backups"));
		remoteHost.setFileSystem(remoteFiles);
		remoteHost.start();
		return remoteHost;
	}

	/**
	 * The same settings serve both directions; the constructor flag alone makes the job a restore.
	 */
	private static DefaultBackupRestoreJob remoteJob(FakeFtpServer remoteHost, boolean restore) {
		DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(restore);
		job.setRemoteHost("127.0.0.1:" + remoteHost.getServerControlPort());
		job.setRemoteUser("backup");
		job.setRemotePassword("secret");
		job.setRemotePath("/backups");
		job.setRemoteCopyMethod(AbstractRemoteCopyable.PASSIVE_FTP);
		return job;
	}

	@Test
	public void backupOfAnotherVersionIsNotRestored() throws Exception {
		BackupRestoreService service = bean("backupRestoreService");
		// The backup is made while the version file reads 1.0.0-1.
		String backup = service.processBackup(new DefaultBackupRestoreJob(false)).getFilename();
		// The version is raised after the backup, so the restore meets a backup from another
		// version.
		write("opt/tnt/etc/version", "1.0.1-1\n");
		DefaultBackupRestoreJob restore = new DefaultBackupRestoreJob(true);
		restore.setLocalPath(backup);
		try {
			service.processRestore(restore);
			fail("a backup of version 1.0.0-1 was restored on 1.0.1-1");
		} catch (ServiceException e) {
			assertEquals(1705, e.getErrorCode());
		} finally {
			// Version 1.0.0-1 is written back because later tests, and updateZip's required
			// version, depend on it.
			write("opt/tnt/etc/version", "1.0.0-1\n");
			Files.delete(Paths.get(backup));
		}
	}

	@Test
	public void commandLineToolInstallsAnUpdateAndListsThePatches() throws Exception {
		// The update is an unpacked directory under opt/tnt/var/tmp, passed to -install by path;
		// its descriptor has no required version.
		write("opt/tnt/var/tmp/patch8/descriptor.xml",
				"<softwareUpdate><updateName>Patch 8</updateName></softwareUpdate>");
		// The install script uses TNT_ROOT to write patches.xml with package patch-8, version
		// 1.0.0-2, which -list then reports.
		write("opt/tnt/var/tmp/patch8/10-install.sh", "echo '<softwarePackages><softwarePackage><packageName>"
				+ "patch-8</packageName><version>1.0.0-2</version></softwarePackage></softwarePackages>'"
				+ " > \"$TNT_ROOT/opt/tnt/etc/patches.xml\"\n");

		String installed = runTool("-install", root().resolve("opt/tnt/var/tmp/patch8").toString());
		assertTrue(installed, installed.contains("Software update finished successfully"));
		String listed = runTool("-list");
		assertTrue(listed, listed.contains("Patch Name: patch-8\nVersion: 1.0.0-2\n"));
	}

	/**
	 * Runs the software management tool (the imanager one, which serves the common one's
	 * commands too) as its README command does, and returns what it printed.
	 */
	static String runTool(String... command) throws Exception {
		// The arguments are "-c" and the comma-separated Spring files, followed by the tool
		// command given.
		String[] args = new String[command.length + 2];
		args[0] = "-c";
		// These paths are relative, so they resolve against the working directory, as
		// ApplianceContext's stubs paths do.
		args[1] = "src/main/webapp/WEB-INF/spring-datasource.xml,src/main/webapp/WEB-INF/spring-dao.xml,"
				+ "src/main/webapp/WEB-INF/spring-cli.xml";
		System.arraycopy(command, 0, args, 2, command.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// System.out is replaced for the whole JVM while main runs, so anything printed meanwhile
		// is captured; autoflush makes every println land in the buffer.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			com.bellator.identity.imanager.backend.util.SoftwareManagementUtil.main(args);
		} finally {
			// The real console is restored in finally, even if main throws.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void fileIsWrittenAndReadThroughTheAgent() throws Exception {
		FilesystemService service = bean("filesystemService");
		// The service is given an absolute path under the appliance root.
		String path = root().resolve("opt/vdesktools/mgrcert.pem").toString();

		service.writeFile(new FileUpdateJob(path, new DataHandler(new ByteArrayDataSource("PEM", "text/plain"))));

		// The content is checked both on disk and read back through the service.
		assertEquals("PEM", read("opt/vdesktools/mgrcert.pem"));
		try (InputStream in = service.readFile(path).getInputStream()) {
			assertEquals("PEM", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void healthStatusAndDiagnosticsZipComeBack() throws Exception {
		String root = root().toString();
		// The diagnostics list collects the files under var/log and everything under etc
		// recursively; the line starting with "-" excludes etc/shadow.
		write("opt/tnt/etc/diagnostics", root + "/opt/tnt/var/log/*\n" + root + "/etc/**\n-" + root + "/etc/shadow\n");
		// etc/shadow is written so that its exclusion can be checked.
		write("etc/shadow", "root:*:19000:0:99999:7:::\n");
		HealthWatchServiceV2 service = bean("healthWatchService");

		DefaultApplianceStatusV2 status = service.getHealthStatus();
		List<String> checks = new ArrayList<String>();
		for (ApplianceComponentStatusV2 check : status.getComponentStatuses().getDataObjects()) {
			// Each check is reduced to "Name Status", so the expected pairs can be found with
			// contains.
			checks.add(check.getName() + " " + check.getStatus());
		}
		assertTrue(checks.toString(), checks.contains("Database OK"));
		assertTrue(checks.toString(), checks.contains("System Identity OK"));

		List<String> files = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(service.getDiagnosticsZipFile().getInputStream())) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				// "/" is prepended because the asserts below compare against absolute paths under
				// the root.
				files.add("/" + entry.getName());
			}
		}
		assertTrue(files.toString(), files.contains(root + "/opt/tnt/var/log/health.xml"));
		// etc/machine-id is the copy that ApplianceContext took from the host.
		assertTrue(files.toString(), files.contains(root + "/etc/machine-id"));
		assertFalse(files.toString(), files.contains(root + "/etc/shadow"));
	}

	/**
	 * @return a software update package: its descriptor (for version 1.0.0-1) and a script that
	 *         logs it
	 */
	static byte[] updateZip(String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("descriptor.xml"));
			// The required version 1.0.0-1 matches the version file that ApplianceContext writes.
			zip.write(("<softwareUpdate><updateName>" + name + "</updateName><requiredVersion>1.0.0-1"
					+ "</requiredVersion></softwareUpdate>").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("10-install.sh"));
			// The script appends to patch.log through TNT_ROOT, which is checked after the update
			// runs.
			zip.write(("echo '" + name + " applied' >> \"$TNT_ROOT/opt/tnt/var/log/patch.log\"\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// The bytes are taken after try-with-resources closes the zip, so the archive's end
		// records are already written.
		return bytes.toByteArray();
	}
}
