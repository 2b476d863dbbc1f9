package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Determine the charge plan name to use for the policy.
 *
 */
public class PolicyListChargePlanFormatter implements BindingResultsProcessor {
    public static final String NAME = PolicyListChargePlanFormatter.class.getSimpleName();


    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        String chargePlanName = null;

        // A non-String value throws ClassCastException; null shows the localized None text.
        if (resultsContext.getResults()[0] != null) {
            // The value is already a string and is used as is.
            chargePlanName = (String) resultsContext.getResults()[0];
        } else {
            chargePlanName = resultsContext.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.none", null);
        }
        return chargePlanName;
    }
}
