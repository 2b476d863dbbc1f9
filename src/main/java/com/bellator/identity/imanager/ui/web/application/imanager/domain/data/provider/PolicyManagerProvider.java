/*
 * Supplies a PolicyManager; extending Serializable means every implementor must be serializable as
 * well.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyManager;

import java.io.Serializable;

public interface PolicyManagerProvider extends Serializable
{
	public PolicyManager getPolicyManager();
}
