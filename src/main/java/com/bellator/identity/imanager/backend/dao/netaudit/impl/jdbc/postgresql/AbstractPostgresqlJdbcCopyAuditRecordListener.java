/*
 * Gives subclasses the COPY text-format markers: backslash-N writes a null value and a tab
 * separates columns.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.AbstractJdbcCopyAuditRecordListenerImpl;

public abstract class AbstractPostgresqlJdbcCopyAuditRecordListener 
    extends AbstractJdbcCopyAuditRecordListenerImpl {

    protected static final String NULL = "\\N";
    protected static final String TAB = "\t";

}
