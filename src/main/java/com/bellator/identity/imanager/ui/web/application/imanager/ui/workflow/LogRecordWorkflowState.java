/*
 * Holds the filter state for a paged list of log records, keeping levels, types and a start and
 * end date in one LogRecordQueryParameters object. Each date is read and written only through a
 * DateWorkflowParameterSerializer whose provider points at that object. The level list and both
 * date serializers are registered with the base state, so they take part in its parameter
 * handling. The date and time setters split each bound into a calendar day and a time of day. Both
 * parts are worked out in the time zone kept in the Wicket session metadata, or in the JVM default
 * zone when none is stored.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.LevelsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.LogRecordQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.DateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.LogRecordTypeWorkflowParameterSerializer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

public class LogRecordWorkflowState
	extends ListViewWorkflowState<LogRecord, LogRecordQueryParameters> {

	public static final String NAME = "logrecord";

	/**
	 * Same object as the base state's query parameters, cached as the concrete type so the date
	 * providers below can reach it without a cast.
	 */
	private LogRecordQueryParameters logRecordQueryParameters = null;

	private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer =
		null;

	private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer =
		null;

	/**
	 * Order matters here: the cached parameters must be set before any provider can run, and both
	 * date serializers must exist before setFullStartDate and setFullEndDate call into them, or
	 * those calls would hit a null field.
	 */
	public LogRecordWorkflowState(DateRange deafultDateRange) {
		super(NAME, new LogRecordQueryParameters(),
			20);

		logRecordQueryParameters =
			(LogRecordQueryParameters) this.getQueryParameters();

		// The provider reads and writes the query parameters at call time, so the serializer works
		// on the shared object's date rather than a value captured here.
		startDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
			"startdate",
			new MutableDateProvider() {

				@Override
				public Date getDate() {
					return logRecordQueryParameters.getStartDate();
				}

				@Override
				public void setDate(Date date) {
					logRecordQueryParameters.setStartDate(date);
				}
			});
		endDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
			"enddate",
			new MutableDateProvider() {

				@Override
				public Date getDate() {
					return logRecordQueryParameters.getEndDate();
				}

				@Override
				public void setDate(Date date) {
					logRecordQueryParameters.setEndDate(date);
				}
			});

		// The full setters take the default range's instants unchanged; the day-only and time-only
		// setters below dereference the stored date, so this seeds both bounds before they can be
		// used.
		this.setFullStartDate(deafultDateRange.getStartDate());
		this.setFullEndDate(deafultDateRange.getEndDate());

		// Levels are fetched from the current query parameters on each call rather than from the
		// cached field.
		this.registerSerializer(new LogRecordTypeWorkflowParameterSerializer(
				new LevelsProvider() {
					@Override
					public List<Integer> getLevels() {
						return ((LogRecordQueryParameters)LogRecordWorkflowState.this.getQueryParameters()).getLevels();
					}

		}));

		this.registerSerializer(startDateWorkflowParameterSerializer);

		this.registerSerializer(endDateWorkflowParameterSerializer);

	}

	/**
	 * Writes straight to the query parameters without going through a serializer.
	 */
	public void setTypes(int[] types) {
		((LogRecordQueryParameters) this.getQueryParameters()).setTypes(types);
	}
	
	public void setLevels(int[] levels) {
		((LogRecordQueryParameters) this.getQueryParameters()).setLevels(
				levels);
	}

	public List<Integer> getLevels() {
		return ((LogRecordQueryParameters) this.getQueryParameters()).
					getLevels();
	}


	public Date getEndDate() {
		return endDateWorkflowParameterSerializer.getDate();
	}
	
	// Takes the day from the given date and keeps the current end time of day.
	public void setEndDate(Date endDate) {
	
		// Needs a non-null endDate and a non-null stored end date, since both are dereferenced.
		// The result is the calendar day of endDate joined to the hour and minute of the stored
		// end date, with seconds and milliseconds zeroed. For example, a stored end on day D at
		// 17:30 and a given date on day E at 09:15 give day E at 17:30:00.000, with both days read
		// in the session zone.
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndDate endDate: " + endDate);
		}
		
		Calendar newTime = null;
		if (timezone != null) {
			newTime = Calendar.getInstance(timezone);
		} else {
			newTime = Calendar.getInstance();
		}

		// Only the year, month and day of this calendar are used below, so clearing its time
		// fields does not change the result.
		newTime.setTimeInMillis(endDate.getTime());
		newTime.set(Calendar.HOUR, 0);
		newTime.set(Calendar.MINUTE, 0);
		newTime.set(Calendar.SECOND, 0);
		newTime.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndDate newTime: " + newTime.getTime());
			getLog().trace("setEndDate current: " + 
					this.endDateWorkflowParameterSerializer.getDate());
		}
			
		Calendar oldTime = null;
		if (timezone != null) {
			oldTime = Calendar.getInstance(timezone);
		} else {
			oldTime = Calendar.getInstance();
		}

		oldTime.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndDate oldTime: " + oldTime.getTime());
		}

		Calendar updated = null;
		if (timezone != null) {
			updated = Calendar.getInstance(timezone);
		} else {
			updated = Calendar.getInstance();
		}

		// The five-argument set fills year, month, day of month, hour of day and minute. Fields it
		// does not set keep the current time's values from getInstance, hence the explicit zeroing
		// of seconds and milliseconds just after.
		updated.set(
			newTime.get(Calendar.YEAR),
			newTime.get(Calendar.MONTH),
			newTime.get(Calendar.DAY_OF_MONTH),
			oldTime.get(Calendar.HOUR_OF_DAY),
			oldTime.get(Calendar.MINUTE));
		updated.set(Calendar.SECOND, 0);
		updated.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndDate updated: " + updated.getTime());
		}
		
		this.endDateWorkflowParameterSerializer.setDate(updated.getTime());

	}
	
	/**
	 * Reports the stored end instant's hour, minute and second as seen in the session zone, so the
	 * same instant can show a different time of day for users in different zones.
	 */
	public TimeOfDay getEndTime()
	{
		
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}

		temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());
		
		return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), 
				temp.get(Calendar.SECOND));
	}
	
	/**
	 * Keeps the stored end date's day and replaces only its hour and minute; seconds and
	 * milliseconds stay as they were on the stored value rather than being cleared. For example, a
	 * stored end at 17:30:45 set to 08:05 becomes 08:05:45 on the same day. The stored end date
	 * must be non-null.
	 */
	public void setEndTime(TimeOfDay endTwentyFourHourTime) {

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);
		}
		
		
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}

		temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());
		temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), 
				endTwentyFourHourTime.hour(), endTwentyFourHourTime.minute());
		
		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndTime temp: " + temp.getTime());
		}
		
		this.endDateWorkflowParameterSerializer.setDate(temp.getTime());
		
	}
	
	/**
	 * Stores the instant exactly as given, with no day or time-zone adjustment, unlike setEndDate.
	 */
	public void setFullEndDate(Date endDate) {

		if (getLog().isTraceEnabled()) {
			getLog().trace("setFullEndDate endDate: " + endDate);
		}
		
		this.endDateWorkflowParameterSerializer.setDate(endDate);
		
	}
	
	
	public Date getStartDate() {
		return startDateWorkflowParameterSerializer.getDate();
	}
	
	public void setFullStartDate(Date startDate) {

		if (getLog().isTraceEnabled()) {
			getLog().trace("setFullStartDate startDate: " + startDate);
		}
		
		this.startDateWorkflowParameterSerializer.setDate(startDate);
		
	}
	
	// Takes the day from the given date and keeps the current start time of day.
	public void setStartDate(Date startDate) {
	
		// Mirrors setEndDate for the start bound: the day comes from startDate and the hour and
		// minute from the current stored start, with seconds and milliseconds zeroed. Both
		// startDate and the stored start must be non-null.
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartDate startDate: " + startDate);
		}
		
		Calendar newTime = null;
		if (timezone != null) {
			newTime = Calendar.getInstance(timezone);
		} else {
			newTime = Calendar.getInstance();
		}

		newTime.setTimeInMillis(startDate.getTime());
		newTime.set(Calendar.HOUR, 0);
		newTime.set(Calendar.MINUTE, 0);
		newTime.set(Calendar.SECOND, 0);
		newTime.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartDate newTime: " + newTime.getTime());
			getLog().trace("setStartDate current: " + 
					this.startDateWorkflowParameterSerializer.getDate());
		}
			
		Calendar oldTime = null;
		if (timezone != null) {
			oldTime = Calendar.getInstance(timezone);
		} else {
			oldTime = Calendar.getInstance();
		}

		oldTime.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartDate oldTime: " + oldTime.getTime());
		}

		Calendar updated = null;
		if (timezone != null) {
			updated = Calendar.getInstance(timezone);
		} else {
			updated = Calendar.getInstance();
		}

		updated.set(
			newTime.get(Calendar.YEAR),
			newTime.get(Calendar.MONTH),
			newTime.get(Calendar.DAY_OF_MONTH),
			oldTime.get(Calendar.HOUR_OF_DAY),
			oldTime.get(Calendar.MINUTE));
		updated.set(Calendar.SECOND, 0);
		updated.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartDate updated: " + updated.getTime());
		}
		
		this.startDateWorkflowParameterSerializer.setDate(updated.getTime());

	}
	
	/**
	 * Same as getEndTime, but for the start bound.
	 */
	public TimeOfDay getStartTime()
	{
		
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}

		temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());
		
		return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), 
				temp.get(Calendar.SECOND));
	}
	
	/**
	 * Works like setEndTime: the start bound keeps its day and its stored seconds and
	 * milliseconds, and only the hour and minute change.
	 */
	public void setStartTime(TimeOfDay startTwentyFourHourTime) {

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
		}
		
		
		TimeZone timezone = (TimeZone) Session.get().getMetaData(
				CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}

		temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());
		temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), 
				startTwentyFourHourTime.hour(), startTwentyFourHourTime.minute());
		
		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartTime temp: " + temp.getTime());
		}
		
		this.startDateWorkflowParameterSerializer.setDate(temp.getTime());
		
	}
	/**
	 * Transient, so it is not written when the state is serialized; getLog rebuilds it on first
	 * use after that.
	 */
	private transient LoggingObject log = null;
    
    private LoggingObject getLog() {
        if (log == null) {
                log = LoggingObject.createLog(this.getClass());
        }
        return log;
    }

}
