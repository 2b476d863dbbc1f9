/*
 * Turns a Quartz Trigger into a readable schedule line such as "Every Monday, Friday at 9:00 AM",
 * or "Not scheduled" for null. convert(Object, Locale) wraps the trigger in a Schedule and names
 * the frequency. It then appends either the minute past the hour or the next fire time, formatted
 * in the user's zone from session metadata. convert(Object, Class) routes Trigger values there and
 * stringifies anything else; the locale accessors hold no state.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.quartz.Trigger;

import wicket.Session;
import wicket.util.convert.IConverter;
import wicket.util.convert.ITypeConverter;

public class TriggerToStringConverter implements ITypeConverter, IConverter
{
    public static TriggerToStringConverter INSTANCE = new TriggerToStringConverter();
    /**
     * Indexed Sunday first, matching the order of flags in generateWeeklyDayString.
     */
    private static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    private LoggingObject log = LoggingObject.createLog(getClass());
    
    private String generateWeeklyDayString(Schedule schedule)
    {
        // Index i here must match DAYS[i]. With Monday and Friday set the result is "Monday,
        // Friday"; with no day set it is empty, so convert yields just "Every ".
        boolean[] daysSet = { schedule.isDaysSun(), schedule.isDaysMon(), schedule.isDaysTue(), schedule.isDaysWed(), 
                              schedule.isDaysThu(), schedule.isDaysFri(), schedule.isDaysSat() };
        StringBuffer days = new StringBuffer();
        for (int i = 0; i < daysSet.length; i++)
        {
            if (daysSet[i])
            {
                if (days.length() > 0)
                {
                    days.append(", ");
                }
                days.append(DAYS[i]);
            }
        }
        return days.toString();
    }
    
    private String getDayOfMonthSuffix(int dayOfMonth)
    {
        String suffix = null;
        // 11, 12 and 13 fall to the default and read "11th", "12th", "13th", while 21 reads
        // "21st".
        switch (dayOfMonth)
        {
            case 1:
            case 21:
            case 31:
                suffix = "st";
                break;

            case 2:
            case 22:
                suffix = "nd";
                break;

            case 3:
            case 23:
                suffix = "rd";
                break;
                
            default:
                suffix = "th";
                break;
        }
        
        return suffix;
    }
    
	@Override
	public Object convert(Object value, Locale locale)
    {
        Trigger trigger = (Trigger) value;
        String schedule = "Not scheduled";
        if (trigger != null)
        {
            Schedule sched = new Schedule(trigger);
            
            // some additional formatting for human readability
            int interval = sched.getScheduleFrequency();
            // Frequency codes from Schedule: 1 hourly, 2 daily, 3 weekly on chosen days, 4
            // monthly. Any other code keeps "Not scheduled" as the prefix but still gets a time
            // appended.
            switch (interval)
            {
                case 1:
                    schedule = "Hourly";
                    break;

                case 2:
                    schedule = "Daily";
                    break;
                    
                case 3:
                    schedule = "Every " + generateWeeklyDayString(sched);
                    break;
                    
                case 4:
                    if (sched.getScheduleDayNumber().equals("Last day"))
                    {
                        schedule = "Last day of month";
                    }
                    else
                    {
                        // Any day value other than "Last day" must be decimal or parseInt throws
                        // NumberFormatException; "2" yields "2nd day of the month".
                        schedule = sched.getScheduleDayNumber() + getDayOfMonthSuffix(Integer.parseInt(sched.getScheduleDayNumber())) + " day of the month";
                    }
                    break;
                    
                default:
                    break;
            }
            
            // now for appending the next run time
            Date nextFireTime = trigger.getFireTimeAfter(new Date());

            // only report hour after the hour for hourly
            if (interval == 1)
            {
                // Hourly text uses the configured start minute, for example "Hourly at 15 after
                // the hour", and ignores the next fire time.
                schedule += " at " + Integer.toString(sched.getScheduleStartMinute()) + " after the hour";
            }
            else if (nextFireTime != null)
            {
                // Retrieve the timezone setting for the user from wicket's metadata
                TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
                if (log.isDebugEnabled()) { log.debug("TriggerToStringConverter timezone: " + timezone); }
                
                // This is the default-locale short time format; the locale argument of convert is
                // not used.
                DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
                if (timezone != null) 
                {
                	formatter.setTimeZone(timezone);
                }
                
                // Calculate the date in the user's timezone.
                Calendar temp = (timezone != null) ? Calendar.getInstance(timezone) : Calendar.getInstance();
                if (log.isDebugEnabled()) { log.debug("Time before conversion: " + nextFireTime); }
                // nextFireTime is non-null here; a trigger that never fires again gets no time.
                temp.setTimeInMillis(nextFireTime.getTime());
                
                if (log.isDebugEnabled()) { log.debug("Hour after conversion: " + temp.get(Calendar.HOUR_OF_DAY)); }
                
                // temp holds the same instant as nextFireTime; the shift to the user's zone comes
                // from the formatter's time zone.
                schedule += " at " + formatter.format(temp.getTime());
            }
        }

        return schedule;
    }

    public Object convert(Object value, Class type)
    {
        if (type.isAssignableFrom(String.class))
        {
            if (value instanceof Trigger)
            {
                // The Locale cast picks the convert(Object, Locale) overload instead of recursing
                // into this one.
                return convert(value, (Locale) null);
            }
            else
            {
                return value.toString();
            }
        }
        // Returns null unless the requested type is String or a supertype such as Object.
        return null;
    }

    public Locale getLocale()
    {
        return null;
    }

    public void setLocale(Locale locale)
    {
    }

}
