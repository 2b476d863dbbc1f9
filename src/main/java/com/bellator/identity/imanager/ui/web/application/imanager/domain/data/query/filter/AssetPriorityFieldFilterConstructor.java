package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

/**
 * {@link FilterConstructor} for analytics 'asset priority' field.
 */
public class AssetPriorityFieldFilterConstructor
        extends LoggingObject
        implements FilterConstructor {

    /** The field used in filter. */
    private ReportField reportField;

    /**
     * Creates a filter constructor for asset priority analytics report field.
     *
     * @param reportField the report field for filtering.
     */
    public AssetPriorityFieldFilterConstructor(final ReportField reportField) {
        // The field is used both as the filtered column and as the source of the display name and
        // type.
        this.reportField = reportField;
    }

    /**
     * Gets the display value for the priority id.
     * 
     * @param priorityId the priority id used to get the display value.
     * 
     * @return display value for the priority id.
     */
    private String getDisplayValueForPriorityId(final int priorityId) {
        // Only 1 and 2 have labels; any other id maps to null, which createFilter never passes
        // because it rejects those ids first.
        String priorityString = null;
        switch (priorityId) {
            case 1:
                priorityString = "Important";
                break;
            case 2:
                priorityString = "Critical";
                break;
            default:
                break;
        }
        return priorityString;
    }

    /**
     * {@inheritDoc}
     * Creates a {@link ReportFieldFilter} for the asset priority analytics report field. The {@link ReportField}
     * contains integer value for the priority. The filter is created using the priority integer value. If the
     * priority id is valid then a filter is created, otherwise null is returned.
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

        // Get the priority id
        int priorityId = Integer.parseInt(fieldValue);

        // Create the filter if priority id is valid (1 = important, 2 = critical)
        if (!((priorityId == 1)
            || (priorityId == 2))) {
            // Ids other than 1 and 2 yield no filter. A non-numeric value throws
            // NumberFormatException from parseInt before this point, rather than returning null.
            return null;
        }
        // The filter value is the parsed int, not the original string.
        return new ReportFieldFilter(
                        fieldName,
                        fieldValue,
                        reportField,
                        priorityId,
                        reportField.getType(),
                        reportField.getDisplayName(),
                        getDisplayValueForPriorityId(priorityId),
                        negated);
    }
}
