/*
 * Formats a TimeOfDay as a short time string shown in the user's time zone, which is read from the
 * session metadata. The TimeOfDay is placed on today's date in the server's default zone, and the
 * formatter, set to the user's zone, prints that instant. For example, 09:30 on a UTC server
 * prints as 11:30 for a UTC+2 user.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.convert.converters.AbstractConverter;
import wicket.util.time.TimeOfDay;

public class TimeOfDayToStringConverter extends AbstractConverter
{
    public static TimeOfDayToStringConverter INSTANCE = new TimeOfDayToStringConverter();
    private LoggingObject log = LoggingObject.createLog(getClass());
    
    protected Class getTargetType()
    {
        return String.class;
    }

    @SuppressWarnings("deprecation")
	@Override
	public Object convert(Object value, Locale locale)
    {
        if (value == null)
        {
            return null;
        }
        
        // This is null when the session has no zone stored, and the formatter then keeps the
        // server's default zone.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        // straight date time formatter
        DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        if (timezone != null) 
        {
        	formatter.setTimeZone(timezone);
        }
        if (log.isDebugEnabled()) { log.debug("TimeOfDayToStringConverter starting hour: " + ((TimeOfDay) value).hour()); }

        // use the calendar to modify the hours value
        TimeOfDay timeOfDay = (TimeOfDay) value;
        // Today's date is kept so the zone offset, including any daylight saving shift, is the one
        // in effect today.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, timeOfDay.hour());
        date.set(Calendar.MINUTE, timeOfDay.minute());
        date.set(Calendar.SECOND, timeOfDay.second());
        
        if (log.isDebugEnabled()) { log.debug("TimeOfDayToStringConverter converted date: " + date.get(Calendar.HOUR_OF_DAY)); }
        
        // output the localized time
        return formatter.format(date.getTime());
    }
}
