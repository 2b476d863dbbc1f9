/*
 * Formats the amount at index 0 with two decimals, followed by a currency code taken from index 1.
 * If fewer than two results are present or either is null, it returns the localized text for the
 * key given to the constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.CostUnit;

import java.io.Serializable;
import java.text.DecimalFormat;

public class MoneyFormatter implements BindingResultsProcessor
{
	public static String	NAME	= MoneyFormatter.class.getSimpleName();
	
	private String			nullI18NKey;
	
	public MoneyFormatter(String nullI18NKey)
	{
		this.nullI18NKey = nullI18NKey;
	}
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		if (context.getResults().length >= 2 && context.getResults()[0] != null && context.getResults()[1] != null)
		{
			// A CostUnit supplies its code. Any other object is used through toString.
			String currencyCode = (context.getResults()[1] instanceof CostUnit) ? ((CostUnit) context.getResults()[1])
					.getCode() : context.getResults()[1].toString();
			
			// A new DecimalFormat is made on each call, so no formatter instance is shared between
			// calls. The 0.00 pattern always prints two decimals with half-even rounding: 3.456
			// gives 3.46 and 2 gives 2.00.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			return decimalFormat.format(context.getResults()[0]) + " " + currencyCode;
		}
		
		return context.getLocalizer().getString(nullI18NKey, null);
	}
}
