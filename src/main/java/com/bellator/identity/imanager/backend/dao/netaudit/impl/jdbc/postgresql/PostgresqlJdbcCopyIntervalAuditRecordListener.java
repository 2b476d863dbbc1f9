/*
 * Writes one COPY text line per interval record into the connectinterval table, in the six-column
 * order of SQL_COLUMN_FIELDS. doProcessEvent accepts only events whose record type is 2, and
 * generateCopySql builds the line from the record's id, time and four counters.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.common.util.DateUtil;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;

import java.math.BigInteger;
import java.util.Date;

public class PostgresqlJdbcCopyIntervalAuditRecordListener 
    extends AbstractPostgresqlJdbcCopyAuditRecordListener {
    
    private static final BigInteger BIG_INT_1000 = BigInteger.valueOf(1000L);
    
    /** 
     * columns in the order their values are written by generateCopySql
     */
    private static final String [] SQL_COLUMN_FIELDS = new String[]{"connection_id","interval_time","sentpackets",
            "receivepackets","sentbytes","receivebytes"};

    @Override
    protected String[] getColumnFields() {
        return SQL_COLUMN_FIELDS;
    }

    @Override
    protected String getTableName(Date date, int trustedNetworkId) {
        return "connectinterval";
    }

    @Override
    protected boolean doProcessEvent(AuditRecordEvent event) {
        //only interval records
        return event.getAuditRecord().getRecType() == 2;
    }

    @Override
    protected String generateCopySql(AuditRecordEvent audRecEvent) {
        StringBuffer buffer = new StringBuffer();

        // connection_id comes from the inherited unique-id strategy applied to the gateway and
        // record.
        buffer.append(getAuditRecordUniqueIdGenerationStrategy().generateUniqueId(audRecEvent.getSourceGateway(), audRecEvent.getAuditRecord()));
        buffer.append(TAB);
        // interval_time is the record time in milliseconds plus timeAckMicro divided by 1000, and
        // BigInteger division truncates: time 1,000,000 ms with timeAckMicro 2,500,999 gives
        // 1,002,500 ms.
        buffer.append(DateUtil.createTimestampString(audRecEvent.getAuditRecord().getTime().getTime() + 
            audRecEvent.getAuditRecord().getTimeAckMicro().divide(BIG_INT_1000).longValue()));
        buffer.append(TAB);
        // longValue is called without a null check, so a null counter throws NullPointerException.
        buffer.append(Long.toString(audRecEvent.getAuditRecord().getPacketsSent().longValue()));
        buffer.append(TAB);
        buffer.append(Long.toString(audRecEvent.getAuditRecord().getPacketsReceived().longValue()));
        buffer.append(TAB);
        buffer.append(Long.toString(audRecEvent.getAuditRecord().getBytesSent().longValue()));
        buffer.append(TAB);
        buffer.append(Long.toString(audRecEvent.getAuditRecord().getBytesReceived().longValue()));
        buffer.append(EOL);

        return buffer.toString();
    }

    /**
     * Returns the same array that getColumnFields returns, not a copy.
     */
    public static String[] getSQL_COLUMN_FIELDS() {
        return SQL_COLUMN_FIELDS;
    }

}
