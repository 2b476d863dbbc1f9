package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formatter for converting a status boolean for connection authorization decisions
 * to a human-readable string format
 *
 */
public class ConnectionAcceptedStatusFormatter
	extends NullUnknownFormatter
{
	/** Access to this class by its name */
	public static String NAME = ConnectionAcceptedStatusFormatter.class.getSimpleName();

	/** Text to be mapped for approved connections */
	protected static final String APPROVED_TEXT = "Authorized";

	/** Text to be mapped for connection violations */
	protected static final String VIOLATION_TEXT = "Unauthorized";

	/* (non-Javadoc)
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NullUnknownFormatter#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
    @Override
    public Serializable processModelSearchResults(BindingResultsContext context) {
	    // A null result is left to the parent's null handling.
	    if (context.getResults()[0] == null) {
	        return super.processModelSearchResults(context);
	    }
	    return ((Boolean)  context.getResults()[0])? APPROVED_TEXT : VIOLATION_TEXT;
    }
}
