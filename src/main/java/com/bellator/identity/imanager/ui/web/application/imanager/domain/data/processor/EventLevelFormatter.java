/*
 * Maps the integer event level in the first result column to a localized label through the
 * context's localizer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/** A formatter for event levels. */
public class EventLevelFormatter implements BindingResultsProcessor
{
	/** The name of the formatter. */
	public static final String NAME = EventLevelFormatter.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// Only 0, 1 and 3 have labels (fatal, warn, info); 2 and any other value fall through to
		// the generic not-available text. The column must be a non-null Integer, since each
		// comparison unboxes it.
		if ((Integer) context.getResults()[0] == 0)
		{
			return context.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventLevelFormatter.fatal", null);
		}
		else if ((Integer) context.getResults()[0] == 1)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventLevelFormatter.warn", null);
		}
		else if ((Integer) context.getResults()[0] == 3)
		{
			return context
			.getLocalizer()
			.getString("applicationDomain.siteDomainRoot.constants.changeLogUI.processor.eventLevelFormatter.info", null);
		}
		return context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
	}
}
