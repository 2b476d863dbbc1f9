package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;

import java.io.Serializable;

/**
 * This class does a special formatting on applications for the policy list.
 * It is used to present the source application in the policy list.
 * When an application is "Any TCP", "Any UDP" or "Any ICMP", this formatter will
 * replace the application with "Any", rather than displaying a protocol and port.
 */
public class PolicyListSourceApplicationProtocolPortFormatter extends
		PolicyListApplicationProtocolPortFormatter {
	@SuppressWarnings("hiding")
	public static final String NAME = PolicyListSourceApplicationProtocolPortFormatter.class.getSimpleName();

	/**
	 * Transform models search results, formatting the protocol and port
	 * of the application.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		// We can over ride model search results here, we don't care about any of the 
		// properties in that object.  
		
		if (context.getResults()[0] != null) {
			// Only the first result is read. A non-null value must be an Application, or the cast
			// throws. The one-argument overload used here is inherited and never maps "Any"
			// applications.
			return formatApplicationForDisplay((Application)context.getResults()[0]);
		} else {
			// A null application gives a null cell rather than any placeholder text.
			return null;
		}
	}

	/**
	 * Format the application for display.
	 */
	public String formatApplicationForDisplay(Application applicationDataObject, IdentitySystemConstants constants) {
		String applicationInfo = null;

		// See if the application is one of the "Any" applications.
		if ( applicationDataObject.getId() == constants.getAnyICMP().getId() ||
				applicationDataObject.getId() == constants.getAnyTCP().getId() ||
				applicationDataObject.getId() == constants.getAnyUDP().getId() ) {
			// The "Any" label is the name of the constants' any-application, not a localized
			// string.
			applicationInfo = constants.getAnyApplication().getName();
		} else {
			// Every other application keeps the inherited protocol and port formatting.
			applicationInfo = formatApplicationForDisplay(applicationDataObject);
		}
		
		return applicationInfo;
	}
	
}
