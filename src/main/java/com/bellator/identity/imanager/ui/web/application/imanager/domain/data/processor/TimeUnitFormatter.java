package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit;

import java.io.Serializable;

/**
 * The TimeUnitFormatter formats a time and its time unit into a readable string.
 */
public class TimeUnitFormatter extends NullUnknownFormatter
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = TimeUnitFormatter.class.getSimpleName();

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.
   *  BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    if ((context.getResults()[0] != null) && (context.getResults()[1] != null))
    {
      TimeUnit timeUnit = (TimeUnit) context.getResults()[1];
      // Slot 0 must be an Integer; another Number type throws a ClassCastException.
      if (((Integer)context.getResults()[0]) <= 0)
      {
        // If the time that was entered is zero or negative, 
        // then we need to display not available
        return context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants."+
                "genericUI.notAvailable", null);
      }
      else
      {
        // build the string based on the time and time units
        return context.getResults()[0] + " " + timeUnit.getName() + ""; 
      }
    }
    // If either value is null, the superclass null handling is used.
    return super.processModelSearchResults(context);
  }
}
