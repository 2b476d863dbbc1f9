package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ArchivedReport;

/**
 * Stores {@link ArchivedReport} objects.
 */
public interface ArchivedReportDao extends DataObjectDao<ArchivedReport> {
}
