/*
 * Formats a two-element row as "first (second)". Each element is run separately through the
 * inherited null/unknown formatting on a cloned single-element context.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * The Class AssetNameFQMNFormatter.
 *
 *
 */
public class AssetNameFQMNFormatter extends NullUnknownFormatter
{
	public static String NAME = AssetNameFQMNFormatter.class.getSimpleName();

	private static final String NAME_FQMN_FORMAT = "{0} ({1})";

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		// Any other shape, including null results or a row of one or three elements, is formatted
		// by the superclass as a whole.
		if ((context.getResults() != null) && (context.getResults().length == 2))
		{
			BindingResultsContext newContext = context.clone();

			final Object[] formatValues = new Object[2];
			newContext.setResults(new Object[] {context.getResults()[0]});
			formatValues[0] = super.processModelSearchResults(newContext);

			newContext.setResults(new Object[] {context.getResults()[1]});
			formatValues[1] = super.processModelSearchResults(newContext);

			return new MessageFormat(NAME_FQMN_FORMAT).format(formatValues);
		}
		else
		{
			return super.processModelSearchResults(context);
		}
	}
}
