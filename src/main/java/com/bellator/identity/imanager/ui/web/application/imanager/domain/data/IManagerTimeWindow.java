/*
 * Presents a TimeWindow to the web UI. DetachableDomainObject holds it as the inner data object,
 * with a loader provider. Each TimeWindow method casts the inner object and forwards to it. On top
 * of that, start and end times are converted between "HH:mm" strings and TimeOfDay. isValid checks
 * that start comes before end. A policy rule count given at construction answers isUsedInPolicy
 * and getRules.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeWindowObjectLoaderProvider;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import wicket.util.time.TimeOfDay;

public class IManagerTimeWindow extends DetachableDomainObject<TimeWindow> implements TimeWindow, Serializable
{
	/**
	 * Set only in the constructor and never changed afterwards; zero when built through the
	 * two-argument constructor.
	 */
	private int                                              numPolicyRulesAffected       = 0;
	/**
	 * Error codes that isValid returns; both use VALIDATION_LOOKUP_PREFIX as the message lookup
	 * prefix.
	 */
	public static final int                                 ERROR_CODE_TIME_RANGE_INVALID = 1000;
	public static final int                                 ERROR_CODE_START_END_TIME_INVALID   = 1001;
	public static final String                              VALIDATION_LOOKUP_PREFIX           = "applicationDomain.identitySystemDomainRoot.timeWindow.validation.error";

	/**
	 * Transient, so it is left out of the serialized form.
	 */
	private transient LoggingObject log = null;

	/**
	 * Uses a rule count of zero, so isUsedInPolicy reports false.
	 */
	public IManagerTimeWindow(TimeWindow defaultTimeWindowImpl, TimeWindowObjectLoaderProvider timeWindowObjectLoaderProvider)
	{
		 this(defaultTimeWindowImpl, 0, timeWindowObjectLoaderProvider);
	}

	public IManagerTimeWindow(TimeWindow defaultTimeWindowImpl, int numPolicyRulesAffected, TimeWindowObjectLoaderProvider timeWindowObjectLoaderProvider)
	{
		super(defaultTimeWindowImpl, timeWindowObjectLoaderProvider);
		this.numPolicyRulesAffected = numPolicyRulesAffected;
	}

	/**
	 * A start or end string that fails to parse gives code 1001. Start at or after end gives 1000;
	 * for example start "17:00" and end "09:00" fail, so a window cannot run across midnight.
	 * Otherwise it returns an empty result.
	 */
	public ValidationResult isValid()
	{
		Date startTime = null;
		Date endTime = null;

		try
		{
			TimeOfDay startTimeOfDay = getStartTimeOfDay();
			TimeOfDay endTimeOfDay = getEndTimeOfDay();
			// an unset start or end time yields no date and skips the range check
			startTime = startTimeOfDay == null ? null : new Date(startTimeOfDay.getMilliseconds());
			endTime = endTimeOfDay == null ? null : new Date(endTimeOfDay.getMilliseconds());
		}
		catch (ParseException e)
		{
			getLog().error("Error", e);
			return new ValidationResult(ERROR_CODE_START_END_TIME_INVALID, VALIDATION_LOOKUP_PREFIX);
		}

		// The check is >=, so equal times such as "09:00" to "09:00" are rejected as well.
		if (startTime != null && endTime != null && startTime.getTime() >= endTime.getTime())
		{
			return new ValidationResult(ERROR_CODE_TIME_RANGE_INVALID, VALIDATION_LOOKUP_PREFIX);
		}
		return new ValidationResult();
	}

	/**
	 * Forwards resetOwnedChildren unchanged; the one-argument setValues below forwards without it.
	 */
	public void setValues(DataObject obj, boolean resetOwnedChildren)
	{
		((TimeWindow) getInnerDataObject()).setValues(obj, resetOwnedChildren);
	}

	public TimeWindow getInnerTimeWindow()
	{
		return (TimeWindow) getInnerDataObject();
	}

	public int getDaysOfWeek()
	{
		return ((TimeWindow) getInnerDataObject()).getDaysOfWeek();
	}

	public String getDaysOfWeekString()
	{
		return ((TimeWindow) getInnerDataObject()).getDaysOfWeekString();
	}

	public String getEndTime()
	{
		return ((TimeWindow) getInnerDataObject()).getEndTime();
	}

	public String getName()
	{
		return ((TimeWindow) getInnerDataObject()).getName();
	}

	public int getShiftedDaysOfWeek()
	{
		return ((TimeWindow) getInnerDataObject()).getShiftedDaysOfWeek();
	}

	public String getStartTime()
	{
		return ((TimeWindow) getInnerDataObject()).getStartTime();
	}

	public String getTimeZone()
	{
		return ((TimeWindow) getInnerDataObject()).getTimeZone();
	}

	public void setDaysOfWeek(int bitMask)
	{
		((TimeWindow) getInnerDataObject()).setDaysOfWeek(bitMask);
	}

	public void setEndTime(String endTime)
	{
		((TimeWindow) getInnerDataObject()).setEndTime(endTime);
	}

	/**
	 * Stored as an "HH:mm" string, so seconds are dropped: 9:05:30 becomes "09:05".
	 */
	public void setEndTimeOfDay(TimeOfDay endTime)
	{
		((TimeWindow) getInnerDataObject()).setEndTime(convertToTwentyFourHourTime(endTime));
	}

	/**
	 * A null string gives null. Otherwise the "HH:mm" string is parsed, and seconds always come
	 * out as zero: "17:30" gives 17:30:00. SimpleDateFormat parses leniently by default, so
	 * "25:00" rolls over to 1:00. A parse failure is logged and rethrown to the caller.
	 */
	public TimeOfDay getEndTimeOfDay() throws ParseException
	{
		Calendar temp = Calendar.getInstance();
    DateFormat dateParser = new SimpleDateFormat("HH:mm");
	String endTime = ((TimeWindow) getInnerDataObject()).getEndTime();

	if (endTime == null)
		return null;

    try
    {
      temp.setTime(dateParser.parse(((TimeWindow) getInnerDataObject()).getEndTime()));
    }
    catch (ParseException e)
    {
     getLog().error("Error", e);
     throw e;
    }
      // HOUR_OF_DAY gives 0 to 23, the range militaryTime expects.
      return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), temp.get(Calendar.SECOND));
	}

	public void setName(String name)
	{
		((TimeWindow) getInnerDataObject()).setName(name);
	}

	public void setStartTime(String startTime)
	{
		((TimeWindow) getInnerDataObject()).setStartTime(startTime);
	}

	/**
	 * Uses the same "HH:mm" conversion as setEndTimeOfDay, so seconds are lost here too.
	 */
	public void setStartTimeOfDay(TimeOfDay startTime)
	{
		((TimeWindow) getInnerDataObject()).setStartTime(convertToTwentyFourHourTime(startTime));
	}

	/**
	 * Same parsing and null handling as getEndTimeOfDay, applied to the start string.
	 */
	public TimeOfDay getStartTimeOfDay() throws ParseException
	{
		Calendar temp = Calendar.getInstance();
    DateFormat dateParser = new SimpleDateFormat("HH:mm");
	String startTime = ((TimeWindow) getInnerDataObject()).getStartTime();

	if (startTime == null)
		return null;

    try
    {
      temp.setTime(dateParser.parse(((TimeWindow) getInnerDataObject()).getStartTime()));
    }
    catch (ParseException e)
    {
     getLog().error("Error", e);
     throw e;
    }

      return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), temp.get(Calendar.SECOND));
	}



	public void setTimeZone(String timeZone)
	{
		((TimeWindow) getInnerDataObject()).setTimeZone(timeZone);
	}

	public Date getDeleteTime()
	{
		return ((TimeWindow) getInnerDataObject()).getDeleteTime();
	}

	public void setDeleteTime(Date deleteTime)
	{
		((TimeWindow) getInnerDataObject()).setDeleteTime(deleteTime);
	}


	public String getAuditMessage()
	{
		return ((TimeWindow) getInnerDataObject()).getAuditMessage();
	}

	public Date getCreationTime()
	{
		return ((TimeWindow) getInnerDataObject()).getCreationTime();
	}

	public Date getUpdateTime()
	{
		return ((TimeWindow) getInnerDataObject()).getUpdateTime();
	}

	public void setCreationTime(Date creationTime)
	{
		((TimeWindow) getInnerDataObject()).setCreationTime(creationTime);
	}

	public void setUpdateTime(Date updateTime)
	{
		((TimeWindow) getInnerDataObject()).setUpdateTime(updateTime);
	}

	public void addDataObjectUpdateListener(DataObjectUpdateListener listener)
	{
		((TimeWindow) getInnerDataObject()).addDataObjectUpdateListener(listener);
	}

	public void fireDataObjectUpdateEvent()
	{
		((TimeWindow) getInnerDataObject()).fireDataObjectUpdateEvent();
	}

	public int getId()
	{
		return ((TimeWindow) getInnerDataObject()).getId();
	}

	public boolean isSystemObject()
	{
		return ((TimeWindow) getInnerDataObject()).isSystemObject();
	}

	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener)
	{
		((TimeWindow) getInnerDataObject()).removeDataObjectUpdateListener(listener);
	}

	public void setId(int id)
	{
		((TimeWindow) getInnerDataObject()).setId(id);
	}

	public void setSystemObject(boolean systemObject)
	{
		((TimeWindow) getInnerDataObject()).setSystemObject(systemObject);
	}

	public void setValues(DataObject obj)
	{
		((TimeWindow) getInnerDataObject()).setValues(obj);
	}

	/**
	 * o is forwarded as is, so a wrapper argument reaches the inner compareTo unwrapped.
	 */
	public int compareTo(Object o)
	{
		return ((TimeWindow) getInnerDataObject()).compareTo(o);
	}

	public int getDirtyStatusId()
	{
		return ((TimeWindow) getInnerDataObject()).getDirtyStatusId();
	}

	public void setDirtyStatusId(int dirtyStatusId)
	{
		((TimeWindow) getInnerDataObject()).setDirtyStatusId(dirtyStatusId);
	}

	/**
	 * Returns a clone of the inner TimeWindow, not a new wrapper, so the rule count is not carried
	 * over.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return ((TimeWindow) getInnerDataObject()).clone();
	}

	/**
	 * True only for a positive count; zero or a negative count gives false.
	 */
	public boolean isUsedInPolicy()
	{
		if (numPolicyRulesAffected > 0)
		{
			return true;
		}
		return false;
	}

	public int getRules()
	{
		return numPolicyRulesAffected;
	}

	public Map getTransientValues()
	{
		return ((TimeWindow)getInnerDataObject()).getTransientValues();
	}

	public void setTransientValues(Map transientValues)
	{
		((TimeWindow)getInnerDataObject()).setTransientValues(transientValues);
	}

	@SuppressWarnings({ "UseOfSystemOutOrSystemErr" })
	private String convertToTwentyFourHourTime(TimeOfDay timeOfDay)
  	{
		Calendar date = Calendar.getInstance();
    	SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");

    	if (getLog().isDebugEnabled()) getLog().debug("Converting to 24 hour time" + timeOfDay.toTimeString());

		date.set(Calendar.HOUR_OF_DAY, timeOfDay.hour());
        date.set(Calendar.MINUTE, timeOfDay.minute());
        date.set(Calendar.SECOND, timeOfDay.second());

        return dateFormatter.format(date.getTime());
  	}


	public Integer getVersion()
	{
		return ((TimeWindow)getInnerDataObject()).getVersion();
	}

	public void setVersion(Integer version)
	{
		((TimeWindow)getInnerDataObject()).setVersion(version);
	}
}
