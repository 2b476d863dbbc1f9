/*
 * Declares one getter through which an implementor supplies its ProtocolManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;

public interface ProtocolManagerProvider
{
	public ProtocolManager getProtocolManager();
}
