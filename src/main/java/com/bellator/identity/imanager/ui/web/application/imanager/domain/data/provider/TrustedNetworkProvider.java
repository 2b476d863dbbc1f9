/*
 * Gives read and write access to a single TrustedNetwork held by the implementer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;

public interface TrustedNetworkProvider {
	TrustedNetwork getTrustedNetwork();
	void setTrustedNetwork(TrustedNetwork trustedNetwork);
}
