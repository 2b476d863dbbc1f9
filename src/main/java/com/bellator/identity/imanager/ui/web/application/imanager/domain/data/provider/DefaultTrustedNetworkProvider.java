/*
 * Supplies the default TrustedNetwork; extending Serializable means every implementor must be
 * serializable too.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;

import java.io.Serializable;

public interface DefaultTrustedNetworkProvider extends Serializable
{

	public TrustedNetwork getDefaultTrustedNetwork();
}
