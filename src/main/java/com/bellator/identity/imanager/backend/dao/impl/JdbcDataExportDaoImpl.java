/*
 * Exports and purges audit data kept in JDBC tables: log entries, connection attempts and
 * authentication sessions. A caller first prepares one of the three select queries through
 * prepareData. That call opens a connection, a statement and a result set and keeps them in a
 * JdbcDataExportState. The caller then pulls rows one at a time with the matching getNextRow
 * method until null comes back, and at that point those objects are released. While a query is
 * open, the name lookups run on the same connection; the delete methods open and release their own
 * connection per call, and size and date-range questions are passed to the maintenance DAO.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.imanager.backend.dao.DatabaseMaintenanceDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.util.ReportUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * JDBC back end for the export steps of AbstractDataExportDaoImpl. Methods that read or prepare
 * rows accept only the JdbcDataExportState made by createDataExportState, and they refuse any
 * other state type with IllegalStateException.
 */
public class JdbcDataExportDaoImpl extends AbstractDataExportDaoImpl {

    /**
     * Resolves a uid to a name by joining the identity table to the policy identity table on id;
     * it takes one int parameter.
     */
    private static final String SELECT_NAME_FROM_USERS_WHERE_UID    = "select name from tnt_config.policyidentity pident, tnt_config.identity ident where "
                                                                            + "pident.id = ident.id and ident.uid = ?";
    /**
     * Resolves a node sid to its policy node name through the same kind of id join; it takes one
     * int parameter.
     */
    private static final String SELECT_NAME_FROM_NODE_WHERE_SID     = "select pn.name from tnt_config.policynode pn, tnt_config.node n where "
                                                                            + "pn.id = n.id and n.sid = ?";
    private static final String SELECT_NAME_FROM_USERS_WHERE_ID     = "select name from tnt_config.policyidentity where id = ?";
    /**
     * Selects the thirteen columns that getNextRowOfConnectionData reads by position, for every
     * attempt strictly before the single bound time, so the column order here must not change
     * independently of that reader.
     */
    private static final String CONN_NO_START_DATE_QUERY_STRING     = "select packet_time, insert_time, src_uid, src_sid, realm, protocol, "
                                                                            + "src_ip, src_port_icmp_type, dst_ip, dst_port_icmp_code, src_port_icmp_type, "
                                                                            + "dst_port_icmp_code, status from tnt_audit.connectattempt where packet_time < ?";
    /**
     * Selects the five log columns in the positions getNextRowOfAuditData reads, for entries
     * strictly before the bound time.
     */
    private static final String LOG_NO_START_DATE_QUERY_STRING      = "select logtime, loglevel, loguser, "
                                                                            + "logmsg, logmsgclass from tnt_config.log where logtime < ?";
    /**
     * Selects the eight session columns in the positions getNextRowOfAuthenticationData reads,
     * with the oldest session first.
     */
    private static final String AUTH_NO_START_DATE_QUERY_STRING     = "select start_time, end_time, source_ip, name, type, "
                                                                            + "realm, login_ip, unique_id from tnt_audit.authsessions where "
                                                                            + "start_time < ? order by start_time asc";

    /**
     * Uses the same columns as the open-ended form but is bounded on both sides; SQL between
     * includes both the start and the end time.
     */
    private static final String CONN_START_DATE_QUERY_STRING        = "select packet_time, insert_time, src_uid, src_sid, realm, protocol, "
                                                                            + "src_ip, src_port_icmp_type, dst_ip, dst_port_icmp_code, src_port_icmp_type, "
                                                                            + "dst_port_icmp_code, status from tnt_audit.connectattempt where packet_time "
                                                                            + "between ? and ?";
    private static final String LOG_START_DATE_QUERY_STRING         = "select logtime, loglevel, loguser, "
                                                                            + "logmsg, logmsgclass from tnt_config.log where logtime between ? and ?";
    private static final String AUTH_START_DATE_QUERY_STRING        = "select start_time, end_time, source_ip, name, type, "
                                                                            + "realm, login_ip, unique_id from tnt_audit.authsessions where "
                                                                            + "start_time between ? and ? order by start_time asc";
    /**
     * Uses the same bounds as the log select queries, so a delete after an export covers the same
     * rows.
     */
    private static final String DELETE_AUDIT_NO_START_DATE_QUERY_STRING = "delete from tnt_config.log where logtime < ?";
    private static final String DELETE_AUDIT_START_DATE_QUERY_STRING = "delete from tnt_config.log where logtime between ? and ?";
    /**
     * Expects globaloptions to hold exactly one row; see getRealmId.
     */
    private static final String SELECT_REALM_ID_QUERY_STRING        = "select realmid from tnt_config.globaloptions";
    /**
     * Used both to obtain and to release connections, so getConnection and closeConnection work
     * against the same pool and the same transaction binding.
     */
    private DataSource           dataSource;
    /**
     * Row buffer shared by all three row readers. Each call clears and refills the same list, so a
     * returned row holds only until the next call on this instance, and a caller that keeps rows
     * must copy them. cleanupDatabaseObjects sets it back to null.
     */
    private List                 currentRow = null;
    private AuthenticationSessionDao authSessionDao;
    /**
     * Passed to PreparedStatement.setFetchSize for every export query; 0, the int default, leaves
     * the batch size to the driver.
     */
    private int                  fetchSize;
    /**
     * Supplies the partition dates, sizes and rollup table names used by the size and range
     * methods, so it must be set before any of them is called.
     */
    private DatabaseMaintenanceDao databaseMaintenanceDao;
    private ReportUtil           reportUtil;

    /**
     * Returns the databaseMaintenanceDao.
     * 
     * @return the databaseMaintenanceDao
     */
    public DatabaseMaintenanceDao getDatabaseMaintenanceDao() {
        return databaseMaintenanceDao;
    }

    /**
     * Sets the databaseMaintenanceDao.
     * 
     * @param databaseMaintenanceDao
     *            the databaseMaintenanceDao to set
     */
    public void setDatabaseMaintenanceDao(
            DatabaseMaintenanceDao databaseMaintenanceDao) {
        this.databaseMaintenanceDao = databaseMaintenanceDao;
    }

    public ReportUtil getReportUtil() {
        return reportUtil;
    }

    public void setReportUtil(ReportUtil reportUtil) {
        this.reportUtil = reportUtil;
    }

    /**
     * Returns the fetchSize.
     * 
     * @return the fetchSize
     */
    public int getFetchSize() {
        return fetchSize;
    }

    /**
     * Produces the state type that every type check in this class casts to.
     */
    @Override
    protected DataExportState createDataExportState() {
        return new JdbcDataExportState();
    }

    /**
     * Sets the fetchSize.
     * 
     * @param fetchSize
     *            the fetchSize to set
     */
    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    /**
     * Closes the open export objects in reverse order of creation: result set, then statement,
     * then connection through closeConnection. It clears each field, so the row readers see no
     * prepared query and prepareData knows to get a new connection. A SQLException from a close
     * stops the remaining steps and goes to the caller, which wraps it.
     */
    private void cleanupDatabaseObjects(JdbcDataExportState state)
            throws SQLException {
        if (state.getActiveResultSet() != null) {
            state.getActiveResultSet().close();
            state.setActiveResultSet(null);
        }
        if (state.getActivePreparedStatement() != null) {
            state.getActivePreparedStatement().close();
            state.setActivePreparedStatement(null);
        }
        if (state.getActiveConnection() != null) {
            closeConnection(state.getActiveConnection());
            state.setActiveConnection(null);
        }
        // Forces the next row reader to allocate a new list sized for its own row shape.
        currentRow = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl #getRealmId()
     */
    @Override
    protected int getRealmId() throws DataAccessException {
        // queryForInt needs exactly one row with one column and throws a Spring
        // DataAccessException otherwise. The null map means there are no named parameters to bind.
        return new SimpleJdbcTemplate(getDataSource())
                .queryForInt(SELECT_REALM_ID_QUERY_STRING, (Map) null);
    }

    /**
     * DataSourceUtils.releaseConnection closes the connection unless it is bound to a
     * Spring-managed transaction on this data source, in which case it stays open for that
     * transaction.
     */
    private void closeConnection(Connection conn) {
        DataSourceUtils.releaseConnection(conn, dataSource);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #deleteAuditRecords(DataExportState, java.util.Date,
     * java.util.Date)
     */
    @Override
    protected int deleteAuditRecords(DataExportState exportState, Date endDate,
            Date startDate) throws DataAccessException {
        // Deletes log rows in the same range that prepareAuditData exports and returns the row
        // count from executeUpdate. Without startDate it deletes rows strictly older than endDate;
        // with startDate it deletes from start to end inclusive. The parameters arrive as end
        // first, then start.
        if (isDebugEnabled()) {
            debug("Deleting audit records with older than " + endDate);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = getConnection();
            pst = conn.prepareStatement(
                    (startDate != null ? DELETE_AUDIT_START_DATE_QUERY_STRING
                            : DELETE_AUDIT_NO_START_DATE_QUERY_STRING));
            // Bind order follows the SQL: the between form takes start in slot 1 and end in slot
            // 2, and the open form takes only end. With start 1 March and end 31 March, rows timed
            // exactly on either day are deleted too.
            if (startDate != null) {
                pst.setTimestamp(1, new Timestamp(startDate.getTime()));
                pst.setTimestamp(2, new Timestamp(endDate.getTime()));
            }
            else {
                pst.setTimestamp(1, new Timestamp(endDate.getTime()));
            }
            return pst.executeUpdate();
        }
        catch (SQLException e) {
            // Keeps the SQLException as the cause inside Spring's unchecked exception.
            throw new DataAccessResourceFailureException(
                    "Failed to delete records", e);
        }
        finally {
            // A failed close is logged, not thrown, so it cannot replace the return value or an
            // exception already in flight, and the connection is still released below.
            try {
                if (pst != null) {
                    pst.close();
                }

            }
            catch (SQLException e) {
                // ignore
                error("Error", e);

            }
            if (conn != null) {
                closeConnection(conn);
            }
        }
    }

    /**
     * Decides whether a partition's date falls in a purge range. With a start date both ends count
     * as inside; without one, the partition must be strictly older than endDate. For end 10 June
     * and no start, a partition dated 10 June is kept; with start 1 June the same partition is
     * inside the range.
     */
    private boolean partitionIsBetweenDates(Date partitionDate, Date startDate,
            Date endDate) {
        boolean isBetween = false;
        if (startDate != null) {
            isBetween = startDate.compareTo(partitionDate) <= 0 &&
                    endDate.compareTo(partitionDate) >= 0;
        }
        else {
            isBetween = endDate.compareTo(partitionDate) > 0;
        }
        return isBetween;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#deleteConnectionRecords(DataExportState
     * , java.util.Date, java.util.Date)
     */
    @Override
    protected int deleteConnectionRecords(DataExportState exportState,
            Date endDate, Date startDate) throws DataAccessException {
        // Removes connection attempts with row deletes rather than table drops, using the same
        // bounds as the connection export queries, and returns the count from executeUpdate.
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        int deleteCount = 0;
        try {
            conn = getConnection();
            if (startDate != null) {
                debug("Deleting records between " + startDate + " and " +
                        endDate);
                st = conn.prepareStatement(
                        "delete from tnt_audit.connectattempt where packet_time " +
                                "between ? and ?");
                st.setTimestamp(1, new Timestamp(startDate.getTime()));
                st.setTimestamp(2, new Timestamp(endDate.getTime()));
            }
            else {
                debug("Deleting records older than " + endDate);
                st = conn.prepareStatement(
                        "delete from tnt_audit.connectattempt " +
                                "where packet_time < ?");
                st.setTimestamp(1, new Timestamp(endDate.getTime()));
            }
            // If executeUpdate throws, the SQLException is rethrown below, so the initial 0 is
            // never returned in that case.
            deleteCount = st.executeUpdate();
            if (isDebugEnabled()) {
                debug(deleteCount +
                        " connectattempt records deleted");
            }
        }
        catch (SQLException e) {
            throw new DataAccessResourceFailureException(
                    "Failed to delete connection records", e);
        }
        finally {
            // Each close is guarded on its own, so a failure on one still lets the next close run
            // and the connection be released.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
            try {
                if (st != null) {
                    st.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
            if (conn != null) {
                closeConnection(conn);
            }

        }
        return deleteCount;
    }

    /**
     * DataSourceUtils returns the connection bound to the current Spring transaction when there is
     * one, and wraps a SQLException in CannotGetJdbcConnectionException.
     */
    private Connection getConnection() {
        return DataSourceUtils.getConnection(dataSource);
    }

    /**
     * Returns the dataSource.
     * 
     * @return the dataSource
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #getNameForId(DataExportState, Integer)
     */
    @Override
    protected String getNameForId(DataExportState state, Integer id)
            throws DataAccessException {
        // Name lookups run on the connection held by the prepared export, so they work only
        // between prepareData and the end of its result set. After the last row, cleanup releases
        // the connection and getSingleStringValue throws IllegalStateException.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        return getSingleStringValue((JdbcDataExportState) state,
                SELECT_NAME_FROM_USERS_WHERE_ID, id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #getNameForSid(DataExportState, Integer)
     */
    @Override
    protected String getNameForSid(DataExportState state, Integer sid)
            throws DataAccessException {
        // Uses the same connection rule as getNameForId; the sid is matched against the node
        // table.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        return getSingleStringValue((JdbcDataExportState) state,
                SELECT_NAME_FROM_NODE_WHERE_SID, sid);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #getNameForUid(DataExportState, Integer)
     */
    @Override
    protected String getNameForUid(DataExportState state, Integer uid)
            throws DataAccessException {
        // Uses the same connection rule as getNameForId; the uid is matched through the identity
        // join.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        return getSingleStringValue((JdbcDataExportState) state,
                SELECT_NAME_FROM_USERS_WHERE_UID, uid);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #getNextRowOfAuditData(DataExportState)
     */
    @Override
    protected List getNextRowOfAuditData(DataExportState state)
            throws DataAccessException {
        // Must follow prepareAuditData. When next() finds no more rows, the state is cleaned up
        // and null marks the end, and any further call throws because the result set is gone.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        if (((JdbcDataExportState) state).getActiveResultSet() == null) {
            throw new IllegalStateException(
                    "No data query has been prepared.");
        }
        try {
            if (!((JdbcDataExportState) state).getActiveResultSet().next()) {
                cleanupDatabaseObjects((JdbcDataExportState) state);
                return null;
            }
            // The buffer is made with room for five values on first use and reused for later rows.
            if (currentRow == null) {
                currentRow = new ArrayList(5);
            }
            else {
                currentRow.clear();
            }
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getTimestamp(1));
            // getInt returns 0 for SQL NULL, so getObject is checked first to keep a missing value
            // as null rather than 0; columns 3 and 5 get the same treatment.
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(2) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(2))
                            : null);
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(3) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(3))
                            : null);
            // The message column is taken as it is, so null stays null.
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(4));
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(5) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(5))
                            : null);

        }
        catch (SQLException e) {
            throw new DataRetrievalFailureException(
                    "Error retrieving data", e);
        }
        // Returns the shared buffer itself, not a copy.
        return currentRow;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #getNextRowOfConnectionData(DataExportState)
     */
    @Override
    protected synchronized List getNextRowOfConnectionData(
            DataExportState state) throws DataAccessException {
        // Synchronized on this DAO instance, unlike the other two row readers. It fills thirteen
        // values in select order: packet and insert time; uid, sid and realm as nullable Integers;
        // protocol; source address; source port or ICMP type; destination address; destination
        // port or ICMP code; then columns 11 to 13 as plain ints.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        if (((JdbcDataExportState) state).getActiveResultSet() == null) {
            throw new IllegalStateException(
                    "No data query has been prepared.");
        }
        try {
            if (!((JdbcDataExportState) state).getActiveResultSet().next()) {
                cleanupDatabaseObjects((JdbcDataExportState) state);
                return null;
            }
            // The buffer is made with room for thirteen values on first use and reused afterwards.
            if (currentRow == null) {
                currentRow = new ArrayList(13);
            }
            else {
                currentRow.clear();
            }
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getTimestamp(1));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getTimestamp(2));
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(3) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(3))
                            : null);
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(4) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(4))
                            : null);
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getObject(5) != null ? Integer
                            .valueOf(((JdbcDataExportState) state)
                                    .getActiveResultSet().getInt(5))
                            : null);
            // Protocol, the port columns and status use getInt without a NULL check, so a NULL
            // there arrives as Integer 0.
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(6)));
            // InetAddress.getByName parses a literal IPv4 or IPv6 string without a name lookup. A
            // string it cannot resolve raises UnknownHostException, which is reported below as a
            // data integrity error, and a NULL column stays null.
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getString(7) != null ? InetAddress
                            .getByName(((JdbcDataExportState) state)
                                    .getActiveResultSet().getString(7))
                            : null);
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(8)));
            currentRow.add(
                    ((JdbcDataExportState) state).getActiveResultSet()
                            .getString(9) != null ? InetAddress
                            .getByName(((JdbcDataExportState) state)
                                    .getActiveResultSet().getString(9))
                            : null);
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(10)));
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(11)));
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(12)));
            currentRow.add(Integer.valueOf(((JdbcDataExportState) state)
                    .getActiveResultSet().getInt(13)));
        }
        catch (SQLException e) {
            throw new DataRetrievalFailureException(
                    "Error retrieving data", e);
        }
        catch (UnknownHostException e) {
            // One bad address ends the read with this exception and keeps the host exception as
            // the cause.
            throw new DataIntegrityViolationException(
                    "Invalid ip address encounted", e);
        }
        return currentRow;
    }

    /**
     * Runs a one-parameter lookup on the export's connection and returns the first column of the
     * first row, or null when no row matches; any further rows are ignored.
     */
    private String getSingleStringValue(JdbcDataExportState state, String query,
            int intValue) throws DataAccessException {
        if (state.getActiveConnection() == null) {
            throw new IllegalStateException(
                    "No active connection found");
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        String strValue = null;
        try {
            ps = state.getActiveConnection().prepareStatement(query);
            ps.setInt(1, intValue);
            rs = ps.executeQuery();
            if (rs.next()) {
                strValue = rs.getString(1);
            }
        }
        catch (SQLException e) {
            throw new DataRetrievalFailureException("Error running query", e);
        }
        finally {
            // Only the lookup's own result set and statement are closed; the connection stays with
            // the open export.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
            try {
                if (ps != null) {
                    ps.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
        }
        return strValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #prepareAuditData(DataExportState, java.util.Date, java.util.Date)
     */
    @Override
    public void prepareAuditData(DataExportState state, Date endDate,
            Date startDate) throws DataAccessException {
        // Chooses the bounded or open-ended log query by whether startDate is null; the dates
        // themselves are bound in prepareData.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        prepareData(state, endDate, startDate,
                (startDate != null ? LOG_START_DATE_QUERY_STRING
                        : LOG_NO_START_DATE_QUERY_STRING));

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl
     * #prepareConnectionData(DataExportState, java.util.Date,
     * java.util.Date)
     */
    @Override
    public void prepareConnectionData(DataExportState state, Date endDate,
            Date startDate) throws DataAccessException {
        // The state type is checked inside prepareData, which rejects anything but a
        // JdbcDataExportState.
        prepareData(state, endDate, startDate,
                (startDate != null ? CONN_START_DATE_QUERY_STRING
                        : CONN_NO_START_DATE_QUERY_STRING));
    }

    /**
     * Opens a new export query on the state and replaces any open one. The query must have two
     * timestamp placeholders when startDate is set and one otherwise, to match the bind branch
     * below. The result set stays open on the state for the row readers.
     */
    public void prepareData(DataExportState state, Date endDate,
            Date startDate, String query) throws DataAccessException {
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        try {
            // Cleanup comes first, so a previous export that was only partly read gives up its
            // cursor, statement and connection, and currentRow is dropped. Because cleanup clears
            // the held connection, the null check below then fetches a fresh one.
            cleanupDatabaseObjects((JdbcDataExportState) state);
            if (isDebugEnabled()) {
                if (startDate == null) {
                    debug("Loading data older than " + endDate);
                }
                else {
                    debug("Loading data between " + startDate +
                                    " and " + endDate);
                }
            }
            if (isDebugEnabled()) {
                debug("Select query is: " + query);
            }
            if (((JdbcDataExportState) state).getActiveConnection() == null) {
                ((JdbcDataExportState) state)
                        .setActiveConnection(getConnection());
            }
            ((JdbcDataExportState) state).setActivePreparedStatement(
                    ((JdbcDataExportState) state).getActiveConnection()
                            .prepareStatement(query));
            ((JdbcDataExportState) state).getActivePreparedStatement()
                    .setFetchSize(getFetchSize());
            // Binds start then end for the between form and end alone for the open form, the same
            // order the delete statements use.
            if (startDate != null) {
                ((JdbcDataExportState) state).getActivePreparedStatement()
                        .setTimestamp(1, new Timestamp(startDate.getTime()));
                ((JdbcDataExportState) state).getActivePreparedStatement()
                        .setTimestamp(2, new Timestamp(endDate.getTime()));
            }
            else {
                ((JdbcDataExportState) state).getActivePreparedStatement()
                        .setTimestamp(1, new Timestamp(endDate.getTime()));
            }
            ((JdbcDataExportState) state)
                    .setActiveResultSet(((JdbcDataExportState) state)
                            .getActivePreparedStatement().executeQuery());
        }
        catch (SQLException e) {
            throw new DataRetrievalFailureException(
                    "Error preparing data", e);
        }
    }

    public void setDataSource(DataSource ds) {
        dataSource = ds;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getNumberOfDaysOfAuditData()
     */
    @Override
    public int getNumberOfDaysOfAuditData() throws DataAccessException {
        // Counts each partition date from the maintenance DAO as one day of audit data, so the
        // result is the size of that set.
        return getDatabaseMaintenanceDao().getPartitionDates().size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getAuditDataDateRange()
     */
    @Override
    public Date[] getAuditDataDateRange() throws DataAccessException {
        // Returns the oldest and the newest partition date as a two-element array, and an empty
        // set gives {null, null}. For dates 1, 5 and 3 May, the result is {1 May, 5 May}.
        Set<Date> dates = getDatabaseMaintenanceDao().getPartitionDates();
        Optional min = dates.stream().min(Date::compareTo);
        Optional max = dates.stream().max(Date::compareTo);
        return new Date[] { (min.isPresent() ? (Date)min.get() : null),
                (max.isPresent() ? (Date)max.get() : null) };
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getTotalSizeOfAuditData()
     */
    @Override
    public long getTotalSizeOfAuditData() throws DataAccessException {
        return getDatabaseMaintenanceDao().getTotalSizeForAuditData();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getNumberOfPartitionsOfRollupData(java.time.temporal
     * .ChronoUnit)
     */
    @Override
    public long getNumberOfPartitionsOfRollupData(ChronoUnit unit)
            throws DataAccessException {
        Set<String> parts =
                getDatabaseMaintenanceDao().getRollupTableNamesForType(unit);
        // Strips the leftmost optional underscore-word segment that ends in _p, then counts the
        // distinct base names that remain. For t_a_p1 and t_b_p1 the matches are _a_p and _b_p,
        // both names become t1, and the count is 1.
        return parts.stream().map(p -> p = p.replaceAll("(_\\w+)?_p", ""))
                .distinct().count();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getTotalSizeOfRollupData(java.time.temporal
     * .ChronoUnit)
     */
    @Override
    public long getTotalSizeOfRollupData(ChronoUnit unit)
            throws DataAccessException {
        return getDatabaseMaintenanceDao().getTotalSizeForRollupData(unit);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getRollupDataRange(java.time.temporal.ChronoUnit)
     */
    @Override
    public Set<Date> getRollupDataRange(ChronoUnit unit) throws ParseException {
        // Builds a set of rollup start dates, one per table name, taken from the period the
        // maintenance DAO reports for that name at day granularity. Only starts strictly before
        // now are kept, so a period beginning now or later is left out, and equal dates merge in
        // the set.
        Set<String> parts =
                getDatabaseMaintenanceDao().getRollupTableNamesForType(unit);
        Set<Date> dates = new HashSet<Date>();
        Date now = new Date();
        Date rollupDate = null;
        for (String p : parts) {
            // Index 0 of the returned period array is used as the period's start.
            rollupDate = getDatabaseMaintenanceDao()
                    .getRollupPeriod(ChronoUnit.DAYS, p)[0];
            if (now.compareTo(rollupDate) > 0) {
                dates.add(rollupDate);
            }
        }
        return dates;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#deleteAuthenticationRecords(DataExportState,
     * java.util.Date, java.util.Date)
     */
    @Override
    protected int deleteAuthenticationRecords(DataExportState exportState,
            Date endDate, Date startDate) throws DataAccessException {
        // Purges authentication sessions by dropping whole partition tables, not by deleting rows,
        // so the range is applied per partition date through partitionIsBetweenDates and not per
        // session. The returned count is the sum of the row counts taken just before each drop,
        // and with no partition in range it is 0.
        int deleteCount = 0;
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            if (isDebugEnabled()) {
                if (startDate != null) {
                    debug("Deleting auth records between " + startDate +
                            " and " + endDate);
                }
                else {
                    debug("Deleting auth records older than " + endDate);
                }
            }
            for (String authTableName : getAuthSessionDao()
                    .getPartitionNames()) {
                if (isDebugEnabled()) {
                    debug("Checking to see if table " + authTableName +
                            " needs to be deleted");
                }
                if (partitionIsBetweenDates(
                        getAuthSessionDao().getPartitionDate(authTableName),
                        startDate, endDate)) {
                    if (isDebugEnabled()) {
                        debug("Dropping table " + authTableName);
                    }
                    // A new statement is created for each matching partition and closed after its
                    // drop; if a step throws, finally closes whichever statement and result set
                    // were assigned last.
                    st = conn.createStatement();
                    // Rows are counted before the drop because a drop reports no row count.
                    rs = st.executeQuery(
                            "select count(*) from tnt_audit." + authTableName);
                    // count(*) gives exactly one row, so next() is not checked before reading it.
                    rs.next();
                    deleteCount += rs.getInt(1);
                    rs.close();
                    st.executeUpdate(
                            "drop table tnt_audit." + authTableName);
                    st.close();
                }
            }
        }
        catch (SQLException e) {
            throw new DataAccessResourceFailureException(
                    "Failed to delete audit records", e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
            try {
                if (st != null) {
                    st.close();
                }
            }
            catch (SQLException e) {
                // ignore
                error("Error", e);
            }
            if (conn != null) {
                closeConnection(conn);
            }
        }
        return deleteCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bellator.identity.imanager.backend.dao.impl.
     * AbstractDataExportDaoImpl#getNextRowOfAuthenticationData(DataExportState)
     */
    @Override
    protected List getNextRowOfAuthenticationData(DataExportState state)
            throws DataAccessException {
        // Follows the same cursor contract as the audit reader. It fills eight values: start and
        // end time; source IP and name as strings; the principal type as a lower-case word; then
        // realm, login IP and unique id as strings.
        if (!(state instanceof JdbcDataExportState)) {
            throw new IllegalStateException("Invalid DataExportState type");
        }
        if (((JdbcDataExportState) state).getActiveResultSet() == null) {
            throw new IllegalStateException(
                    "No data query has been prepared.");
        }
        try {
            if (!((JdbcDataExportState) state).getActiveResultSet().next()) {
                cleanupDatabaseObjects((JdbcDataExportState) state);
                return null;
            }
            if (currentRow == null) {
                // The buffer is made with room for eight values on first use and reused
                // afterwards.
                currentRow = new ArrayList(8);
            }
            else {
                currentRow.clear();
            }
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getTimestamp(1));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getTimestamp(2));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(3));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(4));
            // Compares column 5 with USER's ordinal: a match becomes "user" and every other value
            // becomes "machine". Because getInt gives 0 for SQL NULL, a NULL type maps as 0 would.
            currentRow.add(((JdbcDataExportState) state).getActiveResultSet()
                    .getInt(5) == AuthenticationPrincipalType.USER.ordinal() ?
                            AuthenticationPrincipalType.USER.name().toLowerCase() :
                            AuthenticationPrincipalType.MACHINE.name()
                                    .toLowerCase());
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(6));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(7));
            currentRow.add(((JdbcDataExportState) state)
                    .getActiveResultSet().getString(8));

        }
        catch (SQLException e) {
            throw new DataRetrievalFailureException(
                    "Error retrieving data", e);
        }
        return currentRow;
    }

    @Override
    protected void prepareAuthenticationData(DataExportState state,
            Date endDate, Date startDate) throws DataAccessException {
        // Sessions come back in start_time order because both auth queries sort ascending; the
        // dates are bound by prepareData.
        prepareData(state, endDate, startDate,
                (startDate != null ? AUTH_START_DATE_QUERY_STRING
                        : AUTH_NO_START_DATE_QUERY_STRING));
    }

    /**
     * Supplies the partition names and their dates, which deleteAuthenticationRecords uses to
     * choose the tables it drops.
     */
    public AuthenticationSessionDao getAuthSessionDao() {
        return authSessionDao;
    }

    public void setAuthSessionDao(AuthenticationSessionDao authSessionDao) {
        this.authSessionDao = authSessionDao;
    }

}
