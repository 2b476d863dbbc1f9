/*
 * Fills a date-range template with two dates. The first two results each pass through
 * DateToStringConverter, and the template text from the context's data is handed to String.format
 * with those two strings as its arguments.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;

import java.io.Serializable;

/**
 * Formats the date range for the report. 
 */
public class ReportDateFormatter implements BindingResultsProcessor
{
    public static String NAME = ReportDateFormatter.class.getSimpleName();

    /**
     * Formats binding object into a start and end date.
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        String[] dates = new String[] {null, null};

        dates[0] = (String) DateToStringConverter.INSTANCE.convert(context.getResults()[0], null);
        dates[1] = (String) DateToStringConverter.INSTANCE.convert(context.getResults()[1], null);
        context.getData().replace("-", "&#8212;");
        
        // The data is the format string itself, so it needs two slots such as "%s to %s"; a
        // template with fewer slots drops the extra date, since String.format ignores surplus
        // arguments.
        return String.format(context.getData(), (Object[]) dates);
    }
}
