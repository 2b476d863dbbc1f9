/*
 * Supplies PostgreSQL SQL text for open-connection audit records to the abstract JDBC listener,
 * which asks for insert, select, match-criteria and purge statements through the overridden
 * getters. IP address values are cast with ::inet so string parameters can bind to PostgreSQL inet
 * columns. Two match variants exist because records without a realm need a different comparison.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.AbstractJdbcOpenConnectionsAuditRecordListenerImpl;

import java.sql.Types;

import org.springframework.dao.DataAccessException;

public class PostgresqlJdbcOpenConnectionsAuditRecordListenerImpl extends
        AbstractJdbcOpenConnectionsAuditRecordListenerImpl {

    /**
     * Seven parameters are bound in order: packet time, source IP, source port or ICMP type,
     * destination IP, destination port or ICMP code, station id, realm and status.
     */
    private static final String CONNECTION_CRITERIA_WITH_REALM = " where " + "packet_time = ? and src_ip = ?::inet and "
      + "src_port_icmp_type = ? and dst_ip = ?::inet and dst_port_icmp_code = ? and "
      + "stationid = ? and realm = ? and status = ?";


    // Attention:  keep select query column declarations & order in sync with the insert
    //                  statement

    // Select query based on criteria passed in with evtListener
    private static final String CONNECTION_SELECT_QUERY_WITH_REALM =
            "select * from tnt_audit.openconnections" + CONNECTION_CRITERIA_WITH_REALM;


    /**
     * SQL "realm = ?" is never true for a null value, so this variant tests "realm is null" and
     * takes six parameters, with no realm value.
     */
    private static final String CONNECTION_CRITERIA_NO_REALM = " where " + "packet_time = ? and src_ip = ?::inet and "
    + "src_port_icmp_type = ? and dst_ip = ?::inet and dst_port_icmp_code = ? and "
    + "stationid = ? and realm is null and status = ?";

    // For users when a realm is not being used that requires null comparison
    private static final String CONNECTION_SELECT_QUERY_NO_REALM =
        "select * from tnt_audit.openconnections"
            + CONNECTION_CRITERIA_NO_REALM;


    /**
     * has_intervals is written as a literal true rather than a placeholder, so the bound values
     * skip that column.
     */
    private static final String CONNECTION_INSERT_QUERY =
        "insert into tnt_audit.openconnections (src_uid, src_sid, "
            + "src_ip, src_port_icmp_type, dst_ip, dst_port_icmp_code, "
            + "packet_time, protocol, realm, status, healthlevel, tn, inbound, policyid, "
            + "stationid, sentpackets, receivepackets, sentbytes, receivebytes, acktime, "
            + "fintime, ackstatus, finstatus, chargecurrencycode, basecharge, "
            + "has_intervals, has_app_details, connection_id, end_time) values "
            + "(?,?,?::inet,?,?::inet,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,true,?, ?, ?)";

    private static final String CONNECTION_MAINTENANCE_QUERY =
            "delete from tnt_audit.openconnections where last_update < "
                    + "current_timestamp - (? * interval '1 minute')";

    @Override
    protected int deleteConnectionsMinutesOlderThan(int minutes) throws DataAccessException {

        // The minutes value multiplies a one-minute interval, so 30 deletes rows whose last_update
        // is more than 30 minutes before now; the affected row count is returned.
        return getJdbcTemplate().update(CONNECTION_MAINTENANCE_QUERY,
            new Object[] { minutes }, new int[] { Types.INTEGER });

    }




    @Override
    protected String getInsertQuery() {

        return CONNECTION_INSERT_QUERY;
    }

    @Override
    protected String getSelectQueryWithoutRealm() {
        return CONNECTION_SELECT_QUERY_NO_REALM;
    }



    @Override
    protected String getSelectQueryWithRealm() {
        return CONNECTION_SELECT_QUERY_WITH_REALM;
    }

    @Override
    protected String getWithRealmCriteria() {
        return CONNECTION_CRITERIA_WITH_REALM;
    }

    @Override
    protected String getWithoutRealmCriteria() {
        return CONNECTION_CRITERIA_NO_REALM;
    }



}
