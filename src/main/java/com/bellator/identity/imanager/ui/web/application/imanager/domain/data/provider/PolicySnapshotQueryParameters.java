/*
 * Query parameters that carry one TrustedNetwork alongside the inherited behaviour of
 * DefaultQueryParametersImpl, exposing it through the TrustedNetworkProvider getter and setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class PolicySnapshotQueryParameters extends DefaultQueryParametersImpl implements TrustedNetworkProvider
{
	/**
	 * Starts null; the constructor and setter store whatever they are given without checking, so
	 * null stays possible.
	 */
	private TrustedNetwork	iTrustedNetwork	= null;

	public PolicySnapshotQueryParameters(TrustedNetwork pTrustedNetwork)
	{
		iTrustedNetwork = pTrustedNetwork;
	}

	@Override
	public TrustedNetwork getTrustedNetwork()
	{
		return iTrustedNetwork;
	}

	@Override
	public void setTrustedNetwork(TrustedNetwork pTrustedNetwork)
	{
		iTrustedNetwork = pTrustedNetwork;
	}
}
