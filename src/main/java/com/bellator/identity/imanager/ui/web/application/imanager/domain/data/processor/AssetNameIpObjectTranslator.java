/*
 * Translates an object to display text: an InetAddress becomes its numeric host address, and
 * anything else becomes its toString. A null input throws NullPointerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;

import java.net.InetAddress;

/**
 * The Class AssetNameIpObjectTranslator.
 * 
 *
 */
public class AssetNameIpObjectTranslator implements ObjectTranslator
{
	@Override
	public Object translateObject(final Object object)
	{
		return object instanceof InetAddress ? ((InetAddress) object).getHostAddress() : object
				.toString();
	}

}
