/*
 * Contract for processing a gateway's netaudit data stream described by a descriptor, with a set
 * of audit record listeners managed by add, remove and bulk replace.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.NetauditDescriptor;

import java.io.InputStream;
import java.util.Set;

import org.springframework.dao.DataAccessException;

public interface NetauditDataProcessorDao {
    public void addAuditRecordListener(AuditRecordListener listener);
    public void removeAuditRecordListener(AuditRecordListener listener);
    public void setAuditRecordListeners(Set<AuditRecordListener> listeners);
    public Set<AuditRecordListener> getAuditRecordListeners();

    /**
     * Failures are declared only as Spring's unchecked DataAccessException.
     */
    public void processNetauditData(NetauditDescriptor netaudit,
                                    Gateway sourceGateway,
                                    InputStream dataStream)
                    throws DataAccessException;
}
