/*
 * Declares one getter through which an implementor supplies its DomainManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainManager;

public interface DomainManagerProvider
{
	public DomainManager getDomainManager();
}
