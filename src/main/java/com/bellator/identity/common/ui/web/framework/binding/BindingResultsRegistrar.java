/*
 * Maps names to results processors in a HashMap. Registering a name again replaces the earlier
 * processor.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.util.HashMap;

public class BindingResultsRegistrar
{
    private HashMap<String, BindingResultsProcessor> resultsProcessors = new HashMap<String, BindingResultsProcessor>();

    public void registerBindingResultsProcessor(String processorName, BindingResultsProcessor resultsProcessor)
    {
        resultsProcessors.put(processorName, resultsProcessor);
    }

    public BindingResultsProcessor findBindingResultsProcessor(String processorName)
    {
        BindingResultsProcessor curResultsProcessor = null;

        // Yields null for a name that was never registered; a null name is an allowed HashMap key.
        curResultsProcessor = resultsProcessors.get(processorName);

        return (curResultsProcessor);
    }
}
