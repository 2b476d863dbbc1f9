package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.CustomReport;

/**
 * Stores {@link CustomReport} objects.
 */
public interface CustomReportDao extends DataObjectDao<CustomReport> {
}
