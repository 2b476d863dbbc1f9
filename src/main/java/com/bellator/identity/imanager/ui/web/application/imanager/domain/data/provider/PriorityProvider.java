/*
 * Read-write holder of an AssetPriority array, exposed through a matching getter and setter pair.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;

public interface PriorityProvider
{
	public AssetPriority[] getPriorities();
	public void setPriorities(AssetPriority[] pPriorities);
}
