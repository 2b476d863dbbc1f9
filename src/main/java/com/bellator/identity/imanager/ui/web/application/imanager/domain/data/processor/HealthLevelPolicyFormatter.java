/*
 * Adjusts the health level label for policy pages: a null or 0 level becomes the localized
 * all-health text, and every other level gets the parent's mapping, so 2 gives "Medium" and 7
 * gives "Unknown".
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formats a health level into a display string for policy pages.
 *
 */

public class HealthLevelPolicyFormatter extends HealthLevelFormatter
{
    public static String NAME = HealthLevelPolicyFormatter.class.getSimpleName();

    @Override
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        Serializable healthResult = null;

        // The null test must come first, because the cast-and-compare unboxes the value.
        if (context.getResults()[0] == null || ((Integer) context.getResults()[0]) == 0)
        {
            healthResult = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.allHealth", null);
        }
        else
        {
            healthResult = super.processModelSearchResults(context);
        }

        return healthResult;
    }
}
