package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.common.util.StringUtil;

/**
 * The Class ApplicationNamePortProtocolObjectTranslator.
 */
public class ApplicationNamePortProtocolObjectTranslator implements
		ObjectTranslator<Object[], String>
{
	@Override
	public String translateObject(final Object[] objects)
	{
		StringBuffer strbf = new StringBuffer();
		// A defined results[2] name wins. Otherwise protocol 1 shows results[1] alone, and any
		// other protocol shows results[1]/results[3], for example "TCP/80".
		if (StringUtil.defined((String) objects[2]))
		{
			strbf.append(objects[2].toString());
		}
		else if (((Number) objects[0]).intValue() == 1)
		{
			// If this is ICMP protocol i.e. protocol id is 1, then
			// just render name e.g. ICMP
			strbf.append(objects[1].toString());
		}
		else
		{
			strbf.append(objects[1].toString() + "/" + objects[3].toString());
		}
		return strbf.toString();
	}
}
