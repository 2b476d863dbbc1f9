package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;

import wicket.util.time.TimeOfDay;

/**
 * A {@link BindingResultsProcessor} that formats a {@link TimeOfDay} into a short time string.
 */
public class TimeWindowTimeProcessor implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = TimeWindowTimeProcessor.class.getSimpleName();

  /**
   * Constructor
   */
  public TimeWindowTimeProcessor()
  {
  }

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    // There is no null check, unlike TimeOfDayFormatter, and the seconds are not set.
    TimeOfDay timeOfDay = (TimeOfDay) context.getResults()[0];
    Calendar time = Calendar.getInstance();
    time.set(Calendar.HOUR_OF_DAY, timeOfDay.hour());
    time.set(Calendar.MINUTE, timeOfDay.minute());
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(time.getTime());
  }

}
