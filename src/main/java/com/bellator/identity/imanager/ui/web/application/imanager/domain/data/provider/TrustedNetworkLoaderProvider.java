/*
 * Combines the single-object and multi-object loader contracts for TrustedNetwork, both
 * parameterized by DefaultQueryParametersImpl, so one implementer serves both kinds of load.
 * Unlike TrustedNetworkDataObjectLoaderProvider, it does not extend the auditable loader contract.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectsLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public interface TrustedNetworkLoaderProvider  extends DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl>,
	DataObjectsLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> {
}
