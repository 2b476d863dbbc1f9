package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.convert.ConversionException;
import wicket.util.convert.converters.AbstractConverter;
import wicket.util.time.TimeOfDay;

/**
 * Converts a time in the user's timezone into a TimeOfDay in the server's local time.
 */
public class TimeOfDayConverter extends AbstractConverter
{
    /**
     * Shared instance; it holds no per-user state because the timezone is read from the session on
     * every call.
     */
    public static TimeOfDayConverter INSTANCE = new TimeOfDayConverter();
    private LoggingObject log = LoggingObject.createLog(getClass());
    
    @Override
    protected Class getTargetType()
    {
        return TimeOfDay.class;
    }

    @SuppressWarnings("deprecation")
	@Override
	public Object convert(Object value, Locale locale)
    {
        if (value == null)
        {
            return null;
        }
        
        // retrieve the timezone setting for the user from wicket's metadata
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if (log.isDebugEnabled()) { log.debug("TimeOfDayConverter timezone: " + timezone); }
        
        // a formatter to easily parse the date out of the string
        DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        try
        {
            // extract just the time from the input date (could contain other things like the date)
            Calendar temp = Calendar.getInstance();
            // Only the hour, minute and second of the parsed or given Date are used; its date part
            // is ignored.
            temp.setTime(((value instanceof Date) ? (Date) value : formatter.parse(value.toString())));
            
            // create a calendar in the user's timezone
            Calendar utcDate = (timezone != null) ? Calendar.getInstance(timezone) : Calendar.getInstance();
            utcDate.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
            utcDate.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
            utcDate.set(Calendar.SECOND, temp.get(Calendar.SECOND));
            
            if (log.isDebugEnabled()) { log.debug("TimeOfDayConverter utcDate date: " + utcDate.get(Calendar.HOUR_OF_DAY)); }
            
            // convert the user's time to the local date
            Calendar date = Calendar.getInstance();
            // Same instant viewed in server time, e.g. 09:00 in a zone three hours behind the
            // server becomes 12:00.
            date.setTimeInMillis(utcDate.getTimeInMillis());

            if (log.isDebugEnabled()) { log.debug("TimeOfDayConverter converted date: " + date.get(Calendar.HOUR_OF_DAY)); }
            
            // create a TimeOfDay
            return TimeOfDay.militaryTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
        }
        catch (ParseException e)
        {
            // The parse cause is dropped; only this message reaches the caller.
            throw new ConversionException("Invalid time format");
        }
    }
}
