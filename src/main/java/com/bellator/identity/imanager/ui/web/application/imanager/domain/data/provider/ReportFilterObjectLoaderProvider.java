/*
 * Specializes the auditable data-object loader contract to ReportFilter, adding no members of its
 * own beyond the inherited ones.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;

public interface ReportFilterObjectLoaderProvider extends AuditableDataObjectLoaderProvider<ReportFilter> {

}
