/*
 * Keeps in-memory byte buffers for each audit set, keyed by set UUID and then by table name.
 * beginAuditSet creates a set's table map, and getBuffer returns or creates the buffer for one
 * table in that set. endAuditSet closes each buffer of the set and passes it to
 * SqlCopyBulkInserter.copySql unless an error was flagged, then removes the set. The outer map is
 * locked only for lookups, and each set's table map has its own lock.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.SqlCopyBulkInserter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * NetauditBufferFactory impl which simply stores audit data in memory (in byte[] buffer)
 */
public class ByteBufferNetauditBufferFactoryImpl extends AbstractNetauditBufferFactoryImpl {
    /**
     * Stays 0 if never set, and new buffers then grow to fit their first write.
     */
    private int initialBufferSize;

    // audit_set_id -> (table_name->data)
    private Map<UUID, Map<String,ByteBufferNetauditBuffer>> auditTableBufferMap = new HashMap<UUID, Map<String,ByteBufferNetauditBuffer>>();

    public int getInitialBufferSize() {
        return initialBufferSize;
    }

    public void setInitialBufferSize(int initialBufferSize) {
        this.initialBufferSize = initialBufferSize;
    }

    public NetauditBuffer getBuffer(AuditRecordEvent evt, String tableName, String[] columnNames) throws IOException {
        ByteBufferNetauditBuffer buf = null;
        Map<String,ByteBufferNetauditBuffer> tableBufferMap = null;
        // The outer lock is held only for the lookup, so callers working on different sets don't
        // wait on each other while creating buffers.
        synchronized (auditTableBufferMap) {
            tableBufferMap = auditTableBufferMap.get(evt.getAuditSetId());
            if( tableBufferMap == null ) {
                throw new IllegalStateException("No table buffer map exists for set: " + evt.getAuditSetId());
            }
        }
        // Holding the set's map lock makes the check-then-create step atomic, so concurrent
        // callers for the same table share one buffer. columnNames from later callers are ignored.
        synchronized( tableBufferMap ) {
            buf = tableBufferMap.get(tableName);
            if( buf == null ) {
                if( isTraceEnabled() ) {
                    trace("No buffer found for table name: " + tableName + ", creating new");
                }
                buf = new ByteBufferNetauditBuffer(getInitialBufferSize());
                buf.setTableName(tableName);
                buf.setColumnNames(columnNames);
                tableBufferMap.put(tableName, buf);
            } else {
                if(isTraceEnabled()) {
                    trace("Found existing buffer for table: " + tableName);
                }
            }
        }
        return buf;
    }

    public void beginAuditSet(TrustedNetwork trustedNetwork, Gateway sourceGateway, UUID auditSetId) throws IOException {
        if( isTraceEnabled() ) {
            trace("Beginning audit set: " + auditSetId);
        }
        // Calling this twice for one ID keeps the existing map and its buffers.
        synchronized( auditTableBufferMap ) {
            Map<String,ByteBufferNetauditBuffer> tableBufferMap = auditTableBufferMap.get(auditSetId);
            if( tableBufferMap == null ) {
                if (isTraceEnabled()) {
                    trace("No buffer map found for audit set ID: " + auditSetId + ", creating new");
                }
                tableBufferMap = new HashMap<String, ByteBufferNetauditBuffer>();
                auditTableBufferMap.put(auditSetId, tableBufferMap);
            } else {
                if( isTraceEnabled() ) {
                    debug("Buffer map already exists");
                }
            }
        }
    }

    public void endAuditSet(SqlCopyBulkInserter sqlCopier, TrustedNetwork trustedNetwork, Gateway sourceGateway, UUID auditSetId, boolean errorOccurred) throws IOException {
        try {
            if (isTraceEnabled()) {
                trace("Ending audit set: " + auditSetId);
            }
            // When an error is flagged, the buffers are neither closed nor copied and are only
            // dropped by the finally block.
            if( !errorOccurred ) {
                Map<String,ByteBufferNetauditBuffer> tableBufferMap = null;
                synchronized (auditTableBufferMap) {
                    tableBufferMap = auditTableBufferMap.get(auditSetId);
                }
                // Null means the set was never begun or has already been ended.
                if (tableBufferMap != null) {
                    synchronized (tableBufferMap) {
                        if( isTraceEnabled() ) {
                            trace("Set contains " + tableBufferMap.size() + " buffers to process");
                        }
                        for (NetauditBuffer buf : tableBufferMap.values()) {
                            // Closing flips the buffer so copySql reads the written bytes. The
                            // call is harmless if the buffer was already closed.
                            buf.closeForWrite();
                            if( isTraceEnabled() ) {
                                trace("Processing buffer: " + buf);
                            }
                            // If copySql throws, the loop stops and the remaining buffers are not
                            // copied, yet the finally block still removes the whole set.
                            sqlCopier.copySql(buf, null);
                        }
                    }
                } else {
                    if( isDebugEnabled() ) {
                        debug("No buffer map found for set.  Already processed?");
                    }
                }
            } else {
                warn("Not processing audit data as error has occurred");
            }
        } finally {
            if( isTraceEnabled() ) {
                trace("Removing map for set: " + auditSetId);
            }
            synchronized (auditTableBufferMap) {
                auditTableBufferMap.remove(auditSetId);
            }
        }
    }
}
