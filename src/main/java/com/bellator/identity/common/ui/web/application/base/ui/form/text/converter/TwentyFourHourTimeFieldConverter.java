package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeFieldValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;
import wicket.util.time.TimeOfDay;

/**
 * This class converts a timestamp from a String to a TimeOfDay and vice-versa
 * 
 */
public class TwentyFourHourTimeFieldConverter implements IConverter {
  /**
   * The <code>Locale</code> of the converter
   */
  private Locale locale = null;

  /**
   * A logging object used for log messages
   */
  private transient LoggingObject log = null;

  /**
   * Pattern used for recognizing a 24 hour time String
   */
  private static final Pattern TIME_PATTERN = TwentyFourHourTimeFieldValidator.TIME_PATTERN;

  /**
   * Converts the input object, which is assumed to either be a String or a
   * TimeOfDay, to the type specified by c
   * 
   * @param value Value to be converted
   * @param c Type to convert to
   * @return Converted value
   */
  public Object convert(Object value, Class c) {
    // A null value converts to null.
    if (value == null) {
      return null;
    }

    // The short time format depends on the JVM default locale; the locale field is not used.
    DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);

    if (c.isAssignableFrom(String.class)) {
      if (value.getClass().isAssignableFrom(String.class)) {
        // A String asked for as a String is passed through unchanged.
        return value;
      }
      // Any other value must be a TimeOfDay, or this cast throws ClassCastException.
      TimeOfDay timeOfDay = (TimeOfDay) value;
      // Only the time fields are set; the date part stays today's, which affects formatting only
      // across timezone shifts.
      Calendar date = Calendar.getInstance();
      date.set(Calendar.HOUR_OF_DAY, timeOfDay.hour());
      date.set(Calendar.MINUTE, timeOfDay.minute());
      date.set(Calendar.SECOND, timeOfDay.second());
      return formatter.format(date.getTime());

    } else if (c.isAssignableFrom(TimeOfDay.class)) {
      if (value instanceof TimeOfDay) {
        return value;
      }

      // The string is matched against the pattern and then parsed
      try {
        Matcher m = TIME_PATTERN.matcher((String) value);
        // A value that does not match the pattern fails the conversion instead of falling through
        // to parsing.
        if (!m.matches()) {
          if (getLog().isDebugEnabled()) {
            getLog().debug("Value did not match pattern " + TIME_PATTERN);
          }
          throw new ConversionException("Value did not match pattern "
              + TIME_PATTERN);
        }

        // Groups are logged at debug level without checking isDebugEnabled, so the strings are
        // built on every call.
        for (int i = 1; i <= m.groupCount(); i++) {
          getLog().debug(i + ": " + m.group(i));
        }

        // The text is rebuilt from groups 1 and 4 of the shared validator pattern, so any change
        // to that pattern's groups must be mirrored here.
        value = m.group(1) + " " + m.group(4);

        Calendar temp = Calendar.getInstance();
        // The parsed time is read back through a Calendar to build the
        // TimeOfDay.
        temp.setTime(formatter.parse((String) value));
        // HOUR_OF_DAY gives 0 to 23, so a parsed "2:30 PM" becomes 14:30.
        value = TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp
            .get(Calendar.MINUTE), temp.get(Calendar.SECOND));
      } catch (ParseException e) {
        // A parse failure is logged and fails the conversion.
        getLog().error("Error", e);
        throw new ConversionException("Value could not be parsed as a time", e);

      }
    }
    return value;
  }

  /**
   * Gets the Locale of the converter
   * 
   * @return Locale of the converter
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Sets the Locale of the converter
   * 
   * @param locale Locale of the converter
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * Getter method for the LoggingObject associated with this converter. If one
   * is not already associated with this converter, then a new one will be
   * created and associated with the converter.
   * 
   * @return A LoggingObject associated with this converter.
   */
  public LoggingObject getLog() {
    if (log == null) {
      log = LoggingObject.createLog(getClass());
    }
    // Created lazily because the transient field is null after deserialization.
    return log;
  }
}
