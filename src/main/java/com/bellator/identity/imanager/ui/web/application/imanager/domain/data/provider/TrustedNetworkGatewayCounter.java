/*
 * Counts the gateways of a given TrustedNetwork as an int, and reports failures as the checked
 * ManagerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;

public interface TrustedNetworkGatewayCounter {
	int getGatewayCount(final TrustedNetwork trustedNetwork) throws ManagerException;
}
