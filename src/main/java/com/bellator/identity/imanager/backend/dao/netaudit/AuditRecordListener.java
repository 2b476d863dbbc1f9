/*
 * Callback contract for audit sets identified by a UUID: beginAuditSet opens a set,
 * handleAuditRecordEvent takes each record, and endAuditSet closes it, saying whether an error
 * occurred.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;

import java.io.IOException;
import java.util.UUID;

public interface AuditRecordListener {
    public void beginAuditSet(TrustedNetwork trustedNetwork, Gateway sourceGateway, UUID auditSetId) throws IOException;
    public void handleAuditRecordEvent(AuditRecordEvent evt) throws IOException;
    public void endAuditSet(TrustedNetwork trustedNetwork, Gateway sourceGateway, UUID auditSetId, boolean errorOccurred) throws IOException;
}
