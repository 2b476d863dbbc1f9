/*
 * Maps an integer status code in the first binding result to a localized authorized, unauthorized
 * or invalid label, and falls back to the invalid label when no label was found.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

public class ConnectionStatusCodeFormatter
	extends NullUnknownFormatter
{
	/** Access to this class by its name */
	public static String NAME = ConnectionStatusCodeFormatter.class.getSimpleName();
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NullUnknownFormatter#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
    @Override
    public Serializable processModelSearchResults(BindingResultsContext context) 
    {
		Integer statusCode = (Integer) context.getResults()[0];
		
		String resultString = null;
		
		if (statusCode != null)
		{
			// Codes fall into ranges: below 100, negatives included, is authorized; 100 to 159 is
			// unauthorized; 160 and above is invalid. For example, 150 picks the unauthorized key.
			if (statusCode < 100)
			{
				resultString = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.authorized", null);
			}
			else if (statusCode < 160)
			{
				resultString = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.unauthorized", null);
			}
			else
			{
				resultString = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.invalid", null);
			}
		}
		
		// Reached when the code is null or the lookup gave null. A null code gets the bare invalid
		// text, while a code such as 42 gets "(42)" appended with no space.
		if (resultString == null)
		{
			resultString = context.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.invalid", null);
			
			if (statusCode != null)
			{
				resultString += "(" + statusCode + ")";
			}
		}
		
		return resultString;
    }
}
