/*
 * Splits a runtime in milliseconds into whole minutes and remaining seconds, both as strings. It
 * then hands them to the inherited string formatting as the new two-item results.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Formats the completion time for the generation of a report.
 * 
 */
public class ReportRuntimeFormatter extends StringFormatter
{
    public static String NAME = ReportRuntimeFormatter.class.getSimpleName();
    public static long NUM_MS_IN_MIN = 60000;
    public static long NUM_MS_IN_SEC = 1000;
    
    /**
     * Converts the runtime in milliseconds to minutes and seconds
     * and formats them.
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        // A null first result throws on unboxing.
        long runtimeMilliseconds = (Long) context.getResults()[0];

        long runtimeMinutes = runtimeMilliseconds / NUM_MS_IN_MIN;
        
        // Seconds are the remainder after the whole minutes. For example, 125400 ms gives 2
        // minutes and 5.4 seconds, which the "#0" pattern prints as "5".
        float runtimeSeconds = (float)(runtimeMilliseconds - (runtimeMinutes * NUM_MS_IN_MIN))/(NUM_MS_IN_SEC);
        
        DecimalFormat secondsFormatter = new DecimalFormat("#0");
        
        context.setResults(new Object[]{Long.toString(runtimeMinutes),
                secondsFormatter.format(runtimeSeconds)});

        return super.processModelSearchResults(context);
    }
}
