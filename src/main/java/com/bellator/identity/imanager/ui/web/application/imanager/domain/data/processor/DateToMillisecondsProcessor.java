/*
 * Converts the Date in the first binding result to its epoch milliseconds, as a decimal string.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Date;

public class DateToMillisecondsProcessor
	implements BindingResultsProcessor
{

	public static String NAME = DateToMillisecondsProcessor.class.getSimpleName();
	
  	public Serializable processModelSearchResults(BindingResultsContext context)  {
  		long time = ((Date) context.getResults()[0]).getTime();
	    // For example, a Date one second after the epoch gives "1000".
	    return Long.toString(time);
    }

}
