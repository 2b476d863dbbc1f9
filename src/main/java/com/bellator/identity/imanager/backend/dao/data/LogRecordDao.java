package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.SortDirection;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link LogRecord} objects. A null start or end date leaves that side of the time range
 * open; null or empty levels, types or filter do not restrict the result.
 */
public interface LogRecordDao extends DataObjectDao<LogRecord> {

	/**
	 * No startAt or maxRecordsPerPage here. With both dates null and no levels, types or filter,
	 * nothing limits the size of the result.
	 */
	public List<LogRecord> getByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter)
			throws DataAccessException;

	public List<LogRecord> getByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Pass the same five arguments as the paged getByAttributes so that this count matches the
	 * listing.
	 */
	public int countByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter)
			throws DataAccessException;
}
