/*
 * Guards the parent StringFormatter: when either of the first two result columns is null it
 * returns null. Otherwise it hands the whole context to the parent's formatting unchanged.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter;

import java.io.Serializable;

/**
 * A formatter for the gateway status.
 */
public class GatewayStatusFormatter extends StringFormatter
{
	/** The name of the formatter. */
	public static final String NAME = GatewayStatusFormatter.class.getSimpleName();

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
	@Override
	public Serializable processModelSearchResults(BindingResultsContext resultsContext)
	{
		// Both columns are checked before delegation, so the parent only ever sees rows with these
		// two values present.
		if (resultsContext.getResults()[0] == null || resultsContext.getResults()[1] == null) return null;
		return super.processModelSearchResults(resultsContext);
	}
}
