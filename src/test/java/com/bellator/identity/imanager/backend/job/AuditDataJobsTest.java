/*
 * Runs the audit data jobs through TestScheduler against the test database from the DAO context.
 * The export test seeds rows older and newer than the job's retention and stores an export job. It
 * then counts, with the same end time the job uses, how many rows should go, and runs the job. It
 * checks the status text built from those counts, the CSV files in the temp directory, and that
 * old rows and the old session partition are gone while newer ones stay. The analyze test checks
 * the job's status and PostgreSQL's record of an analyze, then runs one raw update. An @After
 * method removes both stored jobs by name.
 */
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
import com.bellator.identity.imanager.backend.dao.DataExportDaoUtil;
import com.bellator.identity.imanager.backend.dao.RawSqlDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.i18n.Strings;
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

import org.junit.After;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The audit data jobs as the scheduler runs them: a stored export job exports the connection
 * records, change log and authentication sessions older than its retention to CSV files and purges
 * them; the analyze job refreshes the statistics of the connection table.
 */
public class AuditDataJobsTest {

	/**
	 * The number of milliseconds in a day.
	 */
	private static final long DAY = 86400000L;

	// the DAO context: the full one still lacks beans of other areas (systemConfigurationDao)
	private final ApplicationContext context = TestContext.dao();

	private final JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");

	private final StorableJobDao jobs = (StorableJobDao) context.getBean("storableJobDao");

	/** The jobs the tests store go with them: the export job is active. */
	@After
	public void deleteTheJobs() {
		// Only jobs that exist are deleted, so a test that failed before saving its job does not
		// fail here as well.
		for (String name : new String[] { "QuartzDataExportJob", "analyze" }) {
			StorableJob job = jobs.getByName(name);
			if (job != null) {
				jobs.delete(job);
			}
		}
	}

	@Test
	public void aStoredExportJobExportsAndPurgesTheAuditDataPastItsRetention() throws Exception {
		// Four days old, so these rows fall before the export end time that the job computes.
		Timestamp old = new Timestamp(System.currentTimeMillis() - 4 * DAY);
		// ?::inet casts the address strings to PostgreSQL's inet type, and the remaining columns
		// take fixed values.
		String insert = "insert into tnt_audit.connectattempt (src_ip, dst_ip, realm, protocol, status,"
				+ " src_port_icmp_type, dst_port_icmp_code, packet_time) values (?::inet, ?::inet, 1, 6, 3, ?, 443, ?)";
		jdbc.update(insert, "10.1.1.1", "10.2.2.2", 50001, old);
		jdbc.update(insert, "10.1.1.3", "10.2.2.2", 50002, old);
		// A current row that must survive the purge.
		jdbc.update(insert, "10.1.1.4", "10.2.2.2", 50003, new Timestamp(System.currentTimeMillis()));
		jdbc.update("insert into tnt_config.log (logtime, logmsg) values (?, 'old change')", old);
		AuthenticationSessionDao sessions = (AuthenticationSessionDao) context.getBean("authSessionDao");
		AuthenticationSession oldSession = session("alice", old);
		sessions.save(oldSession);
		sessions.save(session("bob", new Date()));
		// The old session's partition, whose later absence shows that the purge removed it.
		String oldPartition = sessions.getPartitionName(oldSession);
		assertTrue(sessions.getPartitionNames().contains(oldPartition));

		DefaultDataExportJob export = new DefaultDataExportJob();
		export.setName("QuartzDataExportJob");
		export.setCommand(QuartzDataExportJob.class.getName());
		export.setExportActive(true);
		// Cumulative export with delete-after means the job removes the rows it exports.
		export.setExportRetentionLength(1);
		export.setExportCumulative(true);
		export.setExportAuditData(true);
		export.setExportDeleteAfter(true);
		jobs.save(DataExportJobUtil.createStorableJob(export, null));
		StorableJob listed = null;
		// Reads the job back through getAll to check that the stored command is the export job
		// class.
		for (StorableJob job : jobs.getAll()) {
			if (job.getName().equals("QuartzDataExportJob")) {
				listed = job;
			}
		}
		assertEquals(QuartzDataExportJob.class.getName(), listed.getCommand());
		// other tests' audit data of the same age goes too
		Timestamp end = new Timestamp(DataExportDaoUtil.getExportEndTime(DataExportJobUtil.createDataExportJob(listed)).getTime());
		// Counted before the run with the job's own end time, so the expected numbers include
		// older rows left by other tests as well as the two seeded here.
		int connections = count("tnt_audit.connectattempt where packet_time < ?", end);
		int changes = count("tnt_config.log where logtime < ?", end);
		int authentications = count("tnt_audit.authsessions where start_time < ?", end);
		int kept = count("tnt_audit.connectattempt where packet_time >= ?", end);

		// The start time is taken before the run so that newFile finds only files written by it.
		long start = System.currentTimeMillis();
		assertNull(TestScheduler.run(context, QuartzDataExportJob.class, "QuartzDataExportJob", Collections.<String, Object> emptyMap()));

		StorableJob ran = jobs.getByName("QuartzDataExportJob");
		assertNotNull(ran.getLastExecutionTime());
		// The status must be the localized delete-format message filled in with the three counts,
		// in that order.
		assertEquals(Strings.getString("QuartzDataExportJob.ExportResult.Delete.Format", connections, changes,
				authentications), ran.getLastStatus());
		List<String> exported = read(newFile("connections_1_", start));
		// One header line plus one line per exported connection.
		assertEquals(connections + 1, exported.size());
		assertTrue(exported.get(0).startsWith("packet_time,insert_time,src_user"));
		assertTrue(exported.toString().contains("10.1.1.1") && exported.toString().contains("10.1.1.3"));
		assertTrue(read(newFile("changelog_1_", start)).toString().contains("old change"));
		exported = read(newFile("authentications_1_", start));
		assertEquals(authentications + 1, exported.size());
		assertTrue(exported.toString().contains(",alice,user,CORP,10.1.1.1,"));

		assertEquals(0, count("tnt_audit.connectattempt where packet_time < ?", end));
		assertEquals(kept, count("tnt_audit.connectattempt where packet_time >= ?", end));
		assertEquals(0, count("tnt_config.log where logtime < ?", end));
		assertFalse(sessions.getPartitionNames().contains(oldPartition));
		assertEquals(0, count("tnt_audit.authsessions where start_time < ?", end));
		// bob's current session stays.
		assertEquals(1, count("tnt_audit.authsessions where name = ?", "bob"));
	}

	@Test
	public void theAnalyzeJobAnalyzesTheConnectionTableAndRawStatementsRun() throws Exception {
		// localtimestamp makes this row current.
		jdbc.update("insert into tnt_audit.connectattempt (src_ip, dst_ip, packet_time, healthlevel)"
				+ " values ('10.9.9.9', '10.2.2.2', localtimestamp, 1)");
		StorableJob analyze = new com.bellator.identity.common.data.DefaultStorableJob();
		analyze.setName("analyze");
		analyze.setCommand(QuartzAnalyzeJob.class.getName());
		jobs.save(analyze);
		assertNull(TestScheduler.run(context, QuartzAnalyzeJob.class, "analyze", Collections.<String, Object> emptyMap()));
		assertEquals("Connection table analyzed", jobs.getByName("analyze").getLastStatus());
		// last_analyze stays null until a manual ANALYZE, so a value shows the job analyzed the
		// table.
		assertNotNull(jdbc.queryForObject("select last_analyze from pg_stat_user_tables"
				+ " where schemaname = 'tnt_audit' and relname = 'connectattempt'", Timestamp.class));

		RawSqlDao raw = (RawSqlDao) context.getBean("rawSqlDao");
		assertEquals(1, raw.update("update tnt_audit.connectattempt set healthlevel = 2 where src_ip = '10.9.9.9'"));
		assertEquals(Integer.valueOf(2), jdbc.queryForObject(
				"select healthlevel from tnt_audit.connectattempt where src_ip = '10.9.9.9'", Integer.class));
	}

	/**
	 * The condition is appended to "select count(*) from ", and the single argument binds its one
	 * placeholder.
	 */
	private int count(String from, Object argument) {
		return jdbc.queryForObject("select count(*) from " + from, Integer.class, argument);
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
		// Looks in the JVM's temp directory for CSV files whose names start with the prefix.
		File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles(
				(dir, name) -> name.startsWith(prefix) && name.endsWith(".csv"));
		File found = null;
		for (File file : files) {
			// Accepts files modified no earlier than one second before the start and keeps the
			// newest one.
			if (file.lastModified() >= since - 1000 && (found == null || file.lastModified() > found.lastModified())) {
				found = file;
			}
		}
		assertNotNull("no export file " + prefix, found);
		// The file is removed when the JVM exits, not at once.
		found.deleteOnExit();
		return found;
	}

	private static List<String> read(File file) throws Exception {
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}
}
