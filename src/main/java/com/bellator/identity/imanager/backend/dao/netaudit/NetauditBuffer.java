package com.bellator.identity.imanager.backend.dao.netaudit;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface representing a way to buffer SQL COPY records.  This should provide whatever capability the implementation
 * deems necessary to hold on to SQL COPY data until it can be bulk inserted into a database.
 */
public interface NetauditBuffer {
    /**
     * Target table for the buffered COPY data.
     */
    void setTableName(String tableName);

    String getTableName();

    void setColumnNames(String[] columnNames);

    String[] getColumnNames();

    /**
     * Returns the buffered data for bulk insert.
     */
    InputStream getData() throws IOException;

    void write(String sql) throws IOException;

    /**
     * Ends writing; after this the data is ready to be read for the copy.
     */
    void closeForWrite() throws IOException;
}
