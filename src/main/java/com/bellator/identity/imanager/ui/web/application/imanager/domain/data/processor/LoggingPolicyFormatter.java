/*
 * Returns the name of the PolicyLoggingState held as the first binding result, for display.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PolicyLoggingState;

import java.io.Serializable;

public class LoggingPolicyFormatter implements BindingResultsProcessor
{
public static String	NAME	= LoggingPolicyFormatter.class.getSimpleName();
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// Any exception falls back to the literal text Unknown instead of failing the binding.
		// This covers an empty results array, a null first result and a first result of another
		// type.
		try
		{
			return ((PolicyLoggingState) context.getResults()[0]).getName();
		}
		catch (Exception e)
		{
			return "Unknown";
		}
	}
}
