/*
 * Exposes a TimeWindowManager through a single getter and declares no other members.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TimeWindowManager;

public interface TimeWindowManagerProvider {

	TimeWindowManager getTimeWindowManager();
	
}
