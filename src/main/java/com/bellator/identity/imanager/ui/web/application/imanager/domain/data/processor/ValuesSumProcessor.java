/*
 * Sums every Number among the binding results as a double and returns the total. It returns a
 * localized "not available" text when no result is numeric, and an empty string when the context
 * or its results are missing. The processor keeps no per-instance state, and a shared INSTANCE is
 * exposed.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Calculates the sum of all numeric result values
 * 
 */
public class ValuesSumProcessor implements BindingResultsProcessor
{
    // --- CLASS ATTRIBUTES ---
    /** The class name */
    public static String NAME = "ValuesSumProcessor";

    /** Processor instance */
    public static ValuesSumProcessor INSTANCE = new ValuesSumProcessor();

    // --- BindingResultsProcessor interface methods ---------------------------
    @SuppressWarnings("rawtypes")
    @Override
    public Serializable processModelSearchResults(BindingResultsContext resultsContext)
    {
        // A missing context or results array gives "", which differs from the not-available text
        // returned for an array that has no numbers.
        if (resultsContext == null || resultsContext.getResults() == null)
        {
            return "";
        }
        else
        {
            // Non-numbers, including nulls, are skipped: [2, "x", 3.5, null] returns 5.5.
            // numberSeen separates a real zero total, such as [0] returning 0.0, from an empty or
            // all-non-numeric array, which returns the localized text.
            Double sum = 0.0;
            boolean numberSeen = false;
            for (Object value : resultsContext.getResults())
            {
                // only include numeric values in the calculation
                if (value instanceof Number)
                {
                    sum += ((Number) value).doubleValue();
                    numberSeen = true;
                }
            }
            return numberSeen ? sum : resultsContext.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
        }
    }
}
