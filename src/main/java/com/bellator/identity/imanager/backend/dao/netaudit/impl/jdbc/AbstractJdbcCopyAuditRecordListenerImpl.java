package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.common.util.DateUtil;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBuffer;
import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBufferFactory;
import com.bellator.identity.imanager.backend.util.ReportUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.springframework.dao.DataAccessResourceFailureException;

/**
 * Abstract base for audit record listeners that use JDBC COPY command to batch
 * write their records. 
 *	
 */
public abstract class AbstractJdbcCopyAuditRecordListenerImpl extends AbstractJdbcAuditRecordListenerImpl {
	
	@SuppressWarnings("unused")
	private static final int PARTITION_MAP_CACHE_SIZE = 10;

	protected static final String PATH_MARKER = "%PATH%";
	
	protected static final String EOL = System.getProperty("line.separator");
	
	private ReportUtil reportUtil;
	private NetauditBufferFactory netauditBufferFactory;
	private SqlCopyBulkInserter sqlCopyBulkInserter;
	
	/**
	 * @return the sqlCopyBulkInserter
	 */
	public SqlCopyBulkInserter getSqlCopyBulkInserter() {
		return sqlCopyBulkInserter;
	}

	/**
	 * @param sqlCopyBulkInserter the sqlCopyBulkInserter to set
	 */
	public void setSqlCopyBulkInserter(SqlCopyBulkInserter sqlCopyBulkInserter) {
		this.sqlCopyBulkInserter = sqlCopyBulkInserter;
	}

	/**
	 * @return the netauditBufferFactory
	 */
	public NetauditBufferFactory getNetauditBufferFactory() {
		return netauditBufferFactory;
	}

	/**
	 * @param netauditBufferFactory the netauditBufferFactory to set
	 */
	public void setNetauditBufferFactory(
			NetauditBufferFactory netauditBufferFactory) {
		this.netauditBufferFactory = netauditBufferFactory;
	}

	/**
	 * @return the reportUtil
	 */
	public ReportUtil getReportUtil() {
		return reportUtil;
	}

	/**
	 * @param reportUtil the reportUtil to set
	 */
	public void setReportUtil(ReportUtil reportUtil) {
		this.reportUtil = reportUtil;
	}
	
	@Override
	public synchronized void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId) throws IOException {
		super.beginAuditSet(tn, gw, auditSetId);
		// The parent state is set up before the buffer factory opens its buffers for this set, so
		// a buffer never exists for a set the parent has not begun.
		getNetauditBufferFactory().beginAuditSet(tn, gw, auditSetId);
	}

	/**
	 * @return array of db columns, in order to use when writing sql
	 */
	protected abstract String[] getColumnFields();
		
	/**
	 * Generate a table name map key from a sample date and trusted network
	 * @param date
	 * @param trustedNetworkId
	 * @return the map key for the trusted network and date provided
	 */
	private String generateTableNameMapKey(Date date, int trustedNetworkId) {
		// Clearing hour, minute, second and millisecond gives one key per trusted network per day,
		// for example network 7 at any time on one day gives "7_" plus that day's start in epoch
		// millis.
		date = DateUtil.clearDateFields(date, new Integer[] {
				Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR });
		return trustedNetworkId + "_" + date.getTime();
	}
	
	/**
	 * Generates table name based on date and trusted network id. 
	 * @param date
	 * @param trustedNetworkId
	 * @return table name
	 */
	protected abstract String getTableName(Date date, int trustedNetworkId);
	
	@Override
	public void endAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId,
			boolean errorOccurred) throws IOException {
		// Buffers are handed to the bulk inserter before the parent closes the set; the error flag
		// is passed on so the factory can decide what to do with the rows it holds.
		getNetauditBufferFactory().endAuditSet(getSqlCopyBulkInserter(), tn, gw, auditSetId, errorOccurred);
		super.endAuditSet(tn, gw, auditSetId, errorOccurred);
	}
	
	/**
	 * Generates a sql query string from provided {@link AuditRecordEvent}
	 * @param audRecEvent
	 * @return A sql query string based on values from the provided AuditRecordEvent. Null if no query generated 
	 */
	protected abstract String generateCopySql(AuditRecordEvent audRecEvent);
	
	@Override
	protected void handleAuditRecordEventImpl(AuditRecordEvent audRecEvent) {
		
		// A null from generateCopySql means the event produces no row, and nothing is buffered or
		// written for it.
		String sql = generateCopySql(audRecEvent);
		if (sql != null) {
			if (isTraceEnabled())
				trace("Generated COPY SQL: " + sql);
		
			NetauditBuffer writer = null;
			try {
				
				// The table is chosen from the record's own time and its gateway's trusted
				// network, so records in one set can go to different tables.
				writer = getNetauditBufferFactory().getBuffer(audRecEvent, 
						getTableName(audRecEvent.getAuditRecord().getTime(), 
										audRecEvent.getSourceGateway().getTrustedNetwork().getId()), 
						getColumnFields());
				
				writer.write(sql);
			} catch (IOException e) {
				// A buffer failure is turned into an unchecked Spring data access exception, so
				// callers see it as a storage failure and not as a checked IOException.
				throw new DataAccessResourceFailureException(
						"Could not get buffer to write SQL", e);
			}
				
		}
		
		
	}

}
