/*
 * Turns the health level id in the first result column into a fixed English label: 1 is Low, 2 is
 * Medium, 3 is High.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formats a health level into a display string
 *
 */

public class HealthLevelFormatter extends NullUnknownFormatter
{
    public static String NAME = HealthLevelFormatter.class.getSimpleName();

    @Override
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        // A null column is treated as 0, which, like any other unlisted id, yields "Unknown"; this
        // override never calls the parent's own handling.
        return getHealthLevel(context.getResults()[0] != null ? (Integer)context.getResults()[0] : 0);
    }

    private String getHealthLevel(int healthLevelId)
    {
        String healthLevelString = null;

        switch (healthLevelId)
        {
             case 1:
                 healthLevelString = "Low";
                 break;
             case 2:
                 healthLevelString = "Medium";
                 break;
              case 3:
                 healthLevelString = "High";
                 break;
             default:
                 healthLevelString = "Unknown";
        }

        return healthLevelString;
    }
}
