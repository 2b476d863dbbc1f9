/*
 * Stores change-log records and looks them up by an optional time range, a list of levels, a list
 * of types and a message filter. Both the list and the count build their query through
 * attributes(), so a page of records and its total apply the same conditions. A record saved
 * without a time is given the current time.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;

import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * The change log (tnt_config.log). The filter is matched anywhere in the message, in any case;
 * the time range includes both ends.
 */
public class HibernateLogRecordDaoImpl extends AbstractHibernateDataObjectDao<LogRecord> implements LogRecordDao {

	public HibernateLogRecordDaoImpl() {
		super(DefaultLogRecord.class, "message");
	}

	/**
	 * A record without a time is written now.
	 */
	public LogRecord save(LogRecord record) throws DataAccessException {
		// The time is set before the base save, so the stored row and the returned object carry
		// the same value.
		if (record.getTime() == null) {
			record.setTime(new Date());
		}
		return super.save(record);
	}

	public List<LogRecord> getByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter)
			throws DataAccessException {
		// The short form passes no order names and 0 for start and page size, as the other unpaged
		// lookups do.
		return getByAttributes(startDate, endDate, levels, types, filter, null, null, 0, 0);
	}

	public List<LogRecord> getByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		return list(attributes(startDate, endDate, levels, types, filter), orderByColumnNames, orderByDirections,
				startAt, maxRecordsPerPage);
	}

	public int countByAttributes(Date startDate, Date endDate, int[] levels, int[] types, String filter)
			throws DataAccessException {
		return count(attributes(startDate, endDate, levels, types, filter));
	}

	private DetachedCriteria attributes(Date startDate, Date endDate, int[] levels, int[] types, String filter) {
		// Log records get no delete condition (first flag false); the filter text goes into the
		// base criteria.
		DetachedCriteria where = where(false, false, null, filter, true);
		// Each bound is optional: with a start of 10:00 and a null end, every record from 10:00 on
		// matches.
		if (startDate != null) {
			where.add(Restrictions.ge("time", startDate));
		}
		if (endDate != null) {
			where.add(Restrictions.le("time", endDate));
		}
		// A null or empty array means any level, not none. The ints are boxed because
		// Restrictions.in takes objects, so {1, 3} becomes level in (1, 3).
		if (levels != null && levels.length > 0) {
			where.add(Restrictions.in("level", IntStream.of(levels).boxed().toArray()));
		}
		// Types follow the same rule as levels.
		if (types != null && types.length > 0) {
			where.add(Restrictions.in("type", IntStream.of(types).boxed().toArray()));
		}
		return where;
	}
}
