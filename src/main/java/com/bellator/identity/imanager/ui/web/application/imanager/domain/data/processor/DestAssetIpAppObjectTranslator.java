package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;

import java.net.InetAddress;

public class DestAssetIpAppObjectTranslator implements ObjectTranslator
{
	//	Simple method that takes a flow service address data set, which is an array of ip/protocol/port values.
	// This method outputs the ip/protocol/port values as an output display string
	    public Object translateObject(Object object) {
	    	
	    	// Expects a name slot ignored here, followed by the address at index 0, then protocol
	    	// and port at indexes 1 and 2.
	    	Object[] values = (Object[]) object;
	    	
			StringBuffer strbf = new StringBuffer( ((InetAddress)values[0]).getHostAddress() );
			
			// The output is HTML markup, so the line break only renders where markup is not
			// escaped.
			strbf.append("<BR>");
	    	strbf.append(values[1].toString());
			strbf.append("/");
			strbf.append(values[2].toString());
			return strbf.toString();
		
	    }
}
