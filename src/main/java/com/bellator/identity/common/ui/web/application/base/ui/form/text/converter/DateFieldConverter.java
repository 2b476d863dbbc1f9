package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;

/**
 * This class converts a date from a string to a Date and vice-versa.
 * 
 */
public class DateFieldConverter implements IConverter {

  /**
   * The <code>TimeZoneProvider</code> to obtain the user's timezone.
   */
  private TimeZoneProvider timeZoneProvider = null;

  /**
   * A <code>LoggingObject</code> for outputting log messages
   */
  private transient LoggingObject log = null;

  /**
   * Default constructor. Creates a new instance of the
   * <code>DateFieldConverter</code>
   * using the provided <code>TimeZoneProvider</code>.
   * 
   * @param timeZoneProvider A <code>TimeZoneProvider</code> to use to obtain
   *        the user's timezone.
   */
  public DateFieldConverter(TimeZoneProvider timeZoneProvider) {
    this.timeZoneProvider = timeZoneProvider;
  }

  /**
   * Converts the input object, which is assumed to either be a String or a
   * Date, to the type specified by c
   * 
   * @param value Value to be converted
   * @param c Type to convert to
   * @return Converted value
   */
  public Object convert(Object value, Class c) {
    // A null value converts to null in both directions, and the timezone provider is not
    // consulted.
    if (value == null) {
      return null;
    }

    // The provider must be non-null; a null timezone from it keeps the formatter on the JVM
    // default zone.
    TimeZone timezone = timeZoneProvider.getTimeZone();

    /**
     * TODO I18N: Requires internationalization.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yy");
    if (timezone != null) {
      formatter.setTimeZone(timezone);
    }

    // The String branch is checked first, so a target of Object.class formats rather than parses,
    // and a non-Date value there fails inside format.
    if (c.isAssignableFrom(String.class)) {
      return formatter.format(value);

    } else if (c.isAssignableFrom(Date.class)) {
      // A Date asked for as a Date is returned unchanged, without the range checks below.
      if (value instanceof Date) {
        return value;
      }

      String origialDateString = (String) value;

      // We begin by using a formatter to perform the initial validation of the
      // date string. Checking that it is in the format "mm/DD/yy".
      try {
        // The parse only establishes the overall shape; the returned Date replaces value and is
        // what this method returns if the checks below pass.
        value = formatter.parseObject((String) value);
      } catch (ParseException e) {
        getLog().error("Error", e);
        throw new ConversionException(e);
      }

      // Next we need to ensure that the date is correctly formatted by
      // ensuring that the mm component does not exceed
      // 12 and the dd component does not exceed the last day of the given
      // month. The formatter validates that the input matches the format,
      // but doesn't enforce valid ranges of numbers so we ensure this here.

      // Each component of the string is extracted.
      try {
        // The original string is split again because the parsed Date cannot tell whether a day
        // such as 31 rolled over into the next month, e.g. "02/31/07".
        String[] dateParts = origialDateString.split("/");
        Calendar dateTester = Calendar.getInstance();

        // The date parts are then parsed into integers.
        int day = Integer.parseInt(dateParts[1]);
        // A string without three slash-separated parts throws ArrayIndexOutOfBoundsException here,
        // which the NumberFormatException handler below does not catch.
        int month = Integer.parseInt(dateParts[0]);
        if (month <= 0) {
          throw new ConversionException("Month must be greater than 1");
        }
        // Calendar months are zero-based, so "12" becomes 11 and "1" becomes 0.
        --month;

        // We set the calendar instance's timezone so that any calculations will
        // be performed according to the timezone.
        if (timezone != null) {
          dateTester.setTimeZone(timezone);
        }

        // First we setup the date (first of month since that at least
        // will always be valid)
        // And set it on the calendar field...
        dateTester.set(Integer.parseInt(dateParts[2]), month, 1);

        // Now we can check whether we have a valid day component for this month
        // or not...
        if (dateTester.getActualMaximum(Calendar.DATE) < day || day < 1) {
          // The day is checked against the real length of the month, e.g. 29 passes for "02/29/08"
          // but not for "02/29/07".
          throw new ConversionException(new Exception(
              "The day entered is invalid for this month, year and timezone."));
        }

        // Now we can check whether we have a valid month component or not...
        if (dateTester.getActualMaximum(Calendar.MONTH) < month || month < 0) {
          // With month already zero-based, "13" becomes 12, which exceeds the maximum of 11 and is
          // rejected.
          throw new ConversionException(
              new Exception(
                  "The month entered is invalid for this month, year and timezone."));
        }

      } catch (NumberFormatException e) {
        // The message includes value, which at this point holds the parsed Date, not the entered
        // text.
        throw new ConversionException(
            new Exception(
                "Could not use integer parsing on date string components:"
                    + value, e));
      }
    }
    // On success the parsed Date is returned; for any other target type the input comes back
    // unchanged.
    return value;
  }

  /**
   * Returns the converter's <code>Locale</code>.
   * 
   * @return The <code>Locale</code>.
   */
  public Locale getLocale() {
    // No locale is held; setLocale ignores its argument, so this always returns null.
    return null;
  }

  /**
   * Sets the converter's <code>Locale</code>.
   * 
   * @param locale The <code>Locale</code>.
   */
  public void setLocale(Locale locale) {
  }

  /**
   * Gets the logging object for this object;
   * 
   * @return The current <code>LoggingObject</code> object handling logging for
   *         this class.
   */
  public LoggingObject getLog() {
    // The log is transient, so it is rebuilt lazily after deserialization.
    if (log == null) {
      log = LoggingObject.createLog(getClass());
    }
    return log;
  }
}
