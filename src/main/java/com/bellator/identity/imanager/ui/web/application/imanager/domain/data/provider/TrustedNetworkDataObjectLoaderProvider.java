/*
 * Specializes the auditable data-object loader contract to TrustedNetwork, adding no members
 * beyond the inherited ones.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;

public interface TrustedNetworkDataObjectLoaderProvider extends AuditableDataObjectLoaderProvider<TrustedNetwork> {
}
