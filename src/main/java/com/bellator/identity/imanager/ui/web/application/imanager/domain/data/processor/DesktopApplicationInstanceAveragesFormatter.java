package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * Implementation of {@link BindingResultsProcessor} that takes an average value from a desktop application instance average
 * data report and reformats it for display
 *
 */
public class DesktopApplicationInstanceAveragesFormatter
	implements BindingResultsProcessor
{

	/** Access to this class by its name */
	public static String NAME = DesktopApplicationInstanceAveragesFormatter.class.getSimpleName();

	/** Formats the numbers using rounding and separators for readability */
	public static NumberFormat NUMFORMAT = NumberFormat.getNumberInstance();
	/**
	 * The shared NumberFormat is static and mutable, so it is only used while synchronized on itself.
	 */
	static
	{
		NUMFORMAT.setGroupingUsed(true);
		// Zero fraction digits rounds averages to whole numbers. For example, 1234.6 is shown as
		// "1,235" in an English locale.
		NUMFORMAT.setMaximumFractionDigits(0);
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
    @SuppressWarnings("unchecked")
	public Serializable processModelSearchResults(BindingResultsContext context)
     {
    	String displayString = "";
    	// A null or missing first result leaves the empty string, so nothing is displayed.
    	if ((context.getResults() != null) && (context.getResults()[0] != null))
    	{
	    	String bindingData = context.getData();
	    	if (bindingData != null)
	    	{
	    		if (bindingData.equals("averageNumDriversProvided"))
	    		{
	    			displayString = getYesNo((Number) context.getResults()[0]);
	    		}
	    		else if (bindingData.equals("averageNumServicesProvided"))
	    		{
	    			displayString = getYesNo((Number) context.getResults()[0]);
	    		}
	    		else if (bindingData.equals("averageNumServicesRequired"))
	    		{
	    			// For this key the result is expected to be a map of averages, and the larger
	    			// of required and provided is shown. A non-map result leaves the output empty.
	    			// A missing key in the map throws a NullPointerException.
	    			if (context.getResults()[0] instanceof Map<?,?>)
	    			{
	    				Map<String, Object> insAvgs = (Map<String, Object>) context.getResults()[0];
	    				Number servicesRequired = (Number) insAvgs.get("averageNumServicesRequired");
	    				Number servicesProvided = (Number) insAvgs.get("averageNumServicesProvided");
	    				// The comparison uses int values, so for example 1.4 and 1.2 compare as
	    				// equal and the provided value is shown.
	    				displayString = getYesNo(servicesRequired.intValue() > servicesProvided.intValue() ? servicesRequired : servicesProvided);
	    			}
	    		}
	    		else if (bindingData.equals("maxInstallTime"))
	    		{
	    			// The result must be a Date or a Number here, or DateFormat throws an
	    			// IllegalArgumentException.
	    			displayString = DateFormat.getDateInstance(DateFormat.MEDIUM).format((Object) context.getResults()[0]);
	    		}
	    		else
	    		{
	    			// Unknown keys, and null binding data, fall back to plain number formatting.
	    			synchronized (NUMFORMAT) { displayString = NUMFORMAT.format(context.getResults()[0]); }
	    		}
	    	}
	    	else
	    	{
	    		synchronized (NUMFORMAT) { displayString = NUMFORMAT.format(context.getResults()[0]); }
	    	}
    	}
    	return displayString;
     }

    /**
     * Utility method for presenting an average as a yes/no type answer based on whether the value
     * is 0 (false) or > 0 (true).  For true values, the value of the average is displayed.
     *
     * @param average the average value to be presented as a yes or no result
     * @return a string representation of the value
     */
    private String getYesNo(Number average)
    {
    	// The value is truncated before the test, so an average of 0.7 shows as "No".
    	if (average.intValue() > 0)
    	{
    		return IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.yes.capitalized", null) + " (" + average.intValue() + ")" ;
    	}
    	else
    	{
    		return IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.no.capitalized", null);
    	}
    }
}
