package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Returns the "protocol name" from an application, or a text
 * showing the protocol id when no name is available.
 */
public class ProtocolNameOrIdFormatter extends NullUnknownFormatter {
	public static final String NAME = ProtocolNameOrIdFormatter.class.getSimpleName();

	/**
	 * Extract the name of an application from a list containing its id and name.
	 * The id should be used if name isn't available.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		Serializable value = null;
		
		// The second result is the protocol name and the first is the protocol id. A missing name
		// yields, for example, "Protocol Id 47".
		if (context.getResults()[1] != null) {
			value = (Serializable)context.getResults()[1];
		} else {
			value = "Protocol Id " + context.getResults()[0].toString(); 
		}
		return value;
	}
}
