/*
 * Builds a filter on the time field given at construction, with no parsing or lookup: the entered
 * text becomes both the processed value and the display value, while the field provides the data
 * type and display name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

public class TimeFieldFilterConstructor extends LoggingObject
        implements FilterConstructor<ReportFieldFilter> {

    private ReportField field;

    public TimeFieldFilterConstructor(ReportField field) {
        this.field = field;
    }

    @Override
    public ReportFieldFilter createFilter(String fieldName, String fieldValue, boolean negated)
            throws FilterCreationException {

        return new ReportFieldFilter(fieldName, fieldValue, field, fieldValue,
                field.getType(), field.getDisplayName(), fieldValue, negated);
    }
}
