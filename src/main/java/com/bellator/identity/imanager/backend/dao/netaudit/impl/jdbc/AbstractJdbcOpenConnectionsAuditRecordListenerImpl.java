package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.common.util.IdentityUtil;
import com.bellator.identity.common.backend.util.LockManager;
import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Populates the database table "tnt_audit.openconnections".
 * A record is created for each connection, and are matched by source/dest ip/ports.
 *
 * Rows that never get closed are flushed out by a scheduled maintenance task,
 * which only runs where the LockManager lock named after this class could be acquired.
 *
 *	
 */
public abstract class AbstractJdbcOpenConnectionsAuditRecordListenerImpl extends AbstractJdbcAuditRecordListenerImpl {
	private String openConnectionsTablePrefix;
	private DataSource dataSource;
	private int intervalAckTimeMarkerBit;
	private ScheduledExecutorService scheduledExecutorService;
	private int maintenanceIntervalMinutes;
	private int maintenanceExpirationIntervalMinutes;
	private LockManager lockManager;
	private Future<?> maintenanceTask;
	
	/**
	 * @return the lockManager
	 */
	public LockManager getLockManager() {
		return lockManager;
	}

	/**
	 * @param lockManager the lockManager to set
	 */
	public void setLockManager(LockManager lockManager) {
		this.lockManager = lockManager;
	}

	/**
	 * @return the maintenanceExpirationIntervalMinutes
	 */
	public int getMaintenanceExpirationIntervalMinutes() {
		return maintenanceExpirationIntervalMinutes;
	}

	/**
	 * @param maintenanceExpirationIntervalMinutes the maintenanceExpirationIntervalMinutes to set
	 */
	public void setMaintenanceExpirationIntervalMinutes(
			int maintenanceExpirationIntervalMinutes) {
		this.maintenanceExpirationIntervalMinutes = maintenanceExpirationIntervalMinutes;
	}

	/**
	 * @return the maintenanceIntervalMinutes
	 */
	public int getMaintenanceIntervalMinutes() {
		return maintenanceIntervalMinutes;
	}

	/**
	 * @param maintenanceIntervalMinutes the maintenanceIntervalMinutes to set
	 */
	public void setMaintenanceIntervalMinutes(int maintenanceIntervalMinutes) {
		this.maintenanceIntervalMinutes = maintenanceIntervalMinutes;
	}

	/**
	 * @return the scheduledExecutorService
	 */
	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	/**
	 * @param scheduledExecutorService the scheduledExecutorService to set
	 */
	public void setScheduledExecutorService(
			ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}

	/**
	 * @return the intervalAckTimeMarkerBit
	 */
	public int getIntervalAckTimeMarkerBit() {
		return intervalAckTimeMarkerBit;
	}

	/**
	 * @param intervalAckTimeMarkerBit the intervalAckTimeMarkerBit to set
	 */
	public void setIntervalAckTimeMarkerBit(int intervalAckTimeMarkerBit) {
		this.intervalAckTimeMarkerBit = intervalAckTimeMarkerBit;
	}

	/**
	 * @return the openConnectionsTablePrefix
	 */
	public String getOpenConnectionsTablePrefix() {
		return openConnectionsTablePrefix;
	}

	/**
	 * @param openConnectionsTablePrefix the openConnectionsTablePrefix to set
	 */
	public void setOpenConnectionsTablePrefix(String openConnectionsTablePrefix) {
		this.openConnectionsTablePrefix = openConnectionsTablePrefix;
	}
	
	/**
	 * Gets the open connections table name for the given auditRecord.
	 * @param auditRecord
	 * @return table name
	 */
	private String getOpenConnectionPartitionName(AuditRecord auditRecord) {
		return getOpenConnectionsTablePrefix();
	}
	
	/**
	 * Query for getting connection details based on rec data + realm
	 * @return
	 */
	protected abstract String getSelectQueryWithRealm();		
	
	/**
	 * Query for getting connection details based on rec data when realm is not
	 * a condition
	 * @return
	 */
	protected abstract String getSelectQueryWithoutRealm();
	
	/**
	 * Where criteria to select by with a realm
	 * @return
	 */
	protected abstract String getWithRealmCriteria();
	
	/**
	 * Where criteria to select by when realm is not a condition
	 * @return
	 */
	protected abstract String getWithoutRealmCriteria();
	
	/**
	 * Updateable insert query
	 * @return
	 */
	protected abstract String getInsertQuery();
	
	

	/**
	 * Find an open connection
	 * @param conn existing database connection to use
	 * @param auditRecord auditRecord object
	 * @param gw contains gateway id
	 * @return prepared statement and result set positioned on the found row, in that order, in an Object[2] array; the result set is null if no row was found
	 * @throws SQLException
	 */
	private Object[] findConnection(Connection conn, AuditRecord auditRecord,
			Gateway gw, boolean enabled) throws SQLException {
		// A scrollable, updatable cursor is needed so the caller can delete the found row in place
		// with deleteRow.
		PreparedStatement ps = conn.prepareStatement(enabled?getSelectQueryWithRealm():getSelectQueryWithoutRealm(),
				ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		ResultSet rs = null;
		boolean found;
		try {
			ps.setTimestamp(1, new Timestamp(auditRecord.getTime().getTime()));
			ps.setString(2, auditRecord.getSourceAddress().getHostAddress());
			ps.setInt(3, auditRecord.getSourcePort());
			ps.setString(4, auditRecord.getDestinationAddress().getHostAddress());
			ps.setInt(5, auditRecord.getDestinationPort());
			ps.setInt(6, gw.getId());
			// Parameter positions shift with realm: realm is at 7 and result at 8 when enabled,
			// otherwise result is at 7; the two select queries must use exactly this order.
			if (enabled) {
				ps.setInt(7, auditRecord.getRealm());
				ps.setInt(8, auditRecord.getResult());
			} else {
				ps.setInt(7, auditRecord.getResult());
			}
			rs = ps.executeQuery();
			found = rs.next();
		} catch (SQLException e) {
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(ps);
			throw e;
		}
		if (!found) {
			// Nothing found
			if (isTraceEnabled())
				trace("No existing entry found for record: " + auditRecord);
			// When nothing matches, both cursor and statement are closed here and the result set
			// slot is null, so callers only test index 1 for a match.
			rs.close(); 
			ps.close(); rs = null;
		}
		return new Object[] { ps, rs };
	}
	
	/**
	 * Deletes all connections older than the specified interval, in minutes
	 * @param minutes
	 * @return rows deleted
	 * @throws DataAccessException
	 */
	protected abstract int deleteConnectionsMinutesOlderThan(int minutes) throws DataAccessException;

	/* (non-Javadoc)
	 * @see com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.AbstractJdbcAuditRecordListenerImpl#init()
	 */
	@Override
	public void init() {
		super.init();

		// Maintenance only starts when an executor exists, the interval is not zero and this
		// instance wins the lock named after the concrete class, so at most one lock holder
		// schedules the cleanup.
		if (getScheduledExecutorService() != null
				&& getMaintenanceIntervalMinutes() != 0
				&& getLockManager() != null
				&& getLockManager().acquireLock(getClass().getSimpleName(),
						this)) {
			if (isTraceEnabled())
				trace("Initializing maintenance task");
			// The first run comes one full interval after init, then every interval; the expiry
			// age is read from the field on each run.
			maintenanceTask = getScheduledExecutorService().scheduleAtFixedRate(
					new Runnable() {
						@Override
						public void run() {
							try {
								if (isTraceEnabled())
									trace("Deleting openconnections that haven't been updated in " + 
											maintenanceExpirationIntervalMinutes + " minutes");
								int deleteCount = deleteConnectionsMinutesOlderThan(
										maintenanceExpirationIntervalMinutes);
								if (deleteCount > 0) {
									warn("Maintenance deleted " + deleteCount + " records that were still open");
								}
							} catch (Exception e) {
								// Every exception is caught and logged, because an exception
								// thrown from a fixed-rate task would stop all later runs.
								error("Failed to run maintenance", e);
							}
						}
					}, maintenanceIntervalMinutes, maintenanceIntervalMinutes, TimeUnit.MINUTES);
		} else
			warn("Cannot setup openconnections maintenance, no executor service, maintenance interval " + getMaintenanceIntervalMinutes() + 
					" invalid, or another task already active");

	}
	
	public void destroy() {
		if (maintenanceTask != null) {
			// The lock is released only when a task was scheduled, which is exactly when it was
			// acquired.
			maintenanceTask.cancel(true);
			if (getLockManager() != null)
				getLockManager().releaseLock(getClass().getSimpleName(), this);
		}
	}

	/**
	 * Set an int value on a prepared statement, according to if the value is enabled, if it is not enabled
	 * a NULL field is put into the prepared statement
	 * @param ps
	 * @param index
	 * @param value
	 * @param enabled
	 * @throws SQLException 
	 */
	private void setIntValueIfEnabled(PreparedStatement ps, int index, int value, boolean enabled) throws SQLException {
		if (enabled)
			ps.setInt(index, value);
		else
			ps.setNull(index, java.sql.Types.INTEGER);
		
	}

	/**
	 * Sets a BigDecimal value in a statement if value is non-null, otherwise NULL is placed in that column
	 * @param ps
	 * @param index
	 * @param value
	 * @throws SQLException 
	 */
	private void setBigDecimalIfDefined(PreparedStatement ps, int index, BigInteger value) throws SQLException {
		if (value != null)
			ps.setBigDecimal(index, new BigDecimal(value));
		else
			ps.setNull(index, java.sql.Types.BIGINT);
	}

	/**
	 * Returns the long value of a counter, or zero when it is not defined
	 * @param value
	 * @return long value or zero
	 */
	private long longOrZero(BigInteger value) {
		return value != null ? value.longValue() : 0L;
	}
	
	/**
	 * @param conn connection to use
	 * @param auditRecord audit record to create entry from
	 * @param gw gateway the audit record came from
	 * @throws SQLException 
	 */
	private void createAuditRecord(Connection conn, AuditRecord auditRecord,
			Gateway gw) throws SQLException {
		if (isTraceEnabled())
			trace("Creating interval record: " + auditRecord);
		PreparedStatement ps = null;
		try {
			String id = getAuditRecordUniqueStringId(auditRecord, gw);
			boolean isEnabled = IdentityUtil.isConnectionEnabled(auditRecord.getResult());
			boolean isValidIdentity = IdentityUtil.isValidIdentity(auditRecord.getResult());
			
			ps = conn.prepareStatement(getInsertQuery());
			// The uid and sid values are cast to int and written as NULL when the result does not
			// mark a valid identity.
			setIntValueIfEnabled(ps, 1, (int) auditRecord.getUid(), isValidIdentity);
			setIntValueIfEnabled(ps, 2, (int) auditRecord.getSid(), isValidIdentity);
			ps.setString(3, auditRecord.getSourceAddress().getHostAddress());
			ps.setInt(4, auditRecord.getSourcePort());
			ps.setString(5, auditRecord.getDestinationAddress().getHostAddress());
			ps.setInt(6, auditRecord.getDestinationPort());
			ps.setTimestamp(7, new Timestamp(auditRecord.getTime().getTime()));
			ps.setInt(8, auditRecord.getProtocol());
			setIntValueIfEnabled(ps, 9, auditRecord.getRealm(), isEnabled);
			ps.setInt(10, auditRecord.getResult());
			setIntValueIfEnabled(ps, 11, auditRecord.getHealth(), isEnabled);
			ps.setInt(12, gw.getTrustedNetwork().getId());
			ps.setBoolean(13, auditRecord.getDirection() == 0);
			ps.setLong(14, auditRecord.getRuleid());
			ps.setLong(15, gw.getId());
			setBigDecimalIfDefined(ps, 16, auditRecord.getPacketsSent());
			setBigDecimalIfDefined(ps, 17, auditRecord.getPacketsReceived());
			setBigDecimalIfDefined(ps, 18, auditRecord.getBytesSent());
			setBigDecimalIfDefined(ps, 19, auditRecord.getBytesReceived());
			// Only a fin time with the marker bit set counts as an ack time; the bit is cleared
			// before storing, so with bit 62, 2^62 + 500 is stored as 500.
			if (auditRecord.getTimeFinMicro() != null && 
					auditRecord.getTimeFinMicro().testBit(getIntervalAckTimeMarkerBit())) 
				setBigDecimalIfDefined(ps, 20, auditRecord.getTimeFinMicro().clearBit(getIntervalAckTimeMarkerBit()));
			else
				ps.setNull(20, java.sql.Types.BIGINT);
			setBigDecimalIfDefined(ps, 21, auditRecord.getTimeAckMicro());
			if (auditRecord.getPassedAckTimeCheck() != null)
				ps.setBoolean(22, auditRecord.getPassedAckTimeCheck().booleanValue());
			else
				ps.setNull(22, java.sql.Types.BOOLEAN);
			// Irrelevant, hence null, but still needed to keep parameters aligned
			ps.setNull(23, java.sql.Types.BOOLEAN);
			// Currency and charge are only stored for a positive charge; zero or a negative value
			// leaves both NULL.
			if (auditRecord.getBaseCharge() > 0) {
				ps.setString(24, auditRecord.getChargeCurrencyCode());
				ps.setFloat(25, auditRecord.getBaseCharge());
			} else {
				ps.setNull(24, java.sql.Types.VARCHAR);
				ps.setNull(25, java.sql.Types.BIGINT);
			}
			ps.setBoolean(26, auditRecord.getApp() == 1 ? true : false);
			ps.setString(27, id);
			ps.setTimestamp(28, new Timestamp(System.currentTimeMillis()));
			ps.execute();
		} finally {
			if (ps != null)
				ps.close();
		}
	}
	
	/**
	 * @param conn
	 * @param auditRecord
	 * @param gateway 
	 * @param currentRecord
	 * @throws SQLException
	 */
	private void updateAuditRecord(Connection conn, AuditRecord auditRecord,
			Gateway gateway, ResultSet currentRecord, boolean enabled) throws SQLException {
		if (isTraceEnabled())
			trace("Updating interval record with: " + auditRecord);
		List<Object> objs = new ArrayList<Object>();
		List<Integer> objTypes = new ArrayList<Integer>();
		StringBuffer updateQuery = new StringBuffer("update tnt_audit.openconnections set ");
		
		// Always there
		updateQuery.append(" receivepackets = receivepackets + ?");
		// These four counters add zero when the record does not carry them.
		objs.add(longOrZero(auditRecord.getPacketsReceived()));
		objTypes.add(Types.FLOAT);
		updateQuery.append(", sentpackets = sentpackets + ?");
		objs.add(longOrZero(auditRecord.getPacketsSent()));
		objTypes.add(Types.FLOAT);
		updateQuery.append(", receivebytes = receivebytes + ?");
		objs.add(longOrZero(auditRecord.getBytesReceived()));
		objTypes.add(Types.FLOAT);
		updateQuery.append(", sentbytes = sentbytes + ?");
		objs.add(longOrZero(auditRecord.getBytesSent()));
		objTypes.add(Types.FLOAT);
		
		// Only update the ack status when the record carries one
		if (auditRecord.getPassedAckTimeCheck() != null) {
			updateQuery.append(", ackstatus = ?");
			objs.add(auditRecord.getPassedAckTimeCheck());
			objTypes.add(Types.BOOLEAN);
		}

		// fintime takes the current ack time when present; acktime is only set once, from a marked fin time
		if (auditRecord.getTimeAckMicro() != null) {
			updateQuery.append(", fintime = ?");
			objs.add(auditRecord.getTimeAckMicro().longValue());
			objTypes.add(Types.FLOAT);
		}
		if (auditRecord.getTimeFinMicro() != null && 
				auditRecord.getTimeFinMicro().testBit(getIntervalAckTimeMarkerBit()) &&
				currentRecord.getBigDecimal("acktime") == null) {
			// acktime is written only while the stored row has none, so the first marked fin time
			// wins and later ones are ignored.
			updateQuery.append(", acktime = ?");
			objs.add(auditRecord.getTimeFinMicro().clearBit(getIntervalAckTimeMarkerBit()).longValue());
			objTypes.add(Types.FLOAT);
		}
		
		if (auditRecord.getBaseCharge() > 0) {
			updateQuery.append(", basecharge = basecharge + ?");
			objs.add(auditRecord.getBaseCharge());
			objTypes.add(Types.FLOAT);
			updateQuery.append(", chargecurrencycode = ?");
			objs.add(auditRecord.getChargeCurrencyCode());
			objTypes.add(Types.VARCHAR);
		}
		
		// The app flag only moves from false to true; a later record without app details never
		// clears it.
		if (!currentRecord.getBoolean("has_app_details") &&
				auditRecord.getApp() == 1) 
		{
			updateQuery.append(", has_app_details = ?");
			objs.add(true);
			objTypes.add(Types.BOOLEAN);
		}
		
		//// Always last
		updateQuery.append(", last_update = current_timestamp");
		updateQuery.append(", update_count = update_count + 1");

		// This is a parameterized query
		updateQuery.append(" " + (enabled?getWithRealmCriteria():getWithoutRealmCriteria()));

		objs.add(auditRecord.getTime());
		objTypes.add(Types.TIMESTAMP);
		objs.add(auditRecord.getSourceAddress().getHostAddress());
		objTypes.add(Types.VARCHAR);
		objs.add(auditRecord.getSourcePort());
		objTypes.add(Types.INTEGER);
		objs.add(auditRecord.getDestinationAddress().getHostAddress());
		objTypes.add(Types.VARCHAR);
		objs.add(auditRecord.getDestinationPort());
		objTypes.add(Types.INTEGER);
		objs.add(gateway.getId());
		objTypes.add(Types.INTEGER);
		if (enabled) {
			objs.add(auditRecord.getRealm());
			objTypes.add(Types.INTEGER);
		}
		objs.add(auditRecord.getResult());
		objTypes.add(Types.INTEGER);
		
		if (isDebugEnabled())
			debug("Update query: " + updateQuery + ", values: " + objs + ", types: " + objTypes);
		
		// JdbcTemplate needs the types as a primitive array
		int sqlTypes[] = new int[objTypes.size()];
		for (int i = 0; i < objTypes.size(); i++)
			sqlTypes[i] = objTypes.get(i);
		
		// The update runs through the template, not the connection holding the open cursor, and
		// finds the row again through the criteria, not through the cursor position.
		getJdbcTemplate().update(updateQuery.toString(), 
				objs.toArray(), sqlTypes);
	}

	@Override
	protected boolean doProcessEvent(AuditRecordEvent event) {
		if (isTraceEnabled())
			trace("Determining whether to process record: " + event.getAuditRecord());
		
		// Only records of type 2 are created or updated, and only when the fin time is absent,
		// zero, or has the marker bit set.
		return 
			event.getAuditRecord().getRecType() == 2
			&& 
			(event.getAuditRecord().getTimeFinMicro() == null
				|| event.getAuditRecord().getTimeFinMicro().longValue() == 0  /* might just be zero, or NULL */
				|| event.getAuditRecord().getTimeFinMicro().testBit(getIntervalAckTimeMarkerBit()));
	}

	@Override
	protected void handleAuditRecordEventImpl(AuditRecordEvent audRecEvent) {
		Connection conn = null;
		Object[] psAndRs = null;
		try {
			boolean enabled = IdentityUtil.isConnectionEnabled(audRecEvent.getAuditRecord().getResult());
			// Create a new entry, or update the existing one
			if (doProcessEvent(audRecEvent)) {
				if (isTraceEnabled())
					trace("Processing interval record: " + audRecEvent.getAuditRecord());
				conn = DataSourceUtils.getConnection(getDataSource());
				psAndRs = findConnection(conn, audRecEvent.getAuditRecord(), audRecEvent.getSourceGateway(), enabled);
				if (psAndRs[1] == null) 
					createAuditRecord(conn, audRecEvent.getAuditRecord(), audRecEvent.getSourceGateway());
				else
					updateAuditRecord(conn, audRecEvent.getAuditRecord(), 
							audRecEvent.getSourceGateway(),
							(ResultSet)psAndRs[1],
							enabled);
			// On an end-of-connection interval record, remove the entry; if there is no existing
			// connection only a warning is logged
			} else if (audRecEvent.getAuditRecord().getRecType() == 1 && 
					audRecEvent.getAuditRecord().getInter() == 1) {
				if (isTraceEnabled())
					trace("Processing end-of-interval record: " + audRecEvent.getAuditRecord());
				conn = DataSourceUtils.getConnection(getDataSource());
				psAndRs = findConnection(conn, audRecEvent.getAuditRecord(), audRecEvent.getSourceGateway(), enabled);
				if (psAndRs[1] != null) {
					if (isTraceEnabled())
						trace("Removing open connection interval record on receipt of end-of-connection record: " 
								+ audRecEvent.getAuditRecord());
					((ResultSet)psAndRs[1]).deleteRow();
				} else {
					if (isDebugEnabled())
						debug("Could not find open connection for: " + audRecEvent.getAuditRecord());
					warn("End-of-connection interval record found by no open entry found");
				}
				
			}
		} catch (SQLException e) {
			error("Error processing interval record: " + audRecEvent.getAuditRecord(), e);
			// SQL failures are logged with the record and then thrown again as an unchecked Spring
			// exception.
			throw new InvalidDataAccessResourceUsageException("Failed to process interval record", e);
		} finally {
			// The result set and statement are released when a lookup returned them; the
			// connection is released whenever one was obtained.
			if (psAndRs != null) {
				if (psAndRs[1] != null)
					JdbcUtils.closeResultSet((ResultSet)psAndRs[1]);
				if (psAndRs[0] != null)
					JdbcUtils.closeStatement((PreparedStatement)psAndRs[0]);
			}
			if (conn != null) {
				DataSourceUtils.releaseConnection(conn, getDataSource());
			}
			
		}
	}

}
