package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.AuthenticationSession;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * The authentication sessions (tnt_audit.authsessions), partitioned by the day they start: a
 * session is kept in the partition authsessions_yyyyMMdd, made when the first session of that day
 * is saved. The data export drops partitions by name and date.
 */
public class HibernateAuthenticationSessionDaoImpl extends AbstractHibernateDataObjectDao<AuthenticationSession>
		implements AuthenticationSessionDao {

	private static final String TABLE = "authsessions";

	private static final String PARTITION_PREFIX = TABLE + "_";

	private static final String DATE_FORMAT = "yyyyMMdd";

	/**
	 * Lists the child tables of tnt_audit.authsessions through pg_inherits. Since names end in
	 * yyyyMMdd, ordering by name is also ordering by day.
	 */
	private static final String PARTITION_NAMES = "select c.relname from pg_inherits i"
			+ " join pg_class c on c.oid = i.inhrelid join pg_class p on p.oid = i.inhparent"
			+ " join pg_namespace n on n.oid = p.relnamespace where n.nspname = 'tnt_audit' and p.relname = '"
			+ TABLE + "' order by c.relname";

	public HibernateAuthenticationSessionDaoImpl() {
		super(AuthenticationSession.class);
	}

	/**
	 * Makes the partition of the session's day first when a new session is the first of its day.
	 */
	@Override
	public AuthenticationSession save(AuthenticationSession session) throws DataAccessException {
		// Id 0 marks a session not yet stored. Only new sessions need their day's partition;
		// updates skip this step.
		if (session.getId() == 0) {
			// The start time picks the partition, so it is checked before anything is written.
			if (session.getStartTime() == null) {
				throw new InvalidDataAccessApiUsageException("A session needs its start time");
			}
			// "if not exists" makes this a no-op for every new session of a day after the first.
			createPartition(session.getStartTime());
		}
		return super.save(session);
	}

	public AuthenticationSession getOpenSession(InetAddress ipAddress, AuthenticationPrincipalType principal)
			throws DataAccessException {
		DetachedCriteria where = where(false, false, null, null, false).add(Restrictions.eq("loginIp", ipAddress))
				.add(Restrictions.isNull("endTime"));
		if (principal != null) {
			where.add(Restrictions.eq("type", principal));
		}
		// the latest when several were left open
		return first(where.addOrder(Order.desc("startTime")));
	}

	public String getPartitionName(AuthenticationSession session) {
		// A new SimpleDateFormat is made per call because the class is not thread-safe. The JVM's
		// default time zone decides which day a session falls on.
		return PARTITION_PREFIX + new SimpleDateFormat(DATE_FORMAT).format(session.getStartTime());
	}

	public Collection<String> getPartitionNames() {
		return jdbc().queryForList(PARTITION_NAMES, String.class);
	}

	/**
	 * @return the day of the partition, or null for a name that is not one of a partition
	 */
	public Date getPartitionDate(String partitionName) {
		// Only the prefix followed by exactly eight digits counts as a partition name; any other
		// name gives null.
		if (partitionName == null || !partitionName.matches(PARTITION_PREFIX + "\\d{8}")) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(partitionName.substring(PARTITION_PREFIX.length()));
		} catch (ParseException e) {
			return null;
		}
	}

	private void createPartition(Date startTime) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar adds one calendar day, so the upper bound is the next date even across month
		// and year ends.
		Calendar next = Calendar.getInstance();
		next.setTime(startTime);
		next.add(Calendar.DAY_OF_MONTH, 1);
		// names and bounds are made from the date here, never from outside text
		jdbc().execute("create table if not exists tnt_audit." + PARTITION_PREFIX
				+ new SimpleDateFormat(DATE_FORMAT).format(startTime) + " partition of tnt_audit." + TABLE
				+ " for values from ('" + day.format(startTime) + "') to ('" + day.format(next.getTime()) + "')");
	}

	/**
	 * @return a template on the connection of the current Hibernate session, so the partition is
	 *         made in the same transaction as the session
	 */
	private JdbcTemplate jdbc() {
		return new JdbcTemplate(SessionFactoryUtils.getDataSource(getSessionFactory()));
	}
}
