/*
 * Joins the value at index 0 and the name of the Meter at index 1 with a space. It defers to
 * NullUnknownFormatter when either is null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Meter;

import java.io.Serializable;

public class MeterFormatter extends NullUnknownFormatter
{
public static String	NAME	= MeterFormatter.class.getSimpleName();
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		if(context.getResults()[0] != null && context.getResults()[1] != null)
		{
			Meter meter = (Meter)context.getResults()[1];
			// For example, a value of 5 with a meter named X gives 5 X. The trailing empty string
			// adds nothing.
			return context.getResults()[0] + " " + meter.getName() + "";
		}
		return super.processModelSearchResults(context);
	}
}
