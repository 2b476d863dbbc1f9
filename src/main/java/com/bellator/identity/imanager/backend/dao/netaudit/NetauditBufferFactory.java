package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.SqlCopyBulkInserter;

import java.io.IOException;
import java.util.UUID;

/**
 * Interface for retrieving buffers for SQL COPY statements.
 */
public interface NetauditBufferFactory {
    /**
     * Retrieves the appropriate buffer for an audit record
     */
    NetauditBuffer getBuffer(AuditRecordEvent evt, String tableName, String[] columnNames) throws IOException;

    /**
     * Should be called at the beginning of an audit set
     */
    void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId) throws IOException;

    /**
     * Should be called at the end of an audit set
     */
    void endAuditSet(SqlCopyBulkInserter sqlCopier, TrustedNetwork tn, Gateway gw, UUID auditSetId, boolean errorOccurred) throws IOException;
}
