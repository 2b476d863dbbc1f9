/*
 * Loads a buffer into PostgreSQL by streaming its data through the driver's copy API over the JDBC
 * connection. copySql takes a per-instance lock, so copies through one instance run one at a time.
 * It then gets a connection from Spring's DataSourceUtils, unwraps it to the driver's PGConnection
 * and builds a COPY ... FROM STDIN statement from the schema name and the buffer's table and
 * columns. Finally it feeds the buffer's stream to that statement. The data source and schema name
 * must be set before use, and additionalData is ignored.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.common.util.ArrayUtil;
import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBuffer;
import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.SqlCopyBulkInserter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.sql.DataSource;

import org.apache.commons.lang3.ClassUtils;
import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Streams buffer data into PostgreSQL through the CopyManager API ("copy ... from stdin"),
 * so no file needs to be placed on the database host.
 * 
 * The Connection is unwrapped to obtain the CopyManager on every call.
 *
 */
public class PostgresqlCopyManagerSqlCopyBulkInserter 
implements SqlCopyBulkInserter {

    private DataSource dataSource;
    private String schemaName;
    private Logger log;
    /**
     * Shared by every caller of this instance; taken first in copySql and released in its finally
     * block.
     */
    private Lock copyLock = new ReentrantLock();
    
    public PostgresqlCopyManagerSqlCopyBulkInserter(){
        log = LoggerFactory.getLogger(getClass());
    }
    
    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * copy <schema>.<tablename> ( column_names,) from
     * stdin
     * 
     * @param buffer
     * @return
     */
    private String generateCopyInSql(NetauditBuffer buffer){
        // For example, schema audit, table connectinterval and columns
        // {connection_id,interval_time} give copy audit.connectinterval
        // (connection_id,interval_time) from stdin.
        return "copy " + getSchemaName() + "." + buffer.getTableName() + " (" +
            ArrayUtil.join(buffer.getColumnNames(), ",") + ") from stdin";
    }
    
    @Override
    public void copySql(NetauditBuffer buffer, Object... additionalData)
            throws DataAccessException {
        
        Connection conn = null;
        // Taken before the lock, so the first debug line measures only the lock wait and the last
        // measures the whole call, that wait included.
        long startTimeMs = System.currentTimeMillis();
        
        try{
            //do not allow concurrent execution
            copyLock.lock();
            
            if(log.isDebugEnabled()){
                log.debug("Took " + (System.currentTimeMillis() - startTimeMs) + "ms to get copy lock");
            }
            
            InputStream data = buffer.getData();
            
            if(log.isTraceEnabled()){
                log.trace("Copying data to table " + buffer.getTableName() + ", columns " + 
                    Arrays.asList(buffer.getColumnNames()) + ", stream " + data);
            }
            
            //obtain the connection via Spring utility so it takes part in any current transaction
            conn = DataSourceUtils.getConnection(getDataSource());
            // rawConn stays the pooled or proxied connection unless it can be unwrapped below.
            Connection rawConn = conn;
            
            //doing some fancy footwork to obtain our actual connection class so we can obtain
            //the CopyManager
            if(rawConn instanceof Wrapper){
                // Per the JDBC Wrapper contract, unwrap throws SQLException when no PGConnection
                // is available, which lands in the SQLException branch.
                rawConn = (Connection) ((Wrapper) rawConn).unwrap(PGConnection.class);
            }
            
            if(rawConn instanceof PGConnection){
                
                CopyManager cpyManager = ((PGConnection) rawConn).getCopyAPI();
                
                if(log.isTraceEnabled()){
                    log.trace("Got CopyManager: " + cpyManager);
                }
                
                String copySql = generateCopyInSql(buffer);
                
                if(log.isTraceEnabled()){
                    log.trace("Got CopyManager: " + cpyManager + ", copy sql is: " + copySql);
                }
                // copyIn reads the stream to its end and returns the row count the server reports.
                long result = cpyManager.copyIn(copySql, buffer.getData());
                
                if(log.isTraceEnabled()){
                    log.trace("copy-in result: " + result);
                }
                
            }else{
                // This is caught by the generic Exception branch below and reaches the caller as a
                // DataAccessResourceFailureException.
                throw new IllegalArgumentException("Provided Connection (" + rawConn + 
                    ", type " + rawConn.getClass() + ") does not implement PGConnection, does implement: " +
                    ClassUtils.getAllInterfaces(rawConn.getClass()));
            }
            
        }catch(SQLException e){
            // SQL failures, a failed unwrap included, become
            // InvalidDataAccessResourceUsageException.
            throw new InvalidDataAccessResourceUsageException("Failed to copy sql data", e);
        }catch(IOException e){
            // IOException arises while reading the buffer's data stream.
            throw new DataAccessResourceFailureException("Failed to obtain buffer data stream", e);
        }catch(Exception e){
            // Any other exception, runtime ones included, is wrapped here.
            throw new DataAccessResourceFailureException("Failed to get underlying PGConnection", e);
        }finally{
            copyLock.unlock();
            
            if(conn != null){
                // Spring closes the connection here, or leaves it open when it is bound to a
                // transaction managed by Spring.
                DataSourceUtils.releaseConnection(conn, getDataSource());
            }
            
            if(log.isDebugEnabled()){
                log.debug("Copy-in took " + (System.currentTimeMillis() - startTimeMs) + " ms");
            }
        }

    }

    @Override
    public boolean doesRequireRemoteCopy() {
        return false;
    }

}
