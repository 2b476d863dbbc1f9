/*
 * Declares one getter through which an implementor supplies an OptimizationProfileManager to
 * callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.OptimizationProfileManager;

public interface OptimizationProfileProvider
{
	public OptimizationProfileManager getOptimizationProfileManager();
}
