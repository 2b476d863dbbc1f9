/*
 * Stores four change log records once for the class, at T0 plus 0 to 3 hours, each with a message
 * beginning "lr ". The tests query them with getByAttributes and countByAttributes by start, end,
 * levels, types and a text filter, and the short and paged forms are checked to return and count
 * the same rows.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.test.TestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The change log queries on the test database: four records an hour apart, in the past.
 */
public class HibernateLogRecordDaoImplTest {

	private static final long HOUR = 3600000L;

	/**
	 * A hundred hours back keeps these records in the past and outside the last-hour window used
	 * by the test for records without a time.
	 */
	private static final Date T0 = new Date(System.currentTimeMillis() - 100 * HOUR);

	private static LogRecordDao log;

	@BeforeClass
	public static void storeRecords() {
		log = (LogRecordDao) TestContext.dao().getBean("logRecordDao");
		// The records, as (hour offset, level, type), are: alice (0, 1, 3), bob (1, 3, 3), policy
		// (2, 3, 1) and backup (3, 0, 0).
		record(0, 1, 3, "lr user alice created");
		record(1, 3, 3, "lr user bob deleted");
		record(2, 3, 1, "lr policy changed by Alice");
		record(3, 0, 0, "lr backup failed");
	}

	private static void record(int hours, int level, int type, String message) {
		LogRecord record = new DefaultLogRecord();
		record.setTime(new Date(T0.getTime() + hours * HOUR));
		record.setLevel(level);
		record.setType(type);
		record.setMessage(message);
		log.save(record);
	}

	private static List<String> messages(List<LogRecord> records) {
		List<String> messages = new ArrayList<String>();
		for (LogRecord record : records) {
			messages.add(record.getMessage());
		}
		return messages;
	}

	@Test
	public void selectsByTimeLevelTypeAndFilterAndCountsTheSame() {
		// Ending at T0 + 2 h still includes the policy record stored at exactly that time, and
		// starting at T0 includes the alice record, so both bounds are inclusive.
		Date end = new Date(T0.getTime() + 2 * HOUR);
		assertEquals(Arrays.asList("lr user alice created", "lr user bob deleted", "lr policy changed by Alice"),
				messages(log.getByAttributes(T0, end, null, null, "lr ")));
		// Empty level and type arrays restrict nothing, just as null does.
		assertEquals(3, log.countByAttributes(T0, end, new int[0], new int[0], "lr "));
		// Level 3 alone selects bob and policy.
		assertEquals(Arrays.asList("lr user bob deleted", "lr policy changed by Alice"),
				messages(log.getByAttributes(null, null, new int[] { 3 }, null, "lr ")));
		// Types 1 and 3 leave out the backup record; "ALICE" matches both "alice" and "Alice", so
		// the text filter ignores case.
		assertEquals(Arrays.asList("lr user alice created", "lr policy changed by Alice"),
				messages(log.getByAttributes(T0, null, null, new int[] { 1, 3 }, "ALICE")));
		assertEquals(2, log.countByAttributes(T0, null, null, new int[] { 1, 3 }, "ALICE"));
		// Sorted by time descending and cut to the first two: backup (3 h) and then policy (2 h).
		assertEquals(Arrays.asList("lr backup failed", "lr policy changed by Alice"),
				messages(log.getByAttributes(T0, null, null, null, "lr ", new String[] { "time" },
						new SortDirection[] { SortDirection.DESCENDING }, 0, 2)));
	}

	@Test
	public void aRecordWithoutTimeIsWrittenNow() {
		// A record saved without a time gets one, which falls inside the last hour.
		LogRecord record = new DefaultLogRecord();
		record.setMessage("lr-now");
		log.save(record);
		assertNotNull(log.getById(record.getId()).getTime());
		assertEquals(1, log.countByAttributes(new Date(System.currentTimeMillis() - HOUR), null, null, null, "lr-now"));
	}
}
