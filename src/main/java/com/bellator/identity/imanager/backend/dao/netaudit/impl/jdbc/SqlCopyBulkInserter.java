package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBuffer;

import org.springframework.dao.DataAccessException;

/**
 * Loads a NetauditBuffer into its table. Implementations define what additionalData must hold.
 */
public interface SqlCopyBulkInserter {
    
    public void copySql(NetauditBuffer buffer, Object ... additionalData)
        throws DataAccessException;
    
    /**
     * for 2 main configurations, one using a file copy-in which 
     * restricts the file to being on local disk of db, and one where the data is streamed to the db
     */
    public boolean doesRequireRemoteCopy();

}
