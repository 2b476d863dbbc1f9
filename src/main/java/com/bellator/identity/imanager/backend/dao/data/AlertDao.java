package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Alert;

/**
 * Stores {@link Alert} objects.
 */
public interface AlertDao extends DataObjectDao<Alert> {
}
