/*
 * Declares one getter that lets an implementor expose its AssetManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;

public interface AssetManagerProvider
{
	public AssetManager getAssetManager();
}
