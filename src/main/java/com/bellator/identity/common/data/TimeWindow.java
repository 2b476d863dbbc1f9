package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A named window of time used by policies: days of the week (bit mask, Sunday is bit 0 through
 * Saturday bit 6), a start and end time of day ("HH:mm") and an optional time zone id.
 */
public interface TimeWindow extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	/**
	 * Bit 0 is Sunday through bit 6 Saturday. For example, 62 sets Monday to Friday.
	 */
	public int getDaysOfWeek();

	public void setDaysOfWeek(int daysOfWeek);

	/**
	 * HH:mm strings, such as 09:00. They are read in the time zone from getTimeZone when one is
	 * set.
	 */
	public String getStartTime();

	public void setStartTime(String startTime);

	public String getEndTime();

	public void setEndTime(String endTime);

	public String getTimeZone();

	public void setTimeZone(String timeZone);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);

	/**
	 * @return the names of the days set in the days of week mask, comma separated
	 */
	public String getDaysOfWeekString();

	/**
	 * @return the days of week mask moved to UTC: each day set is shifted to the day on which
	 *         the window starts in UTC, given the time zone and start time
	 */
	public int getShiftedDaysOfWeek();
}
