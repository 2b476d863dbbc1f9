package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;

import java.io.Serializable;

/**
 * An {@link BindingResultsProcessor} that formats the row of a direction and a object into a  string.
 * 
 */
public class TNDirectionFormatter implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding or in a pipeline
   */
  public static String NAME = TNDirectionFormatter.class.getSimpleName();
  
  /**
   * Construct a new {@link TNDirectionFormatter}.
   */
  public TNDirectionFormatter()
  {
  }


  /**
   * Process the direction object into a string based on the data in the context to be 
   * processed by the processor.
   *
   * @param context The context containing the data that needs to be processed.
   * @return The object to be added to be used in the processing.  Generally this is
   * the formatted string.
   * 
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.
   *  BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    String[] parts = new String[2];
    // The results hold the object string in slot 0 and the Direction in slot 1; a null direction
    // throws a NullPointerException.
    Direction direction = (Direction) context.getResults()[1]; 
    parts[0] = (String) context.getResults()[0];
    parts[1] = direction.toString();
    // The context data is the format pattern, with %1$s for the object and %2$s for the direction,
    // for example "%s %s".
    return String.format(context.getData(), (Object[])parts);
  }
}
