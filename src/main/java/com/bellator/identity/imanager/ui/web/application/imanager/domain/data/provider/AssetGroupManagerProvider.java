/*
 * Declares one getter that lets an implementor expose its AssetGroupManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetGroupManager;

public interface AssetGroupManagerProvider
{
	public AssetGroupManager getAssetGroupManager();
}
