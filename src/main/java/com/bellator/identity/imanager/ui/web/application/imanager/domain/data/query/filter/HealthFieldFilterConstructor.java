package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

/**
 * {@link FilterConstructor} for analytics 'health' field.
 */
public class HealthFieldFilterConstructor
        extends LoggingObject
        implements FilterConstructor {

    /**
     * Gets the health id for a health string.
     * 
     * @param healthString the health string to get id for.
     * 
     * @return the ID for the health string, or 0 if the string is not recognized.
     */
    private int getHealthIdForHealthString(final String healthString) {
        int healthLevel = 0;
        // Matching ignores case, so "HIGH" and "high" both give 3. A null string throws
        // NullPointerException here.
        if (healthString.equalsIgnoreCase("high")) {
            healthLevel = 3;
        } else if (healthString.equalsIgnoreCase("medium")) {
            healthLevel = 2;
        } else if (healthString.equalsIgnoreCase("low")) {
            healthLevel = 1;
        }
        // A result of 0 signals an unrecognized string; createFilter treats it as "no filter".
        return healthLevel;
    }

    /**
     * Gets the display value for the health id.
     * 
     * @param healthId the health id used to get the display value.
     * 
     * @return display value for the health id.
     */
    private String getDisplayValueForHealthId(final int healthId) {
        // Ids outside 1 to 3 map to null, but createFilter never passes 0, the only other value
        // produced.
        String healthString = null;
        switch (healthId) {
            case 1:
                healthString = "Low";
                break;
            case 2:
                healthString = "Medium";
                break;
            case 3:
                healthString = "High";
                break;
            default:
                break;
        }
        return healthString;
    }

    /**
     * {@inheritDoc}
     * Creates a {@link ReportFieldFilter} for the health analytics report field. The {@link ReportField}
     * contains only integer numeric values for health. The filter is created using the string value for
     * the health. If the health string is invalid then the health id becomes 0 and null is returned.
     * 
     * @param fieldName the field name used to specify the filter.
     * @param fieldValue the field used to construct the filter.
     * @return the filter for the field value.
     * @throws FilterCreationException if the filter cannot be constructed.
     */
    @Override
    public Filter createFilter(
            final String fieldName,
            final String fieldValue,
            final boolean negated)
            throws FilterCreationException {

        // Get the health id
        int healthId = getHealthIdForHealthString(fieldValue);

        // Create the filter if health id is valid
        return (healthId == 0) ? null :
            new ReportFieldFilter(
                        fieldName,
                        fieldValue,
                        ReportField.HEALTH_LEVEL,
                        healthId,
                        ReportField.HEALTH_LEVEL.getType(),
                        "Source Health",
                        getDisplayValueForHealthId(healthId),
                        negated);
    }
}
