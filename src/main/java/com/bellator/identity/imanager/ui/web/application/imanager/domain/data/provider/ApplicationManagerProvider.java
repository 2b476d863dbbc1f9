/*
 * Declares a single getter through which an implementor hands its ApplicationManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;

public interface ApplicationManagerProvider
{
	public ApplicationManager getApplicationManager();
}
