/*
 * Converts an InetAddress in results[0] to its numeric host address text and formats that through
 * NullUnknownFormatter on a cloned single-element context. A null address is passed to the
 * superclass as is.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The Class AssetIpFormatter.
 * 
 *
 */
public class AssetIpFormatter extends NullUnknownFormatter
{
	public static String NAME = AssetIpFormatter.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		if (context.getResults()[0] != null)
		{
			BindingResultsContext newContext = context.clone();
			newContext.setResults(new Object[] {((InetAddress) context.getResults()[0])
					.getHostAddress()});
			return super.processModelSearchResults(newContext);
		}
		else
		{
			return super.processModelSearchResults(context);
		}
	}
}
