/*
 * Holds a named weekly time window: a bit mask of weekdays, start and end times as strings and a
 * time zone id, plus a delete time and dirty status id that setLocalValues copies with the rest.
 * getDaysOfWeekString turns the mask into day names. getShiftedDaysOfWeek moves the mask by one
 * day when the start falls on another day in UTC, using the zone's current offset.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.TimeZone;

/**
 * Bean implementation of {@link TimeWindow}.
 */
public class DefaultTimeWindow extends AbstractDataObject implements TimeWindow {

	private static final long serialVersionUID = 1L;

	/**
	 * The index matches the bit position in daysOfWeek: bit 0 is Sunday and bit 6 is Saturday.
	 */
	private static final String[] DAY_NAMES = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday" };

	private static final int ALL_DAYS = 0x7F;

	private String name = null;

	private int daysOfWeek = 0;

	private String startTime = null;

	private String endTime = null;

	private String timeZone = null;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	/**
	 * Default constructor
	 */
	public DefaultTimeWindow() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(int daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public String getAuditMessage() {
		return "Time window '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof TimeWindow && obj != this) {
			TimeWindow other = (TimeWindow) obj;
			this.name = other.getName();
			this.daysOfWeek = other.getDaysOfWeek();
			this.startTime = other.getStartTime();
			this.endTime = other.getEndTime();
			this.timeZone = other.getTimeZone();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
		}
	}

	public String getDaysOfWeekString() {
		StringBuilder days = new StringBuilder();
		for (int day = 0; day < DAY_NAMES.length; day++) {
			// For example, a mask of 0x22 (bits 1 and 5) gives "Monday, Friday".
			if ((daysOfWeek & (1 << day)) != 0) {
				if (days.length() > 0) {
					days.append(", ");
				}
				days.append(DAY_NAMES[day]);
			}
		}
		return days.toString();
	}

	public int getShiftedDaysOfWeek() {
		if (timeZone == null || startTime == null) {
			return daysOfWeek;
		}
		// Parses "HH:MM" into minutes since midnight. Without a colon, indexOf gives -1 and
		// substring throws; a non-number also throws. Either failure returns daysOfWeek unshifted.
		int colon = startTime.indexOf(':');
		int startMinute;
		try {
			startMinute = Integer.parseInt(startTime.substring(0, colon).trim()) * 60
					+ Integer.parseInt(startTime.substring(colon + 1).trim());
		} catch (RuntimeException e) {
			return daysOfWeek;
		}
		// The offset is taken for the present moment, so daylight saving is applied as it stands
		// now; an unknown zone id yields GMT, which has offset 0.
		int offsetMinutes = TimeZone.getTimeZone(timeZone).getOffset(System.currentTimeMillis()) / 60000;
		int utcStartMinute = startMinute - offsetMinutes;
		int mask = daysOfWeek & ALL_DAYS;
		// For example, a 01:00 start in a zone at UTC+2 gives 60 - 120 = -60, so every day bit
		// moves down by one.
		if (utcStartMinute < 0) {
			// starts on the day before in UTC: Sunday moves to Saturday
			return ((mask >> 1) | ((mask & 1) << 6)) & ALL_DAYS;
		}
		if (utcStartMinute >= 24 * 60) {
			// starts on the day after in UTC: Saturday moves to Sunday
			return ((mask << 1) | (mask >> 6)) & ALL_DAYS;
		}
		return mask;
	}

	public String toString() {
		return "DefaultTimeWindow[id=" + getId() + ", name=" + name + "]";
	}
}
