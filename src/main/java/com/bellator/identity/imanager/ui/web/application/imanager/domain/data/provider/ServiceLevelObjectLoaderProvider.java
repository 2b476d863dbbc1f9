/*
 * Specializes the auditable data-object loader contract to ServiceLevel, declared in one line with
 * an empty body.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;

public interface ServiceLevelObjectLoaderProvider extends AuditableDataObjectLoaderProvider<ServiceLevel> {}
