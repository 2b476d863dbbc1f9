/*
 * Builds the file-based COPY statement that subclasses run through the JdbcTemplate inherited from
 * JdbcDaoSupport. Callers pass a table, its columns and a file path. The schema property must be
 * set first, because it prefixes every table name.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ArrayUtil;

import java.text.MessageFormat;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public abstract class AbstractSqlFileCopyBulkInserter 
    extends JdbcDaoSupport implements SqlCopyBulkInserter {
    
    private static final String SQL_FIELD_DELIMETER = ",";
    /**
     * The doubled quotes are MessageFormat's escape for one literal quote, so the path comes out
     * quoted: schema audit, table t, fields {a,b} and file /tmp/x give copy audit.t (a,b) from
     * '/tmp/x'.
     */
    private static final String COPY_IN_PATTERN = "copy {0}.{1} ({2}) from ''{3}''";
    
    private String schema;

    /**
     * getClass() returns the concrete subclass, so log lines carry that subclass's name.
     */
    private LoggingObject log = LoggingObject.createLog(getClass());

    private String temporaryDirectory;
    
    protected String getCopyInStatement(String table, String [] fields, String fileName){
        String copyInStatement = 
                MessageFormat.format(COPY_IN_PATTERN, getSchema(), table, ArrayUtil.join(fields, SQL_FIELD_DELIMETER), fileName);
        
        if(log.isTraceEnabled()){
            log.trace("COPY-IN statement is: " + copyInStatement);
        }
        
        return copyInStatement;
    }

    public String getTemporaryDirectory() {
        return temporaryDirectory;
    }

    public void setTemporaryDirectory(String temporaryDirectory) {
        this.temporaryDirectory = temporaryDirectory;
    }
    
    protected LoggingObject getLog(){
        return log;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
    

}
