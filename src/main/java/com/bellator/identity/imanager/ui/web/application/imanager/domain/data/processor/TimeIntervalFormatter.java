package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Date;

import wicket.Localizer;

/**
 * A {@link BindingResultsProcessor} to format a time interval in seconds into a string of
 *  days, hours, minutes and optionally seconds.
 *
 */
public class TimeIntervalFormatter implements BindingResultsProcessor
{
  /**
   * Number of seconds in a minute
   */
  private static final Long NUM_S_IN_M = new Long(60);
  
  /**
   * Number of seconds in an hour
   */
  private static final Long NUM_S_IN_H = NUM_S_IN_M * 60;
  
  /**
   * Number of seconds in a day
   */
  private static final Long NUM_S_IN_D = NUM_S_IN_H * 24;
  
  /**
   * The localization key to use for seconds
   */
  private static String SECOND_SUFFIX_I18N_KEY
      = "applicationDomain.siteDomainRoot.constants.genericUI.seconds.abbreviation";
  
  /**
   * The localization key to use for minutes
   */
  private static String MINUTE_SUFFIX_I18N_KEY
      = "applicationDomain.siteDomainRoot.constants.genericUI.minutes.abbreviation";
  
  /**
   * The localization key to use for hours
   */
  private static String HOUR_SUFFIX_I18N_KEY
      = "applicationDomain.siteDomainRoot.constants.genericUI.hours.abbreviation";
  
  /**
   * The localization key to use for days
   */
  private static String DAY_SUFFIX_I18N_KEY
      = "applicationDomain.siteDomainRoot.constants.genericUI.days.abbreviation";
  
  /**
   * The localization key to use for formatting time units.
   */
  private static String TIME_FORMAT_I18N_KEY = "MicrosecondBasedTimeFormatter.TIME_FORMAT";
  
  
  /**
   * The name of this processor to be used for binding or in a pipeline
   */
  public static String NAME = TimeIntervalFormatter.class.getSimpleName();
  
  /**
   * The localization key to use when there is no magnitude.  If not set the default is
   *  applicationDomain.siteDomainRoot.constants.genericUI.notAvailable.
   */
  private String nullValueI18NKey = "applicationDomain.siteDomainRoot.constants.genericUI.notAvailable";
  
  /**
   * Flag to indicate if the seconds interval should be shown.
   *  <p>Default is false.
   */
  private boolean showSeconds;
  
  /**
   * Construct a new {@link TimeIntervalFormatter}.
   */
  public TimeIntervalFormatter()
  {
    this(null, false);
  }
  
  /**
   * Construct a new {@link TimeIntervalFormatter}.
   */
  public TimeIntervalFormatter(String nullValueI18NKey, boolean showSeconds)
  {
    if(nullValueI18NKey != null)
    {
      this.nullValueI18NKey = nullValueI18NKey;
    }
    this.showSeconds = showSeconds;
  }
  
  /**
   * Format the magnitude in the row as a time interval.
   * <p>The magnitude must be a {@link Number} (each {@link Number} is handled as a long), a {@link
   *  Long} or a {@link Date}.  A {@link Date} is formatted as the time elapsed since that date.
   * <p>If there is no valid data or the elapsed time is negative, the localized null value
   *  string is returned.
   * @param context The context containing the data that needs to be processed.
   * @return The formatted time string.
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.
   *  BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    Serializable result = null;
    // Get the magnitude
    Long bd = null;
    // Every Long is also a Number, so the Number branch below reassigns the same value; the Long
    // check is never what decides the result.
    if (context.getResults()[0] instanceof Long)
    {
      bd = (Long)context.getResults()[0];
    }
    if (context.getResults()[0] instanceof Number)
    {
      // Fractions are truncated, so 90.9 becomes 90 seconds.
      bd = new Long(((Number)context.getResults()[0]).longValue());
    }
    if (context.getResults()[0] instanceof Date)
    {
      // A Date gives the elapsed time since that date, for example a date 3,725,500 ms ago gives
      // 3725 seconds.
      bd = System.currentTimeMillis()
               - ((Date)(Date)context.getResults()[0]).getTime();
      // DateTime is in milliseconds.  Milliseconds are ignored in TimeIntervalFormatter
      bd = bd / 1000L;
      
      // If the time is negative, there has been an error.
      if (bd < 0L)
      {
        // A future date gives the null value string rather than a negative interval.
        bd = null;
      }
    }
    
    // Format the time
    result = formatTime(bd, context.getLocalizer());
    // A null or unrecognised first result leaves bd null and also yields the null value string.
    return result;
  }
  
  /**
   * Format the interval into days, hours, minutes and optionally seconds.
   * @param interval The magnitude of the time interval in seconds.  This may be {@code null}
   *  (which is formatted as the localized null value string).
   * @param localizer The localizer to use for the format strings
   * @return A user friendly string representing the time
   */
  private String formatTime(Long interval, Localizer localizer)
  {
    // Create the null value string
    String result = localizer.getString(this.nullValueI18NKey, null);

    // interval is not null, so format
    if (interval != null)
    {
      // A zero interval with showSeconds false produces an empty string, not the null value
      // string.
      result = "";
    
      // If there are days, add the number of days and keep the remainder.
      if (NUM_S_IN_D <= interval)
      {
        // Example: 93,784 seconds gives "1 d 2 h 3 min", plus "4 s" when showSeconds is true; each
        // unit keeps a trailing space.
        result += ((interval.longValue() / NUM_S_IN_D.longValue()) + " "
                      + localizer.getString(DAY_SUFFIX_I18N_KEY, null) + " ");
        // Each remainder is passed on so each unit shows only its own share.
        interval = interval % NUM_S_IN_D;
      }
      // If there are hours, add them and keep the remainder
      if (NUM_S_IN_H <= interval)
      {
        result += ((interval.longValue() / NUM_S_IN_H.longValue()) + " "
                      + localizer.getString(HOUR_SUFFIX_I18N_KEY, null) + " ");
        interval = interval % NUM_S_IN_H;
      }
      // If there are minutes, add them and keep the remainder
      if (NUM_S_IN_M <= interval)
      {
        result += ((interval.longValue() / NUM_S_IN_M.longValue()) + " "
                      + localizer.getString(MINUTE_SUFFIX_I18N_KEY, null) + " ");
        interval = interval % NUM_S_IN_M;
      }
      // The remaining time is seconds.  Do the same as the others, just without the modulus.
      if (showSeconds)
      {
        result += (interval + " " + localizer.getString(SECOND_SUFFIX_I18N_KEY, null)
            + " ");
      }
    }
    return result;
  }
  
  /**
   * Return the time unchanged; the unit is not used.
   * @param time The time value
   * @param unit The time unit
   * @return The unchanged time
   */
  private Long convert(Long time, String unit)
  {
    // Not called by anything in this class.
    return time;
  }
}
