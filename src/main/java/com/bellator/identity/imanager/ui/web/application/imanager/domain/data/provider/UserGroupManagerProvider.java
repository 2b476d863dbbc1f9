/*
 * Exposes a UserGroupManager through a single getter and declares no other members.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;

public interface UserGroupManagerProvider {
	
	UserGroupManager getUserGroupManager();
	
}
