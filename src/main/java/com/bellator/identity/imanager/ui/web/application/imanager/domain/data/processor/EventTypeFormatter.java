/*
 * Maps the integer event type in the first result column to a localized label, looked up by key
 * through the context's localizer with no arguments.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/** A formatter for event types. */
public class EventTypeFormatter implements BindingResultsProcessor
{
	/** The name of the formatter. */
	public static final String NAME = EventTypeFormatter.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// Codes 0 to 4 map to system, user, policy, login and iDriver respectively; any other code
		// gets the generic not-available text. The column is unboxed for every comparison, so it
		// must be a non-null Integer.
		if ((Integer) context.getResults()[0] == 4)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventTypeFormatter.iDriver", null);
		}
		else if ((Integer) context.getResults()[0] == 3)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventTypeFormatter.login", null);
		}
		else if ((Integer) context.getResults()[0] == 2)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventTypeFormatter.policy", null);
		}
		else if ((Integer) context.getResults()[0] == 0)
		{
			return context .getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventTypeFormatter.system", null);
		}
		else if ((Integer) context.getResults()[0] == 1)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventTypeFormatter.user", null);
		}
		// Same not-available key that EventLevelFormatter falls back to.
		return context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
	}
}
