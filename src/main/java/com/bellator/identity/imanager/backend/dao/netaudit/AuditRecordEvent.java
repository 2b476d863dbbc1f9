/*
 * An event carrying one audit record along with the gateway it came from, the audit set it belongs
 * to and a map from integer IDs to policies.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Policy;

import java.util.EventObject;
import java.util.Map;
import java.util.UUID;

public class AuditRecordEvent extends EventObject {
    private Gateway sourceGateway;
    private AuditRecord auditRecord;
    private UUID auditSetId;
    private Map<Integer, Policy> policyIdMap;

    public Map<Integer, Policy> getPolicyIdMap() {
        return policyIdMap;
    }

    public void setPolicyIdMap(Map<Integer, Policy> policyIdMap) {
        this.policyIdMap = policyIdMap;
    }

    public UUID getAuditSetId() {
        return auditSetId;
    }

    public void setAuditSetId(UUID auditSetId) {
        this.auditSetId = auditSetId;
    }

    /**
     * Only the EventObject source is set here. The other fields stay null until their setters run,
     * and the buffer factory's getBuffer throws IllegalStateException when getAuditSetId names no
     * set opened with beginAuditSet.
     */
    public AuditRecordEvent(Object source) {
        super(source);
    }

    public AuditRecord getAuditRecord() {
        return auditRecord;
    }

    public void setAuditRecord(AuditRecord auditRecord) {
        this.auditRecord = auditRecord;
    }

    public Gateway getSourceGateway() {
        return sourceGateway;
    }

    public void setSourceGateway(Gateway sourceGateway) {
        this.sourceGateway = sourceGateway;
    }
}
