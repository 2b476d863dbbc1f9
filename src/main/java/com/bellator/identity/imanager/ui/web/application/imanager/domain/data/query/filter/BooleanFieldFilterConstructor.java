package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

/**
 * {@link FilterConstructor} for boolean valued field.
 */
public class BooleanFieldFilterConstructor
        extends LoggingObject
        implements FilterConstructor {

    /** The field used in filter. */
    private ReportField field;

    /**
     * Creates a filter constructor for boolean analytics report field.
     *
     * @param field the report field for filtering.
     */
    public BooleanFieldFilterConstructor(final ReportField field) {
        this.field = field;
    }

    private String getStringForBoolean(final boolean boolValue) {
    	// These are the display labels only; the filter value stays the parsed boolean.
    	return boolValue ? "Yes" : "No";
    }
    
    @Override
    public Filter createFilter(
            final String fieldName,
            final String fieldValue,
            final boolean negated)
            throws FilterCreationException {

    	// parseBoolean is true only for "true" in any case, so everything else reads as false
    	// here.
    	boolean boolValue = Boolean.parseBoolean(fieldValue);
    	
        // Create the filter if it is valid boolean value
        if (boolValue || Boolean.FALSE.toString().equalsIgnoreCase(fieldValue)) {
	        // This point is reached only for "true" or "false" in any letter case; any other text,
	        // including null, returns null below.
	        return new ReportFieldFilter(
	                        fieldName,
	                        fieldValue,
	                        field,
	                        Boolean.parseBoolean(fieldValue),
	                        field.getType(),
	                        field.getDisplayName(),
	                        getStringForBoolean(boolValue),
	                        negated);
        } else {
        	return null;
        }
    }
}
