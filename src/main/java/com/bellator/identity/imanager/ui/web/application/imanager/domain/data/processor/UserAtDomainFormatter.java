/*
 * Builds a user label from the first two binding results. When both are non-null it delegates to
 * StringFormatter with the same context, when only the first is present it returns that value's
 * string form, and otherwise it returns the literal "Unknown".
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter;

import java.io.Serializable;

/**
 * Concatenates username with user domain name to create username@domain convenience string
 */
public class UserAtDomainFormatter implements BindingResultsProcessor
{
	/** The class name */
	public static String NAME = UserAtDomainFormatter.class.getSimpleName();

	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		Serializable userDomainName = null;
		Object[] results = context.getResults();
		if (results[0] != null && results[1] != null)
		{
			userDomainName = new StringFormatter().processModelSearchResults(context);
		}
		else if (results[0] != null)
		{
			userDomainName = results[0].toString();
		}
		else
		{
			// Reached whenever the first result is null, even if the second result is present,
			// because the second result is never used on its own.
			userDomainName = "Unknown";
		}
		return userDomainName;
	}

}
