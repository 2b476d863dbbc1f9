/*
 * Checks how DataExportDaoUtil derives the time window of a data export from a job and a reference
 * time. Jobs carry a trigger built by ScheduleableUtils.createTrigger at a legacy interval, a
 * retention length, a cumulative flag, or none of these. getExportEndTime takes the job and the
 * reference time, and getExportStartTime takes the job and the end it returned, so the two are
 * called in that order. Expected dates are built with a default-zone Calendar.
 */
package com.bellator.identity.imanager.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.ScheduleableUtils;

public class DataExportDaoUtilTest {

	/**
	 * Calendar months are zero-based, hence month - 1; clear() resets every field first, so
	 * nothing of the current time leaks into the result.
	 */
	private static Date at(int year, int month, int day, int hour, int minute, int second, int millis) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day, hour, minute, second);
		cal.set(Calendar.MILLISECOND, millis);
		return cal.getTime();
	}

	/**
	 * The last millisecond of the given day, which the computed end times are compared against.
	 */
	private static Date endOfDay(int year, int month, int day) {
		return at(year, month, day, 23, 59, 59, 999);
	}

	/** A job scheduled at the given legacy interval (1 hourly ... 4 monthly), or unscheduled for 0. */
	private static DefaultDataExportJob job(int legacyInterval) {
		DefaultDataExportJob job = new DefaultDataExportJob();
		if (legacyInterval > 0) {
			// Every scheduled job starts its trigger at 6 January 2020, 02:30, so only the legacy
			// interval and the reference time vary between tests.
			job.setSchedule(ScheduleableUtils.createTrigger(at(2020, 1, 6, 2, 30, 0, 0), legacyInterval));
		}
		return job;
	}

	@Test
	public void retentionLengthSetsTheEndRegardlessOfSchedule() {
		DefaultDataExportJob job = job(0);
		job.setExportRetentionLength(7);

		// With no trigger and a retention length of 7, a reference of 10 March 14:20 gives an end
		// of 2 March 23:59:59.999.
		assertEquals(endOfDay(2024, 3, 2), DataExportDaoUtil.getExportEndTime(job, at(2024, 3, 10, 14, 20, 0, 0)));
	}

	@Test
	public void hourlyWindowIsTheHourTwoHoursBack() {
		DefaultDataExportJob job = job(1);
		Date end = DataExportDaoUtil.getExportEndTime(job, at(2024, 3, 10, 14, 20, 5, 7));

		// Hourly: a reference of 14:20:05.007 gives an end of 12:59:59.999, and that end gives a
		// start of 12:00:00.000.
		assertEquals(at(2024, 3, 10, 12, 59, 59, 999), end);
		assertEquals(at(2024, 3, 10, 12, 0, 0, 0), DataExportDaoUtil.getExportStartTime(job, end));
	}

	@Test
	public void dailyWindowIsTheDayTwoDaysBackAcrossTheYearEnd() {
		DefaultDataExportJob job = job(2);
		Date end = DataExportDaoUtil.getExportEndTime(job, at(2024, 1, 1, 14, 20, 0, 0));

		// Daily: a reference of 1 January 2024 gives an end on 30 December 2023 and a start at
		// midnight on that day, so the year boundary is crossed.
		assertEquals(endOfDay(2023, 12, 30), end);
		assertEquals(at(2023, 12, 30, 0, 0, 0, 0), DataExportDaoUtil.getExportStartTime(job, end));
	}

	@Test
	public void weeklyWindowEndsEightDaysBackAndSpansAWeek() {
		DefaultDataExportJob job = job(3);
		Date end = DataExportDaoUtil.getExportEndTime(job, at(2024, 3, 10, 14, 20, 0, 0));

		// Weekly: a reference of 10 March 2024 gives an end of 2 March 23:59:59.999 and a start of
		// 24 February 00:00.
		assertEquals(endOfDay(2024, 3, 2), end);
		assertEquals(at(2024, 2, 24, 0, 0, 0, 0), DataExportDaoUtil.getExportStartTime(job, end));
	}

	@Test
	public void monthlyWindowClampsToTheShorterMonth() {
		DefaultDataExportJob job = job(4);
		Date end = DataExportDaoUtil.getExportEndTime(job, at(2023, 3, 31, 14, 20, 0, 0));

		// Monthly: from 31 March 2023, the expected end is the close of 27 February 2023, because
		// February has no 31st, and the start is 27 January 00:00.
		assertEquals(endOfDay(2023, 2, 27), end);
		assertEquals(at(2023, 1, 27, 0, 0, 0, 0), DataExportDaoUtil.getExportStartTime(job, end));
	}

	@Test
	public void cumulativeExportHasNoStart() {
		DefaultDataExportJob job = job(0);
		job.setExportCumulative(true);

		// A cumulative job gets a null start even without a trigger, so the export reaches back
		// without bound.
		assertNull(DataExportDaoUtil.getExportStartTime(job, endOfDay(2024, 3, 2)));
	}

	@Test
	public void scheduleWithoutLegacyIntervalIsRejected() {
		// Without a trigger or a retention length, both calls must throw IllegalArgumentException.
		DefaultDataExportJob job = job(0);
		try {
			DataExportDaoUtil.getExportEndTime(job, new Date());
			fail("end time without interval or retention");
		} catch (IllegalArgumentException expected) {
		}
		try {
			DataExportDaoUtil.getExportStartTime(job, new Date());
			fail("start time without interval");
		} catch (IllegalArgumentException expected) {
		}
	}
}
