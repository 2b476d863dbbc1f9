package com.bellator.identity.common.data;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Builds and reads the Quartz triggers stored as the schedule of a {@link StorableJob}. The
 * legacy intervals are 1 hourly, 2 daily, 3 weekly and 4 monthly.
 */
public final class ScheduleableUtils {

	private static final int HOURLY = 1;

	private static final int DAILY = 2;

	private static final int WEEKLY = 3;

	private static final int MONTHLY = 4;

	private static final long HOUR_MS = 60L * 60L * 1000L;

	private static final long DAY_MS = 24L * HOUR_MS;

	private static final long WEEK_MS = 7L * DAY_MS;

	private ScheduleableUtils() {
		super();
	}

	/**
	 * Creates a cron trigger firing at the given legacy interval, from the start time on, at the
	 * time of the start: hourly at its minute, daily at its time of day, weekly on its day of the
	 * week and monthly on its day of the month.
	 *
	 * @param start first possible fire time, and the time of day (day of week, day of month) the
	 *            trigger fires at
	 * @param legacyInterval 1 hourly, 2 daily, 3 weekly or 4 monthly
	 * @return the trigger
	 * @throws IllegalArgumentException for any other interval
	 */
	public static Trigger createTrigger(Date start, int legacyInterval) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		int minute = cal.get(Calendar.MINUTE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String expression;
		switch (legacyInterval) {
		case HOURLY:
			expression = "0 " + minute + " * * * ?";
			break;
		case DAILY:
			expression = "0 " + minute + " " + hour + " * * ?";
			break;
		case WEEKLY:
			expression = "0 " + minute + " " + hour + " ? * " + cal.get(Calendar.DAY_OF_WEEK);
			break;
		case MONTHLY:
			expression = "0 " + minute + " " + hour + " " + cal.get(Calendar.DAY_OF_MONTH) + " * ?";
			break;
		default:
			throw new IllegalArgumentException("Invalid interval: " + legacyInterval);
		}
		return TriggerBuilder.newTrigger().startAt(start).withSchedule(CronScheduleBuilder.cronSchedule(expression))
				.build();
	}

	/**
	 * Creates a trigger from a schedule string: a number is a repeat interval in milliseconds and
	 * gives a simple trigger repeating forever from the start time; anything else is read as a
	 * Quartz cron expression.
	 *
	 * @param start first possible fire time
	 * @param schedule repeat interval in milliseconds, or cron expression
	 * @return the trigger
	 * @throws ParseException when the schedule is neither a positive number nor a valid cron
	 *             expression
	 */
	public static Trigger createTrigger(Date start, String schedule) throws ParseException {
		if (schedule == null) {
			throw new ParseException("No schedule", 0);
		}
		String trimmed = schedule.trim();
		if (trimmed.matches("\\d+")) {
			long interval;
			try {
				interval = Long.parseLong(trimmed);
			} catch (NumberFormatException e) {
				throw new ParseException("Invalid repeat interval: " + schedule, 0);
			}
			if (interval <= 0) {
				throw new ParseException("Invalid repeat interval: " + schedule, 0);
			}
			return TriggerBuilder.newTrigger().startAt(start)
					.withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInMilliseconds(interval).repeatForever())
					.build();
		}
		CronExpression expression = new CronExpression(trimmed);
		return TriggerBuilder.newTrigger().startAt(start).withSchedule(CronScheduleBuilder.cronSchedule(expression))
				.build();
	}

	/**
	 * Tells the legacy interval a trigger fires at.
	 *
	 * @param trigger the schedule, may be null
	 * @return 1 hourly, 2 daily, 3 weekly, 4 monthly, or 0 when the trigger is null or fires at
	 *         none of these intervals
	 */
	public static int getLegacyInterval(Trigger trigger) {
		if (trigger instanceof CronTrigger) {
			return getLegacyInterval(((CronTrigger) trigger).getCronExpression());
		}
		if (trigger instanceof SimpleTrigger) {
			long interval = ((SimpleTrigger) trigger).getRepeatInterval();
			if (interval == HOUR_MS) {
				return HOURLY;
			}
			if (interval == DAY_MS) {
				return DAILY;
			}
			if (interval == WEEK_MS) {
				return WEEKLY;
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Reads the legacy interval from the fields of a cron expression (seconds, minutes, hours,
	 * day of month, month, day of week): fixed minute with any hour is hourly, a day of week is
	 * weekly, a day of month is monthly, and a fixed time every day is daily.
	 */
	private static int getLegacyInterval(String cronExpression) {
		if (cronExpression == null) {
			return 0;
		}
		String[] fields = cronExpression.trim().split("\\s+");
		if (fields.length < 6) {
			return 0;
		}
		String minutes = fields[1];
		String hours = fields[2];
		String dayOfMonth = fields[3];
		String month = fields[4];
		String dayOfWeek = fields[5];
		if (!isFixed(minutes) || !isAny(month)) {
			return 0;
		}
		boolean anyDayOfMonth = isAny(dayOfMonth);
		boolean anyDayOfWeek = isAny(dayOfWeek);
		if (isAny(hours)) {
			return anyDayOfMonth && anyDayOfWeek ? HOURLY : 0;
		}
		if (!isFixed(hours)) {
			return 0;
		}
		if (anyDayOfMonth && anyDayOfWeek) {
			return DAILY;
		}
		if (anyDayOfMonth) {
			return WEEKLY;
		}
		if (anyDayOfWeek) {
			return MONTHLY;
		}
		return 0;
	}

	private static boolean isAny(String field) {
		return "*".equals(field) || "?".equals(field);
	}

	private static boolean isFixed(String field) {
		return field.matches("\\d+");
	}
}
