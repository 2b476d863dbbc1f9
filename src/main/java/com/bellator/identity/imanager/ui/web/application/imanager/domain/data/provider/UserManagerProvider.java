/*
 * Exposes a UserManager through one getter, with no other members declared.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;

public interface UserManagerProvider {

	UserManager getUserManager();
	
}
