/*
 * Declares one getter through which an implementor supplies its GatewayManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.GatewayManager;

public interface GatewayManagerProvider
{
	public GatewayManager getGatewayManager();
}
