/*
 * Exposes a TrustedNetworkManager to callers through one getter and declares nothing else.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TrustedNetworkManager;

public interface TrustedNetworkManagerProvider {
	TrustedNetworkManager getTrustedNetworkManager();
}
