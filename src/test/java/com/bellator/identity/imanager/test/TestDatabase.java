package com.bellator.identity.imanager.test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The tests' database: made once per test run, empty, from the schema files in
 * src/main/resources/sql, on the PostgreSQL server of the settings. Its name is the system
 * property test.db.name (default vscenter_test); the user (db.user, default vscenter) needs the
 * right to create databases. The settings db.url, db.user and db.password are then pointed at it.
 */
public final class TestDatabase {

	/**
	 * Read and set only inside the synchronized create().
	 */
	private static boolean created = false;

	private TestDatabase() {
	}

	/**
	 * Deletes a test's directory of this name with its users and groups: the directory page shows
	 * each directory with its servers, which a test's directory may lack.
	 */
	public static void deleteDomain(JdbcTemplate db, String name) {
		// The domain's users and groups (policyidentity rows with its id) go before the domain row
		// itself.
		db.update("delete from tnt_config.policyidentity where domain_id in (select id from tnt_config.domain where name = ?)",
				name);
		db.update("delete from tnt_config.domain where name = ?", name);
	}

	public static synchronized void create() {
		if (created) {
			return;
		}
		String host = System.getProperty("test.db.host", "localhost:5432");
		String name = System.getProperty("test.db.name", "vscenter_test");
		String user = System.getProperty("db.user", "vscenter");
		String password = System.getProperty("db.password", "vscenter");
		try {
			try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + host + "/postgres", user, password);
					Statement s = c.createStatement()) {
				// Done from the postgres database, because a database cannot be dropped while
				// connected to it. With (force) ends the sessions still open on it.
				s.execute("drop database if exists " + name + " with (force)");
				s.execute("create database " + name);
			}
			String url = "jdbc:postgresql://" + host + "/" + name;
			// If the directory is missing, listFiles gives null and the sort throws, which is
			// reported as the database not being made.
			File[] files = new File("src/main/resources/sql").listFiles((dir, f) -> f.endsWith(".sql"));
			// The files run in file name order, so their number prefixes set the order. Compared
			// as text, "10-" comes before "9-", so the prefixes need the same width.
			Arrays.sort(files);
			try (Connection c = DriverManager.getConnection(url, user, password); Statement s = c.createStatement()) {
				for (File f : files) {
					// Each file goes to the server as one statement string.
					s.execute(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				}
			}
			// The settings are set only once the schema is in, so a failure leaves them at their
			// old values.
			System.setProperty("db.url", url);
			System.setProperty("db.user", user);
			System.setProperty("db.password", password);
			// Set only on success: after a failure, the next call tries again.
			created = true;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot make the test database " + name, e);
		}
	}

	/**
	 * For the tests that store VDI rating profiles of their own under the names of those a new
	 * database starts with (56-rating-profiles.sql): removes these before each test and puts them
	 * back after it.
	 */
	public static TestRule withoutStartingRatingProfiles() {
		final String remove = "delete from tnt_config.vdiratingprofile where name in ('VDIFIT', 'VDIFIT_SERVER', 'VDIUX');";
		return new ExternalResource() {
			@Override
			protected void before() {
				execute(remove);
			}

			@Override
			protected void after() {
				try {
					// Removes the test's own profiles and runs the starting file again, in one
					// execution.
					execute(remove + new String(Files.readAllBytes(new File("src/main/resources/sql/56-rating-profiles.sql")
							.toPath()), StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	private static void execute(String sql) {
		// Makes sure the database exists and the db settings point at it.
		create();
		try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"),
				System.getProperty("db.password")); Statement s = c.createStatement()) {
			s.execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
