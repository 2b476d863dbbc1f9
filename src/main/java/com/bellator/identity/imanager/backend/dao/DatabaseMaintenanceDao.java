package com.bellator.identity.imanager.backend.dao;

import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Maintenance of the database: statistics, partitions of the audit data and the rollup tables.
 */
public interface DatabaseMaintenanceDao {

	/**
	 * Updates the planner statistics of a table.
	 *
	 * @param tableName schema qualified table name
	 */
	public void analyzeTable(String tableName) throws DataAccessException;

	/**
	 * @return the dates of the partitions holding audit data
	 */
	public Set<Date> getPartitionDates() throws DataAccessException;

	/**
	 * @return total size in bytes of the audit data
	 */
	public long getTotalSizeForAuditData() throws DataAccessException;

	/**
	 * @return the names of the rollup tables of this period type
	 */
	public Set<String> getRollupTableNamesForType(ChronoUnit unit) throws DataAccessException;

	/**
	 * @return total size in bytes of the rollup data of this period type
	 */
	public long getTotalSizeForRollupData(ChronoUnit unit) throws DataAccessException;

	/**
	 * @param unit period type of the table
	 * @param tableName name of a rollup table
	 * @return start (index 0) and end (index 1) of the period the table holds
	 * @throws ParseException if the table name carries no valid period
	 */
	public Date[] getRollupPeriod(ChronoUnit unit, String tableName) throws ParseException;
}
