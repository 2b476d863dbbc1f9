/*
 * Declares one getter through which an implementor supplies its PolicySnapshotManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicySnapshotManager;

public interface PolicySnapshotManagerProvider
{
	public PolicySnapshotManager getPolicySnapshotManager();
}
