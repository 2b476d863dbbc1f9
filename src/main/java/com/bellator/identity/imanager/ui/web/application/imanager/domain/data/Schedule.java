package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.StorableJob;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.quartz.CronTrigger;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.impl.triggers.CronTriggerImpl;
import org.quartz.utils.Key;

import wicket.markup.html.form.IChoiceRenderer;
import wicket.util.time.TimeOfDay;

/**
 * Form-friendly view of a job's Quartz schedule: a frequency (hourly, daily, weekly or monthly), a
 * start time (a start minute for hourly), the days of the week for weekly and the day of the month
 * for monthly. It is read from a cron or simple trigger and written back as a cron trigger.
 */
public class Schedule implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Frequency codes, as held by {@link #getScheduleFrequency()}. */
	public static final int HOURLY = 1;
	public static final int DAILY = 2;
	public static final int WEEKLY = 3;
	public static final int MONTHLY = 4;

	/** Day number value that stands for the last day of the month. */
	public static final String LAST_DAY = "Last day";

	/** The frequency codes offered by the schedule forms, in display order. */
	public static final List FREQUENCY = Collections.unmodifiableList(Arrays.asList(new Integer[] {
			Integer.valueOf(HOURLY), Integer.valueOf(DAILY), Integer.valueOf(WEEKLY), Integer.valueOf(MONTHLY) }));

	/** The day-of-month choices: "1" to "31", then the last day. */
	public static final List DAYS = createDays();

	private static final String[] FREQUENCY_NAMES = { "Hourly", "Daily", "Weekly", "Monthly" };

	/**
	 * Renders a frequency code by its English name; the id is the lower case name, so only the
	 * weekly choice submits a value containing "w".
	 */
	public static final IChoiceRenderer FREQUENCY_RENDERER = new IChoiceRenderer() {
		private static final long serialVersionUID = 1L;

		public Object getDisplayValue(Object object) {
			return getFrequencyName(((Integer) object).intValue());
		}

		public String getIdValue(Object object, int index) {
			return getFrequencyName(((Integer) object).intValue()).toLowerCase();
		}
	};

	/** Cron day-of-week names, indexed like Calendar.DAY_OF_WEEK - 1 (Sunday first). */
	private static final String[] CRON_DAYS = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

	private static final long HOUR_MS = 60L * 60L * 1000L;
	/**
	 * 7 × 24 × 3,600,000 = 604,800,000 ms.
	 */
	private static final long WEEK_MS = 7L * 24L * HOUR_MS;

	private boolean scheduleActive = false;
	private int scheduleFrequency = DAILY;
	private TimeOfDay scheduleStartTime = TimeOfDay.MIDNIGHT;
	private int scheduleStartMinute = 0;
	private String scheduleDayNumber = "1";
	// Sunday first, as in CRON_DAYS.
	private boolean[] days = new boolean[7];
	/**
	 * Kept from the trigger that was read. createTrigger falls back to it when the trigger it is
	 * given has no key. It stays null until a trigger is read.
	 */
	private TriggerKey triggerKey = null;

	/**
	 * An inactive daily schedule at midnight.
	 */
	public Schedule() {
	}

	/**
	 * Reads the job's trigger and active flag; a null job (e.g. no stored backup job) gives the
	 * defaults.
	 */
	public Schedule(StorableJob job) {
		if (job != null) {
			this.initializeFromTrigger(job.getSchedule());
			this.scheduleActive = job.isActive();
		}
	}

	/**
	 * Reads the trigger; the schedule counts as active when there is a trigger.
	 */
	public Schedule(Trigger trigger) {
		this.initializeFromTrigger(trigger);
		this.scheduleActive = (trigger != null);
	}

	/**
	 * Reads the job's trigger into the given schedule; the active flag is left to the caller, as
	 * jobs such as the data export keep their own.
	 */
	protected void initializeScheduleFromJob(StorableJob job, Schedule schedule) {
		if (job != null) {
			schedule.initializeFromTrigger(job.getSchedule());
		}
	}

	/**
	 * Writes this schedule to the job as a cron trigger.
	 *
	 * @throws ParseException when the settings give no valid cron expression, e.g. weekly without
	 *             a day
	 */
	public void updateJob(StorableJob job) throws ParseException {
		job.setSchedule(this.createTrigger(job.getSchedule()));
		job.setUsesCron(true);
	}

	/**
	 * The cron expression for the current settings, seconds first as Quartz expects.
	 */
	private String getCronExpression() {
		// A null start time is written as midnight.
		int hour = (this.scheduleStartTime != null) ? this.scheduleStartTime.hour() : 0;
		int minute = (this.scheduleStartTime != null) ? this.scheduleStartTime.minute() : 0;
		switch (this.scheduleFrequency) {
			case HOURLY:
				// Hourly ignores the start time and uses only the start minute; minute 15 gives "0
				// 15 * * * ?".
				return "0 " + this.scheduleStartMinute + " * * * ?";
			case WEEKLY:
				// Days are joined in Sunday-first order, so Monday and Friday give "MON,FRI". With
				// no day chosen the field is empty and the expression fails to parse.
				StringBuffer dayList = new StringBuffer();
				for (int day = 0; day < this.days.length; day++) {
					if (this.days[day]) {
						if (dayList.length() > 0) {
							dayList.append(',');
						}
						dayList.append(CRON_DAYS[day]);
					}
				}
				// Day of month is "?" because Quartz does not accept values in both day fields.
				return "0 " + minute + " " + hour + " ? * " + dayList;
			case MONTHLY:
				// "Last day" becomes cron "L". Day "15" at 02:30 gives "0 30 2 15 * ?".
				String dayOfMonth = LAST_DAY.equals(this.scheduleDayNumber) ? "L" : this.scheduleDayNumber;
				return "0 " + minute + " " + hour + " " + dayOfMonth + " * ?";
			default:
				// Covers DAILY and any code outside 1 to 4.
				return "0 " + minute + " " + hour + " * * ?";
		}
	}

	private Trigger createTrigger(Trigger previousTrigger) throws ParseException {
		CronTriggerImpl trigger = new CronTriggerImpl();
		trigger.setCronExpression(this.getCronExpression());
		// Reusing the previous key and job key keeps the trigger's identity and its link to the
		// job.
		if (previousTrigger != null && previousTrigger.getKey() != null) {
			trigger.setKey(previousTrigger.getKey());
			if (previousTrigger.getJobKey() != null) {
				trigger.setJobKey(previousTrigger.getJobKey());
			}
		} else if (this.triggerKey != null) {
			trigger.setKey(this.triggerKey);
		} else {
			// With no earlier key, a new unique name is used in the default group, since the group
			// is null.
			trigger.setKey(new TriggerKey(Key.createUniqueName(null), null));
		}
		// Starting now means the trigger fires from the next matching time onward.
		trigger.setStartTime(new Date());
		return trigger;
	}

	private void initializeFromTrigger(Trigger trigger) {
		if (trigger == null) {
			return;
		}
		// The key is kept even for trigger types that are neither cron nor simple.
		this.triggerKey = trigger.getKey();
		if (trigger instanceof CronTrigger) {
			this.initializeFromCron(((CronTrigger) trigger).getCronExpression());
		} else if (trigger instanceof SimpleTrigger) {
			// An interval up to one hour counts as hourly, a week or more as weekly on the start's
			// weekday, and anything else as daily. So 30 minutes gives hourly and 24 hours gives
			// daily. A zero or negative interval also gives daily.
			long interval = ((SimpleTrigger) trigger).getRepeatInterval();
			// Without a start time, the current time supplies the minute and hour.
			Calendar start = Calendar.getInstance();
			if (trigger.getStartTime() != null) {
				start.setTime(trigger.getStartTime());
			}
			this.scheduleStartMinute = start.get(Calendar.MINUTE);
			this.scheduleStartTime = TimeOfDay.militaryTime(start.get(Calendar.HOUR_OF_DAY),
					start.get(Calendar.MINUTE), 0);
			if (interval > 0 && interval <= HOUR_MS) {
				this.scheduleFrequency = HOURLY;
			} else if (interval >= WEEK_MS) {
				this.scheduleFrequency = WEEKLY;
				this.days = new boolean[7];
				// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 matches the Sunday-first index.
				this.days[start.get(Calendar.DAY_OF_WEEK) - 1] = true;
			} else {
				this.scheduleFrequency = DAILY;
			}
		}
	}

	/**
	 * Reads the fields "sec min hour dayOfMonth month dayOfWeek [year]"; parts this class does not
	 * write, such as steps, fall back to the defaults.
	 */
	private void initializeFromCron(String cronExpression) {
		if (cronExpression == null) {
			return;
		}
		// Splitting on runs of whitespace keeps extra spaces from shifting the fields.
		String[] fields = cronExpression.trim().split("\\s+");
		// An expression with fewer than six fields leaves the defaults.
		if (fields.length < 6) {
			return;
		}
		int minute = this.parseNumber(fields[1], 0);
		this.scheduleStartMinute = minute;
		// An hour of "*" means hourly, and the start time then keeps only the minute.
		if ("*".equals(fields[2])) {
			this.scheduleFrequency = HOURLY;
			this.scheduleStartTime = TimeOfDay.militaryTime(0, minute, 0);
			return;
		}
		this.scheduleStartTime = TimeOfDay.militaryTime(this.parseNumber(fields[2], 0), minute, 0);
		String dayOfMonth = fields[3];
		String dayOfWeek = fields[5];
		// Day of week is checked first, so an expression with both day fields set reads as weekly.
		if (!"?".equals(dayOfWeek) && !"*".equals(dayOfWeek)) {
			this.scheduleFrequency = WEEKLY;
			this.days = this.parseDaysOfWeek(dayOfWeek);
		} else if (!"?".equals(dayOfMonth) && !"*".equals(dayOfMonth)) {
			this.scheduleFrequency = MONTHLY;
			// "LW" gives the last day, and "15W" gives "15".
			this.scheduleDayNumber = dayOfMonth.startsWith("L") ? LAST_DAY
					: Integer.toString(this.parseNumber(dayOfMonth, 1));
		} else {
			this.scheduleFrequency = DAILY;
		}
	}

	private boolean[] parseDaysOfWeek(String field) {
		boolean[] parsedDays = new boolean[7];
		// Each comma part is a day or a range; "MON-WED,FRI" sets indexes 1 to 3 and 5.
		for (String part : field.split(",")) {
			String[] range = part.split("-");
			int first = this.parseDayOfWeek(range[0]);
			int last = (range.length > 1) ? this.parseDayOfWeek(range[1]) : first;
			// A part with an unknown day is skipped.
			if (first < 0 || last < 0) {
				continue;
			}
			// The index wraps after Saturday, so "FRI-MON" sets Friday through Monday. Since last
			// lies in 0 to 6, it is always reached within seven steps.
			for (int day = first; ; day = (day + 1) % 7) {
				parsedDays[day] = true;
				if (day == last) {
					break;
				}
			}
		}
		return parsedDays;
	}

	/**
	 * Gives 0 for Sunday to 6 for Saturday, from a cron name or number (1 is Sunday); -1 if unknown.
	 */
	private int parseDayOfWeek(String day) {
		String name = day.trim().toUpperCase();
		for (int index = 0; index < CRON_DAYS.length; index++) {
			// startsWith also accepts longer forms such as "MONDAY".
			if (name.startsWith(CRON_DAYS[index])) {
				return index;
			}
		}
		int number = this.parseNumber(name, -1);
		// Cron numbers count from 1 for Sunday; "2" gives index 1, Monday.
		return (number >= 1 && number <= 7) ? number - 1 : -1;
	}

	private int parseNumber(String field, int defaultValue) {
		StringBuffer digits = new StringBuffer();
		// Only leading digits are read, so "15W" gives 15 and "0/5" gives 0. A field with no
		// leading digit gives the default.
		for (int index = 0; index < field.length() && Character.isDigit(field.charAt(index)); index++) {
			digits.append(field.charAt(index));
		}
		return (digits.length() > 0) ? Integer.parseInt(digits.toString()) : defaultValue;
	}

	private static List createDays() {
		List<String> dayNumbers = new ArrayList<String>(32);
		for (int day = 1; day <= 31; day++) {
			dayNumbers.add(Integer.toString(day));
		}
		dayNumbers.add(LAST_DAY);
		return Collections.unmodifiableList(dayNumbers);
	}

	private static String getFrequencyName(int frequency) {
		// Codes outside 1 to 4 render as the number itself.
		return (frequency >= HOURLY && frequency <= MONTHLY) ? FREQUENCY_NAMES[frequency - 1] : Integer.toString(frequency);
	}

	public boolean getScheduleActive() {
		return this.scheduleActive;
	}

	public void setScheduleActive(boolean scheduleActive) {
		this.scheduleActive = scheduleActive;
	}

	public int getScheduleFrequency() {
		return this.scheduleFrequency;
	}

	public void setScheduleFrequency(int scheduleFrequency) {
		this.scheduleFrequency = scheduleFrequency;
	}

	public TimeOfDay getScheduleStartTime() {
		return this.scheduleStartTime;
	}

	public void setScheduleStartTime(TimeOfDay scheduleStartTime) {
		this.scheduleStartTime = scheduleStartTime;
	}

	/**
	 * The minute past the hour an hourly schedule runs at.
	 */
	public int getScheduleStartMinute() {
		return this.scheduleStartMinute;
	}

	public void setScheduleStartMinute(int scheduleStartMinute) {
		this.scheduleStartMinute = scheduleStartMinute;
	}

	/**
	 * "1" to "31", or "Last day", for a monthly schedule.
	 */
	public String getScheduleDayNumber() {
		return this.scheduleDayNumber;
	}

	public void setScheduleDayNumber(String scheduleDayNumber) {
		this.scheduleDayNumber = scheduleDayNumber;
	}

	public boolean isDaysSun() {
		return this.days[0];
	}

	public void setDaysSun(boolean daysSun) {
		this.days[0] = daysSun;
	}

	public boolean isDaysMon() {
		return this.days[1];
	}

	public void setDaysMon(boolean daysMon) {
		this.days[1] = daysMon;
	}

	public boolean isDaysTue() {
		return this.days[2];
	}

	public void setDaysTue(boolean daysTue) {
		this.days[2] = daysTue;
	}

	public boolean isDaysWed() {
		return this.days[3];
	}

	public void setDaysWed(boolean daysWed) {
		this.days[3] = daysWed;
	}

	public boolean isDaysThu() {
		return this.days[4];
	}

	public void setDaysThu(boolean daysThu) {
		this.days[4] = daysThu;
	}

	public boolean isDaysFri() {
		return this.days[5];
	}

	public void setDaysFri(boolean daysFri) {
		this.days[5] = daysFri;
	}

	public boolean isDaysSat() {
		return this.days[6];
	}

	public void setDaysSat(boolean daysSat) {
		this.days[6] = daysSat;
	}
}
