/*
 * Shows the whole days elapsed since a Date held as the first binding result, followed by the
 * localized word for days. Any other value, null included, gives an empty string.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Date;

public class MachineAgeFormatter implements BindingResultsProcessor
{
	private static long	MILLISECS_PER_DAY	= 24 * 60 * 60 * 1000;
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		Serializable result = null;
		
		if (context.getResults()[0] instanceof Date)
		{
			Date biosDate = (Date) context.getResults()[0];
			
			// Integer division truncates toward zero. A date 36 hours ago gives 1. A date 12 hours
			// in the future gives 0.
			long days = (new Date().getTime() - biosDate.getTime()) / MILLISECS_PER_DAY;
			result = days
					+ " "
					+ context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.days",
							null);
		}
		else
		{
			result = "";
		}
		
		return result;
	}
	
}
