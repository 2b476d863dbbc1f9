/*
 * Turns each audit record event into one tab-separated COPY text line for the connectattempt
 * table. generateCopySql writes 30 values in the order of SQL_COLUMN_FIELDS, taken from the record
 * and its source gateway. Where a field does not apply to the record's result, protocol or record
 * type, it writes the null marker instead. Every line ends with EOL.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.common.util.DateUtil;
import com.bellator.common.util.IdentityUtil;
import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Writes each audit record as a tab-delimited copy-in line for the connectattempt table.
 */
public class PostgresqlJdbcCopyAuditRecordListenerImpl 
    extends AbstractPostgresqlJdbcCopyAuditRecordListener {
    
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /** 
     * columns in the order their values are written by generateCopySql
     */
    private static final String [] SQL_COLUMN_FIELDS = new String[]{"src_uid","src_sid", "src_ip","realm","src_port_icmp_type",
            "dst_ip","dst_sid","dst_port_icmp_code","packet_time","status","protocol","healthlevel","tn","inbound",
            "policyid","stationid","sentpackets","receivepackets","sentbytes","receivebytes","acktime","fintime",
            "ackstatus","finstatus","chargecurrencycode","basecharge","has_intervals","has_app_details","connection_id",
            "end_time"};

    
    @Override
    protected String[] getColumnFields() {
        return SQL_COLUMN_FIELDS;
    }

    @Override
    protected String getTableName(Date date, int trustedNetworkId) {
        // The date and trusted-network arguments are ignored; every row goes to the same table.
        return "connectattempt";
    }

    @Override
    protected String generateCopySql(AuditRecordEvent audRecEvent) {
        AuditRecord data = audRecEvent.getAuditRecord();
        // This id fills connection_id, the second-to-last value in the row.
        String id = getAuditRecordUniqueStringId(audRecEvent);

        //local variables used for encoding some data
        int proto = data.getProtocol();
        boolean isEnabled = IdentityUtil.isConnectionEnabled(data.getResult());
        // Both flags come from the result code: isValidIdentity gates uid and sid, and isEnabled
        // gates realm and healthlevel.
        boolean isValidIdentity = IdentityUtil.isValidIdentity(data.getResult());
        // packetTime supplies packet_time and is the base for end_time.
        Instant packetTime = data.getTime().toInstant();
        
        StringBuilder buffer = new StringBuilder();
        
        buffer.append(isValidIdentity ? Long.toString(data.getUid()) : NULL);
        buffer.append(TAB);
        buffer.append(isValidIdentity ? Long.toString(data.getSid()) : NULL);
        buffer.append(TAB);
        buffer.append(data.getSourceAddress().getHostAddress());
        buffer.append(TAB);
        buffer.append(isEnabled ? Integer.toString(data.getRealm()) : NULL);
        buffer.append(TAB);
        // When proto is 1, the ICMP type and code take the place of the source and destination
        // ports; for example, proto 1 with ICMP type 3 writes 3 in src_port_icmp_type.
        buffer.append((proto != 1) ? Integer.toString(data.getSourcePort()) : Integer.toString(data.getIcmpType()));
        buffer.append(TAB);
        buffer.append(data.getDestinationAddress().getHostAddress());
        buffer.append(TAB);
        // A destination sid of zero or less is written as null.
        buffer.append(data.getDestinationSid() > 0 ? Long.toString(data.getDestinationSid()) : NULL);
        buffer.append(TAB);
        buffer.append((proto != 1) ? Integer.toString(data.getDestinationPort()) : Integer.toString(data.getIcmpCode()));
        buffer.append(TAB);
        buffer.append(DateUtil.createTimestampString(packetTime.toEpochMilli()));
        buffer.append(TAB);
        buffer.append(data.getResult());
        buffer.append(TAB);
        buffer.append(proto);
        buffer.append(TAB);
        buffer.append(isEnabled ? data.getHealth() : NULL);
        buffer.append(TAB);
        buffer.append(audRecEvent.getSourceGateway().getTrustedNetwork().getId());
        buffer.append(TAB);
        // Written as true or false, true when direction is 0.
        buffer.append(data.getDirection() == 0);
        buffer.append(TAB);
        // A ruleid of zero or less becomes null in policyid.
        buffer.append(data.getRuleid() > 0 ? data.getRuleid() : NULL);
        buffer.append(TAB);
        buffer.append(audRecEvent.getSourceGateway().getId());
        buffer.append(TAB);
        // The four counters are written only when recType is 1; other record types leave them
        // null.
        buffer.append(data.getRecType() == 1 ? data.getPacketsSent() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 ? data.getPacketsReceived() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 ? data.getBytesSent() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 ? data.getBytesReceived() : NULL);
        buffer.append(TAB);
        // acktime needs recType 1 and protocol 6, while fintime and the two check flags need
        // recType 1 and a non-null value.
        buffer.append((data.getRecType() == 1 && data.getProtocol() == 6) ? data.getTimeAckMicro()  : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 && data.getTimeFinMicro() != null ? data.getTimeFinMicro() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 && data.getPassedAckTimeCheck() != null ? 
                data.getPassedAckTimeCheck() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 && data.getPassedFinTimeCheck() != null ? 
                data.getPassedFinTimeCheck() : NULL);
        buffer.append(TAB);
        // The currency code is written only with a positive base charge, so a code with a zero
        // charge writes null in both columns.
        buffer.append(data.getRecType() == 1 && data.getBaseCharge() > 0 && data.getChargeCurrencyCode() != null ? 
                data.getChargeCurrencyCode() : NULL);
        buffer.append(TAB);
        buffer.append(data.getRecType() == 1 && data.getBaseCharge() > 0 ? data.getBaseCharge() : NULL);
        buffer.append(TAB);
        // These two flags are always true or false, never null.
        buffer.append(data.getInter() == 1);
        buffer.append(TAB);
        buffer.append(data.getApp() == 1);
        buffer.append(TAB);
        buffer.append(id);
        buffer.append(TAB);
        
        // end_time is packetTime plus the fin offset in microseconds: a packet at 12:00:00.000
        // with timeFinMicro 2,500,000 ends at 12:00:02.500. toEpochMilli drops any sub-millisecond
        // part. Without a fin offset, end_time equals packet_time.
        if(data.getRecType() == 1 && data.getTimeFinMicro() != null){
            Instant endTime = packetTime.plus(data.getTimeFinMicro().longValue(), ChronoUnit.MICROS);
            buffer.append(DateUtil.createTimestampString(endTime.toEpochMilli()));
        }else{
            buffer.append(DateUtil.createTimestampString(packetTime.toEpochMilli()));
        }
        
        // EOL, inherited from the superclass, ends the row.
        buffer.append(EOL);
        
        return buffer.toString();
    }

}
