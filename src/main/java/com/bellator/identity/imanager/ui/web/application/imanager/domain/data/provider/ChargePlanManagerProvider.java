/*
 * Declares one getter that lets an implementor expose its ChargePlanManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ChargePlanManager;

public interface ChargePlanManagerProvider
{
	public ChargePlanManager getChargePlanManager();
}
