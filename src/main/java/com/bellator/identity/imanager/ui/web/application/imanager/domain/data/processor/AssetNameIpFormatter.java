/*
 * Formats an asset as "address (name)" when an address is present, or as the name alone otherwise.
 * Each part goes through the inherited null/unknown formatting on a cloned single-element context.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The Class AssetNameIpFormatter.
 * 
 *
 */
public class AssetNameIpFormatter extends NullUnknownFormatter
{
	public static String NAME = AssetNameIpFormatter.class.getSimpleName();

	private static final String NAME_IP_FORMAT = "{0} ({1})";

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		if ((context.getResults() != null) && (context.getResults().length >= 2))
		{
			BindingResultsContext newContext = context.clone();

			final Object[] formatValues = new Object[context.getResults()[1] != null ? 2 : 1];
			// When the name at results[0] is null and a third element exists, results[2] is used
			// as the fallback name.
			newContext.setResults(new Object[] {(context.getResults()[0] == null && context
					.getResults().length == 3) ? context.getResults()[2] : context.getResults()[0]});
			formatValues[0] = super.processModelSearchResults(newContext);

			if (context.getResults()[1] != null)
			{
				newContext.setResults(new Object[] {((InetAddress) context.getResults()[1])
						.getHostAddress()});
				formatValues[1] = super.processModelSearchResults(newContext);
				newContext.setResults(new Object[] {context.getResults()[0]});
				return formatValues[1] + " (" + formatValues[0] + ")";
			}
			else
			{
				return (Serializable) formatValues[0];
			}
		}
		else
		{
			return super.processModelSearchResults(context);
		}
	}
}
