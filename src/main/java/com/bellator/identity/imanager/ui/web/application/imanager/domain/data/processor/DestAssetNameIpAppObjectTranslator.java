/*
 * Builds an HTML display string for a destination asset. An application line comes from
 * ApplicationProtocolPortFormatter applied to array elements 2 to 5, then a machine line shows the
 * name at index 0 or, when that is null, the address at index 1.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.net.InetAddress;

public class DestAssetNameIpAppObjectTranslator
	implements ObjectTranslator<Object[], String>
{

	public String translateObject(Object[] values) {
				
		StringBuffer strbf = new StringBuffer();
		
		strbf.append("Application: ");
		
		// A standalone context carries the site domain's localizer, so the formatter can be reused
		// outside a binding.
		BindingResultsContext brContext = new BindingResultsContext(null,IManagerApplication.getSiteDomain().getLocalizerProvider().getLocalizer(), null, null);
		brContext.setResults( new Object[] { values[2], values[3], values[4], values[5] } );
		strbf.append( ApplicationProtocolPortFormatter.getInstance().processModelSearchResults(brContext).toString() );
		
		strbf.append("<BR>Machine: ");

        if ( values[0] != null )
		    strbf.append( values[0].toString() );
		else 	
			strbf.append(((InetAddress)values[1]).getHostAddress());
		
		return strbf.toString();
		
	}    

}
