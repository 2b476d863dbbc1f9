package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.AuthenticationSession;
import com.bellator.identity.common.data.DataExportJobUtil;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.RawSqlDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestScheduler;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The audit data jobs as the scheduler runs them: a stored export job exports the connection
 * records, change log and authentication sessions older than its retention to CSV files and purges
 * them; the analyze job refreshes the statistics of the connection table.
 */
public class AuditDataJobsTest {

	private static final long DAY = 86400000L;

	// the DAO context: the full one still lacks beans of other areas (systemConfigurationDao)
	private final ApplicationContext context = TestContext.dao();

	private final JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");

	private final StorableJobDao jobs = (StorableJobDao) context.getBean("storableJobDao");

	@Test
	public void aStoredExportJobExportsAndPurgesTheAuditDataPastItsRetention() throws Exception {
		Timestamp old = new Timestamp(System.currentTimeMillis() - 4 * DAY);
		String insert = "insert into tnt_audit.connectattempt (src_ip, dst_ip, realm, protocol, status,"
				+ " src_port_icmp_type, dst_port_icmp_code, packet_time) values (?::inet, ?::inet, 1, 6, 3, ?, 443, ?)";
		jdbc.update(insert, "10.1.1.1", "10.2.2.2", 50001, old);
		jdbc.update(insert, "10.1.1.3", "10.2.2.2", 50002, old);
		jdbc.update(insert, "10.1.1.4", "10.2.2.2", 50003, new Timestamp(System.currentTimeMillis()));
		jdbc.update("insert into tnt_config.log (logtime, logmsg) values (?, 'old change')", old);
		AuthenticationSessionDao sessions = (AuthenticationSessionDao) context.getBean("authSessionDao");
		AuthenticationSession oldSession = session("alice", old);
		sessions.save(oldSession);
		sessions.save(session("bob", new Date()));
		String oldPartition = sessions.getPartitionName(oldSession);
		assertTrue(sessions.getPartitionNames().contains(oldPartition));

		DefaultDataExportJob export = new DefaultDataExportJob();
		export.setName("QuartzDataExportJob");
		export.setCommand(QuartzDataExportJob.class.getName());
		export.setExportActive(true);
		export.setExportRetentionLength(1);
		export.setExportCumulative(true);
		export.setExportAuditData(true);
		export.setExportDeleteAfter(true);
		jobs.save(DataExportJobUtil.createStorableJob(export, null));
		StorableJob listed = null;
		for (StorableJob job : jobs.getAll()) {
			if (job.getName().equals("QuartzDataExportJob")) {
				listed = job;
			}
		}
		assertEquals(QuartzDataExportJob.class.getName(), listed.getCommand());
		assertTrue(DataExportJobUtil.createDataExportJob(listed).getExportDeleteAfter());

		long start = System.currentTimeMillis();
		assertNull(TestScheduler.run(context, QuartzDataExportJob.class, "QuartzDataExportJob", Collections.<String, Object> emptyMap()));

		StorableJob ran = jobs.getByName("QuartzDataExportJob");
		assertNotNull(ran.getLastExecutionTime());
		assertTrue(ran.getLastStatus(), ran.getLastStatus().contains("2") && ran.getLastStatus().contains("1"));
		List<String> connections = read(newFile("connections_1_", start));
		assertEquals(3, connections.size());
		assertTrue(connections.get(0).startsWith("packet_time,insert_time,src_user"));
		assertTrue(connections.get(1).contains("10.1.1.1") || connections.get(2).contains("10.1.1.1"));
		assertTrue(read(newFile("changelog_1_", start)).get(1).contains("old change"));
		List<String> authentications = read(newFile("authentications_1_", start));
		assertEquals(2, authentications.size());
		assertTrue(authentications.get(1).contains("alice") && authentications.get(1).contains("user"));

		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from tnt_audit.connectattempt", Integer.class));
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from tnt_config.log where logmsg = 'old change'", Integer.class));
		assertFalse(sessions.getPartitionNames().contains(oldPartition));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from tnt_audit.authsessions", Integer.class));
	}

	@Test
	public void theAnalyzeJobAnalyzesTheConnectionTableAndRawStatementsRun() throws Exception {
		jdbc.update("insert into tnt_audit.connectattempt (src_ip, dst_ip, packet_time, healthlevel)"
				+ " values ('10.9.9.9', '10.2.2.2', localtimestamp, 1)");
		StorableJob analyze = new com.bellator.identity.common.data.DefaultStorableJob();
		analyze.setName("analyze");
		analyze.setCommand(QuartzAnalyzeJob.class.getName());
		jobs.save(analyze);
		assertNull(TestScheduler.run(context, QuartzAnalyzeJob.class, "analyze", Collections.<String, Object> emptyMap()));
		assertEquals("Connection table analyzed", jobs.getByName("analyze").getLastStatus());
		assertNotNull(jdbc.queryForObject("select last_analyze from pg_stat_user_tables"
				+ " where schemaname = 'tnt_audit' and relname = 'connectattempt'", Timestamp.class));

		RawSqlDao raw = (RawSqlDao) context.getBean("rawSqlDao");
		assertEquals(1, raw.update("update tnt_audit.connectattempt set healthlevel = 2 where src_ip = '10.9.9.9'"));
		assertEquals(Integer.valueOf(2), jdbc.queryForObject(
				"select healthlevel from tnt_audit.connectattempt where src_ip = '10.9.9.9'", Integer.class));
	}

	private static AuthenticationSession session(String name, Date start) throws Exception {
		AuthenticationSession session = new AuthenticationSession();
		session.setName(name);
		session.setRealm("CORP");
		session.setType(AuthenticationPrincipalType.USER);
		session.setLoginIp(InetAddress.getByName("10.1.1.1"));
		session.setStartTime(start);
		return session;
	}

	/**
	 * @return the export file of this kind written since the start, which is then removed
	 */
	private static File newFile(String prefix, long since) {
		File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles(
				(dir, name) -> name.startsWith(prefix) && name.endsWith(".csv"));
		File found = null;
		for (File file : files) {
			if (file.lastModified() >= since - 1000 && (found == null || file.lastModified() > found.lastModified())) {
				found = file;
			}
		}
		assertNotNull("no export file " + prefix, found);
		found.deleteOnExit();
		return found;
	}

	private static List<String> read(File file) throws Exception {
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}
}
