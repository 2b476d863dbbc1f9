/*
 * Renders a desktop application's name from the first binding result. A localized pattern is
 * chosen by the DesktopApplicationType in the second result, and the plain name is used when no
 * pattern applies.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.DesktopApplicationType;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Formats desktop application names/types
 *
 */
public class DesktopApplicationNameTypeFormatter
	implements BindingResultsProcessor
{

	public static String NAME = DesktopApplicationNameTypeFormatter.class.getSimpleName();
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor
	 * #processModelSearchResults
	 * (com.bellator.identity.common.ui.web.framework.binding
	 * .BindingResultsContext)
	 */
	public Serializable processModelSearchResults(BindingResultsContext resultsContext)
	{
		Object[] nameType = resultsContext.getResults();
		
		String formatString = null;
		
		// Only VMWARE_THINAPP has a pattern; any other type leaves formatString null.
		switch ((DesktopApplicationType) nameType[1])
		{
			case VMWARE_THINAPP:
				formatString = resultsContext.getLocalizer().getString("DesktopApplicationNameTypeFormatter.VMWARE_THINAPP.Format", null);
				break;			
			default:
				break;
		}
		
		if (formatString != null)
		{
			// The whole results array becomes the MessageFormat arguments, so the pattern can use
			// {0} for the name and {1} for the type.
			return MessageFormat.format(formatString, nameType);
		}
		else
		{
			return (String)nameType[0];
		}
	}
}
