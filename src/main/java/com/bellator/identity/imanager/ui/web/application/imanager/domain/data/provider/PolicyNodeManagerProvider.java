/*
 * Declares one getter through which an implementor supplies its PolicyNodeManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyNodeManager;

public interface PolicyNodeManagerProvider
{
	public PolicyNodeManager getPolicyNodeManager();
}
