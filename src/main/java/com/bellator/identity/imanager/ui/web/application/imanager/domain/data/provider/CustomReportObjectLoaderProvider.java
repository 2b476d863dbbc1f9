package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;

/**
 * Convenience interface that combines all of the functionality needed to both provide {@link CustomReport} data
 * loading and management.
 */
public interface CustomReportObjectLoaderProvider extends AuditableDataObjectLoaderProvider<CustomReport>
{

}
