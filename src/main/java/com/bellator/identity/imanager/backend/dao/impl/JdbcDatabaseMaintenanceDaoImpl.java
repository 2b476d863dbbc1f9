package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.identity.imanager.backend.dao.DatabaseMaintenanceDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Maintenance of the database on PostgreSQL. The audit data are the connection records
 * (tnt_audit.connectattempt) and the authentication sessions; the days that hold connection
 * records are the days of audit data. The rollup tables of a period are the tables of tnt_audit
 * named by the period's letter (h hour, d day, w week, m month, y year), the date of its start
 * (yyyyMMdd, and HH for an hour), an optional _kind and _p, e.g. d20240131_summary_p.
 */
public class JdbcDatabaseMaintenanceDaoImpl extends JdbcDaoSupport implements DatabaseMaintenanceDao {

	/**
	 * Allows one identifier or schema.identifier of letters, digits and underscores. analyzeTable
	 * concatenates the name into SQL, so nothing else may pass.
	 */
	private static final Pattern TABLE_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");

	/**
	 * date_trunc cuts the time to midnight, giving one entry per day that has connection records.
	 */
	private static final String AUDIT_DAYS = "select distinct date_trunc('day', packet_time) from tnt_audit.connectattempt";

	/**
	 * Only ordinary tables (relkind 'r') count, including their indexes and TOAST data. coalesce
	 * yields 0 when none exist.
	 */
	private static final String AUDIT_SIZE = "select coalesce(sum(pg_total_relation_size(c.oid)), 0) from pg_class c"
			+ " join pg_namespace n on n.oid = c.relnamespace where n.nspname = 'tnt_audit' and c.relkind = 'r'"
			+ " and (c.relname = 'connectattempt' or c.relname like 'authsessions%')";

	/**
	 * Partitioned parents ('p') are listed too.
	 */
	private static final String AUDIT_TABLES = "select c.relname from pg_class c join pg_namespace n"
			+ " on n.oid = c.relnamespace where n.nspname = 'tnt_audit' and c.relkind in ('r', 'p')";

	/**
	 * quote_ident keeps names with upper-case letters intact in the regclass cast.
	 */
	private static final String TABLE_SIZE = "select pg_total_relation_size(('tnt_audit.' || quote_ident(?))::regclass)";

	private static final Map<ChronoUnit, String> PREFIXES = new HashMap<ChronoUnit, String>();

	static {
		PREFIXES.put(ChronoUnit.HOURS, "h");
		PREFIXES.put(ChronoUnit.DAYS, "d");
		PREFIXES.put(ChronoUnit.WEEKS, "w");
		PREFIXES.put(ChronoUnit.MONTHS, "m");
		PREFIXES.put(ChronoUnit.YEARS, "y");
	}

	public void analyzeTable(String tableName) throws DataAccessException {
		if (tableName == null || !TABLE_NAME.matcher(tableName).matches()) {
			throw new InvalidDataAccessApiUsageException("Not a table name: " + tableName);
		}
		getJdbcTemplate().execute("analyze " + tableName);
	}

	public Set<Date> getPartitionDates() throws DataAccessException {
		return new HashSet<Date>(getJdbcTemplate().queryForList(AUDIT_DAYS, Date.class));
	}

	public long getTotalSizeForAuditData() throws DataAccessException {
		return getJdbcTemplate().queryForObject(AUDIT_SIZE, Long.class);
	}

	public Set<String> getRollupTableNamesForType(ChronoUnit unit) throws DataAccessException {
		Set<String> names = new LinkedHashSet<String>();
		for (String name : getJdbcTemplate().queryForList(AUDIT_TABLES, String.class)) {
			// With no tables in the schema the pattern is never built, so an unsupported unit
			// returns an empty set instead of throwing.
			if (rollupPattern(unit).matcher(name).matches()) {
				names.add(name);
			}
		}
		return names;
	}

	public long getTotalSizeForRollupData(ChronoUnit unit) throws DataAccessException {
		long size = 0;
		for (String name : getRollupTableNamesForType(unit)) {
			// One size query runs per table.
			size += getJdbcTemplate().queryForObject(TABLE_SIZE, Long.class, name);
		}
		return size;
	}

	/**
	 * The period starts at the date in the table's name and lasts one unit.
	 */
	public Date[] getRollupPeriod(ChronoUnit unit, String tableName) throws ParseException {
		// Any of the five letters is accepted here; the unit alone sets the length of the period.
		// Ten digits are read as a date with an hour.
		Matcher matcher = Pattern.compile("[hdwmy](\\d{8}(\\d{2})?)(_\\w+)?_p").matcher(tableName);
		if (!matcher.matches()) {
			throw new ParseException("No rollup period in " + tableName, 0);
		}
		String date = matcher.group(1);
		SimpleDateFormat format = new SimpleDateFormat(date.length() > 8 ? "yyyyMMddHH" : "yyyyMMdd");
		// Non-lenient parsing makes impossible dates, such as month 13, throw ParseException
		// instead of rolling over.
		format.setLenient(false);
		Date start = format.parse(date);
		Calendar end = Calendar.getInstance();
		end.setTime(start);
		// Uses the default time zone. A day table spans midnight to the next midnight; a week adds
		// 7 days.
		end.add(calendarField(unit), 1);
		return new Date[] { start, end.getTime() };
	}

	private static Pattern rollupPattern(ChronoUnit unit) {
		String prefix = PREFIXES.get(unit);
		if (prefix == null) {
			throw new InvalidDataAccessApiUsageException("No rollup tables of " + unit);
		}
		// Hour tables need ten digits and all others eight. Every name must end in _p.
		return Pattern.compile(prefix + "\\d{8}" + (unit == ChronoUnit.HOURS ? "\\d{2}" : "") + "(_\\w+)?_p");
	}

	private static int calendarField(ChronoUnit unit) {
		switch (unit) {
		case HOURS:
			return Calendar.HOUR_OF_DAY;
		case WEEKS:
			return Calendar.WEEK_OF_YEAR;
		case MONTHS:
			return Calendar.MONTH;
		case YEARS:
			return Calendar.YEAR;
		default:
			// DAYS, and any other unit, add one day.
			return Calendar.DAY_OF_MONTH;
		}
	}
}
