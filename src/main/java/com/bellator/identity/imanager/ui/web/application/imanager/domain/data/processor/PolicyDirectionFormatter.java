package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * {@link BindingResultsProcessor} which formats {@link Integer} object that represents policy direction: 0 is external to internal, anything else internal to external.
 * The {@link Integer} to format leads to the proper i18n {@link String} that displays this direction information.
 * 
 */
public class PolicyDirectionFormatter implements BindingResultsProcessor {
    
    public static String NAME = PolicyDirectionFormatter.class.getSimpleName();
    
    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        // A null value throws NullPointerException when unboxed.
        int value = (Integer) resultsContext.getResults()[0];
        // Only 0 means external to internal; every other value means internal to external.
        if (value == 0) {
            return resultsContext.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.external.to.internal", null);
        } else {
            return resultsContext.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.internal.to.external", null);
        }
    }
}
