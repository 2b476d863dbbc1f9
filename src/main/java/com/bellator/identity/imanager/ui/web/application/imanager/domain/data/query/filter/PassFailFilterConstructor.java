package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

/**
 * {@link FilterConstructor} for boolean valued field.
 */
public class PassFailFilterConstructor
        extends LoggingObject
        implements FilterConstructor<ReportFieldFilter> {

    /** The field used in filter. */
    private ReportField field;

    /**
     * Creates a filter constructor for boolean analytics report field.
     *
     * @param field the report field for filtering.
     */
    public PassFailFilterConstructor(final ReportField field) {
        this.field = field;
    }

    private String getStringForBoolean(final boolean boolValue) {
    	// True is shown as "Pass" and false as "Fail".
    	return boolValue ? "Pass" : "Fail";
    }
    
    @Override
    public ReportFieldFilter createFilter(
            final String fieldName,
            final String fieldValue,
            final boolean negated)
            throws FilterCreationException {

    	// As with the other boolean constructors, only "true" or "false" in any case produces a
    	// filter.
    	boolean boolValue = Boolean.parseBoolean(fieldValue);
    	
        // Create the filter if it is valid boolean value
        if (boolValue || Boolean.FALSE.toString().equalsIgnoreCase(fieldValue)) {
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
        	// Unrecognized text such as "yes" gives no filter.
        	return null;
        }
    }
}
