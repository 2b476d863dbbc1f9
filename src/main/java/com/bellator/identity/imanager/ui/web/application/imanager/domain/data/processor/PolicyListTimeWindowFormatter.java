package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formatter for time windows in the policy list.
 */
public class PolicyListTimeWindowFormatter extends UserAtDomainFormatter {

	@SuppressWarnings("hiding")
	public static final String NAME = PolicyListTimeWindowFormatter.class.getSimpleName();

	/**
	 * Transform models search results into the name of the time window,
	 * or the "all time windows" text when there is none.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		String timeWindowName = null;
		
		// A null first result means no time window is set, and shows the localized "all time
		// windows" text.
		if (context.getResults()[0] != null) {
			// A non-null value must already be a String, or the cast throws. The superclass
			// formatting is not used.
			timeWindowName = (String)(String)context.getResults()[0];
		} else {
			timeWindowName = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.allTimeWindow", null);
		}
		
		return timeWindowName;
	}
	
}
