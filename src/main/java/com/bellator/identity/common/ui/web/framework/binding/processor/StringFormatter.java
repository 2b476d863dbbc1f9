/*
 * Turns the values gathered for several property expressions into one string, using the context's
 * data as the format pattern and the results as its arguments.
 */
package com.bellator.identity.common.ui.web.framework.binding.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

public class StringFormatter implements BindingResultsProcessor {
    
    
    public StringFormatter() {
        
    }

    public Serializable processModelSearchResults(BindingResultsContext resultsContext) {
        // For data "%s, %s" and results {"Smith", "Ann"} this returns "Smith, Ann"; fewer results
        // than format specifiers make String.format throw.
        return String.format(resultsContext.getData(),
                              resultsContext.getResults());
    }
}
