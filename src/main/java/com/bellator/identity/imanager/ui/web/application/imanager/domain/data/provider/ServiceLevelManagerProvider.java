/*
 * Exposes a ServiceLevelManager through one getter and declares no other members.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ServiceLevelManager;

public interface ServiceLevelManagerProvider {

	ServiceLevelManager getServiceLevelManager();
	
}
