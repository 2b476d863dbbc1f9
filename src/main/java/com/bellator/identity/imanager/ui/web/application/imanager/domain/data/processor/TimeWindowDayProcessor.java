package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * A {@link BindingResultsProcessor} that formats a days-of-week bit mask into a comma separated
 *  list of day abbreviations.
 */
public class TimeWindowDayProcessor implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = TimeWindowDayProcessor.class.getSimpleName();

  /**
   * Constructor
   */
  public TimeWindowDayProcessor()
  {
  }

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    String timeWindowDaysStr = "";
    // A null mask throws a NullPointerException when it is unboxed.
    int daysOfWeekMask = (Integer) context.getResults()[0];
    // Bit 0 is Sunday, bits 1 to 6 are Monday to Saturday
    if((daysOfWeekMask & 2) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Mon");
    }
    if((daysOfWeekMask & 4) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Tue");
    }
    if((daysOfWeekMask & 8) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Wed");
    }
    if((daysOfWeekMask & 0x10) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Thu");
    }
    if((daysOfWeekMask & 0x20) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Fri");
    }
    if((daysOfWeekMask & 0x40) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Sat");
    }
    if((daysOfWeekMask & 1) != 0){
      timeWindowDaysStr = appendDateAbbr(timeWindowDaysStr, "Sun");
    }
    // A mask of zero gives an empty string.
    return timeWindowDaysStr;
  }
  
  /**
   * Append the date string to the current string.  This will use a comma to separate days in
   *  the collection.
   * @param timeWindowDaysStr String to append
   * @param dateAbbr The day abbreviation to be appended
   * @return The updated string
   */
  private String appendDateAbbr(String timeWindowDaysStr, String dateAbbr)
  {
    // A comma is added only when the string is not empty, so there is no leading comma.
    if(!timeWindowDaysStr.equals(""))
    {
      timeWindowDaysStr+=",";
    }
    return timeWindowDaysStr+dateAbbr;
  }

}
