/*
 * Read-write holder of a PolicySnapshot array, set and read as a whole through paired accessors.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.PolicySnapshot;

public interface PolicySnapshotProvider
{
	public PolicySnapshot[] getPolicySnapshots();
	public void setPolicySnapshots(PolicySnapshot[] pPolicySnapshots);
}
