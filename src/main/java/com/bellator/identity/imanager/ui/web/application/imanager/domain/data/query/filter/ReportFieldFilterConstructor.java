/*
 * Turns a named report field filter, looked up by its field name, into a ReportFieldFilter whose
 * field and data type come from that named filter. Only three named filters have a readable label,
 * and the entered text is kept unchanged as both the processed value and the display value.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;

import java.io.Serializable;
import java.util.HashMap;

public class ReportFieldFilterConstructor implements FilterConstructor {

    /**
     * These labels become the filter's display name; a named filter with no entry here gets a null
     * display name.
     */
    private static HashMap<NamedReportFieldFilter, String> fieldTypes = new HashMap<NamedReportFieldFilter, String>();

    static {
        fieldTypes.put(NamedReportFieldFilter.DESTINATION_IP_ADDRESS, "Destination IP");
        fieldTypes.put(NamedReportFieldFilter.SOURCE_IP_ADDRESS, "Source IP");
        fieldTypes.put(NamedReportFieldFilter.DESTINATION_PORT, "Destination Port");
    }

    @Override
    public Filter createFilter(String fieldName, String fieldValue, boolean negated) {
        NamedReportFieldFilter namedFilter = NamedReportFieldFilter.getByName(fieldName);
        // An unknown name fails with an unchecked exception rather than a FilterCreationException,
        // since this method declares no checked exception.
        if (namedFilter == null) {
            throw new RuntimeException("NamedReportFieldFilter for " + fieldName + " not found");
        }

        Serializable processedFieldValue = processValue(namedFilter.getField().getType(), fieldValue);
        return new ReportFieldFilter(namedFilter.getName(), fieldValue, namedFilter.getField(), processedFieldValue,
                namedFilter.getField().getType(), fieldTypes.get(namedFilter), processedFieldValue.toString(), negated);
    }

    // Values are passed through unchanged regardless of the data type.
    private Serializable processValue(ReportFieldDataType dataType, String value) {
        return value;
    }
}
