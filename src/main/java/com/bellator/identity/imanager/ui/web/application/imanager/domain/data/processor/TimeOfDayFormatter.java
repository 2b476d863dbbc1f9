package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;

import wicket.util.time.TimeOfDay;

  /**
 * A {@link NullUnknownFormatter} to format a {@link TimeOfDay} into a human readable string
 */
public class TimeOfDayFormatter extends NullUnknownFormatter
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = TimeOfDayFormatter.class.getSimpleName();

  /**
   * Method to create the string.  This can be overriden in sub-classes.
   *
   * @param context The context containing the data that needs to be processed.
   * @return The formatted time of day.
   * 
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.
   *  BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    // A null value is passed to the superclass for its null handling.
    if(context.getResults()[0] != null)
    {
      TimeOfDay timeOfDay = (TimeOfDay) context.getResults()[0];
      DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
      // The date is today and the milliseconds are left as they are; only the hour, minute and
      // second are shown.
      Calendar date = Calendar.getInstance();
      date.set(Calendar.HOUR_OF_DAY, timeOfDay.hour());
      date.set(Calendar.MINUTE, timeOfDay.minute());
      date.set(Calendar.SECOND, timeOfDay.second());

      // SHORT uses the default locale and usually drops the seconds.
      return formatter.format(date.getTime());
    }
    return super.processModelSearchResults(context);
  }
}
