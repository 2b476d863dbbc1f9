/*
 * Runs a file-based COPY on the caller's thread. copySql checks that additionalData holds exactly
 * one String, the path of the file to load. It builds the statement from the buffer's table and
 * columns and executes it through the inherited JdbcTemplate, so the caller blocks until the
 * database has read the file.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBuffer;

import java.util.Arrays;

import org.springframework.dao.DataAccessException;

public class DefaultSqlFileCopyBulkInserter extends
        AbstractSqlFileCopyBulkInserter {

    @Override
    public void copySql(NetauditBuffer buf, Object... additionalData)
            throws DataAccessException {
        
        if(getLog().isTraceEnabled()){
            getLog().trace("additionalData = " + 
                    (additionalData != null ? Arrays.asList(additionalData) : null));
        }
        
        //expecting single, string parameter which is full path to file for copy-in
        if(additionalData != null && additionalData.length == 1 && additionalData[0] instanceof String){
            
            String filename = (String) additionalData[0];
            
            if(getLog().isTraceEnabled()){
                getLog().trace("Copying file " + filename + " into table " + buf.getTableName());
            }
            
            getJdbcTemplate().update(getCopyInStatement(buf.getTableName(),
                    buf.getColumnNames(), filename));
        }else{
            // Null, empty, multiple or non-String arguments all end here before any SQL is sent.
            throw new IllegalArgumentException("Expecting filename in additionaldata");
        }
    }

    @Override
    public boolean doesRequireRemoteCopy() {
        return true;
    }

}
