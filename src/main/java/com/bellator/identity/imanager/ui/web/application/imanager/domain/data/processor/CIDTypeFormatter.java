/*
 * Turns a raw version string such as "X-1.2" into a localized label followed by a space and the
 * remainder. The label is looked up from the part before the first dash, under the key
 * CIDTypeFormatter.<prefix>. A string with no dash, or null, is returned unchanged.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.util.MissingResourceException;

import wicket.Localizer;

/**
 * The Class CIDTypeFormatter.
 * 
 *
 */
public class CIDTypeFormatter extends NullUnknownFormatter
{
	public static String NAME = CIDTypeFormatter.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		// Only a null results array reaches the superclass. A null first element is passed to
		// getDisplayVersion and comes back as null.
		if (context.getResults() != null)
		{
			String cidVersionRaw = (String) context.getResults()[0];
			Localizer localizer = context.getLocalizer();

			return getDisplayVersion(cidVersionRaw, localizer);
		}
		else
		{
			return super.processModelSearchResults(context);
		}
	}

	public Serializable getDisplayVersion(final String cidVersionRaw, final Localizer localizer)
	{
		int dashIndex = -1;
		if (cidVersionRaw != null)
		{
			dashIndex = cidVersionRaw.indexOf("-");

		}
		try
		{
			if (dashIndex == -1)
			{
				return cidVersionRaw;
			}

			return localizer.getString(NAME + "." + cidVersionRaw.substring(0, dashIndex), null)
					+ " " + cidVersionRaw.substring(dashIndex + 1);
		}
		catch (MissingResourceException mre)
		{
			// If the prefix has no resource and the localizer throws MissingResourceException, the
			// raw string is shown unchanged.
			return cidVersionRaw;
		}
	}

}
