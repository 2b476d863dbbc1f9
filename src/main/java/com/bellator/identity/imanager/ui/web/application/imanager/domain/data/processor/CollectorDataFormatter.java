/*
 * Turns two Boolean collection flags from the first and second binding results into a label naming
 * the collected data, and falls back to NullUnknownFormatter when the results array or either flag
 * is null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

public class CollectorDataFormatter extends NullUnknownFormatter
{

	public static String NAME = CollectorDataFormatter.class.getSimpleName();
		
	@Override
    public Serializable processModelSearchResults(BindingResultsContext context) {
		if (context.getResults() != null)
		{
			// Both flags are unboxed in the tests below, so a null flag falls back to the
			// parent formatter.
			Boolean collectNet = (Boolean) context.getResults()[0];
			Boolean collectCid = (Boolean) context.getResults()[1];
			if (collectNet == null || collectCid == null)
			{
				return super.processModelSearchResults(context);
			}
						
			// The label stays "CID" unless the first flag is true: both flags true gives
			// "CID/Network", and only the first gives "Network".
			String dataType = "CID";				
			if(collectNet && collectCid) {
				dataType += "/Network";
			} else if(collectNet) {
				dataType = "Network";
			}
			return dataType;
    	}
    	else
    	{
    		return super.processModelSearchResults(context);
    	}	
    }

}
