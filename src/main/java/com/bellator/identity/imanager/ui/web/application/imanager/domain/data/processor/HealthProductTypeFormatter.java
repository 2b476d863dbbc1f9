/*
 * Maps the product type code in the first result column to a fixed English label: 0 is Anti-Virus,
 * 1 is Anti-Spyware and 2 is Firewall.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formats health product types into a display string
 *
 */

public class HealthProductTypeFormatter extends NullUnknownFormatter
{
    public static String NAME = HealthProductTypeFormatter.class.getSimpleName();

    /**
     * Overrides the parent completely; the parent's processing is never called.
     */
    @Override
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        String productType = "Unknown";

        // A null result and codes other than 0, 1 and 2 stay
        // "Unknown".
        if (context.getResults()[0] != null)
        switch((Integer)context.getResults()[0])
        {
            case 1:
                productType = "Anti-Spyware";
                break;
            case 0:
                productType = "Anti-Virus";
                break;
            case 2:
                productType = "Firewall";
                break;
        }

        // Never returns null: every path ends with one of the four labels.
        return productType;
    }
}
