/*
 * Reads and bulk-deletes policy copies, and groups them into snapshots. The copy lookups all go
 * through copies(), which filters by property equality on the snapshot time plus an optional
 * network and direction, and falls back to RULE_ORDER when no order is given. getSnapshots() runs
 * its own HQL group-by, one row per time and network, and turns each row into a PolicySnapshot;
 * countAll reuses it.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.dao.DataAccessException;

/**
 * The policy snapshots (SnapshotedPolicy: tnt_config.policysnapshot). A snapshot of a trusted
 * network is taken by saving a copy of each of its policies, all with the same snapshot time
 * (epoch milliseconds); a snapshot is the set of copies of one network and time. Copies are listed
 * in direction and rule order; snapshots newest first, or by time ("snapshotTime") as asked.
 */
public class HibernateSnapshotedPolicyDaoImpl extends AbstractHibernateListDao<SnapshotedPolicy>
		implements SnapshotedPolicyDao {

	/**
	 * Default sort for copies: network first, so a listing across networks keeps each network's
	 * copies together, then direction and rule order.
	 */
	private static final String[] RULE_ORDER = { "trustedNetwork", "direction", "ruleOrder" };

	public HibernateSnapshotedPolicyDaoImpl() {
		super(SnapshotedPolicy.class, null);
	}

	private List<SnapshotedPolicy> copies(TrustedNetwork trustedNetwork, long snapshot, Integer direction,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) {
		// The snapshot time is always in the scope; network and direction join only when given, so
		// a null network matches the copies of every network at that time.
		Map<String, Object> scope = new HashMap<String, Object>();
		scope.put("snapshot", snapshot);
		if (trustedNetwork != null) {
			scope.put("trustedNetwork.id", trustedNetwork.getId());
		}
		if (direction != null) {
			scope.put("direction", direction);
		}
		// The caller's directions pass through unchanged even when RULE_ORDER replaces missing
		// column names.
		return list(where(false, false, scope, null, false), orderByColumnNames != null ? orderByColumnNames : RULE_ORDER,
				orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<SnapshotedPolicy> getBySnapshot(long snapshot) throws DataAccessException {
		return copies(null, snapshot, null, null, null, 0, 0);
	}

	public List<SnapshotedPolicy> getByTrustedNetwork(TrustedNetwork trustedNetwork, long snapshot)
			throws DataAccessException {
		return copies(trustedNetwork, snapshot, null, null, null, 0, 0);
	}

	public List<SnapshotedPolicy> getByTrustedNetwork(TrustedNetwork trustedNetwork, long snapshot, int direction,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException {
		// The int direction boxes to a non-null Integer, so this form always filters by direction.
		return copies(trustedNetwork, snapshot, direction, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public void deleteBySnapshot(long snapshot) throws DataAccessException {
		// A bulk HQL delete goes straight to the database without loading the copies, so copies
		// already held in the session are not updated.
		getHibernateTemplate().bulkUpdate("delete from SnapshotedPolicy where snapshot = ?", snapshot);
	}

	public void deleteByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException {
		// trustedNetwork must not be null, because its id is read.
		getHibernateTemplate().bulkUpdate("delete from SnapshotedPolicy where trustedNetwork.id = ?",
				trustedNetwork.getId());
	}

	public List<PolicySnapshot> getSnapshots(TrustedNetwork trustedNetwork) throws DataAccessException {
		return getSnapshots(trustedNetwork, null, null, 0, 0);
	}

	/**
	 * @param trustedNetwork the network, or null for the snapshots of every network
	 */
	public List<PolicySnapshot> getSnapshots(final TrustedNetwork trustedNetwork, String[] orderByColumnNames,
			SortDirection[] orderByDirections, final int startAt, final int maxRecordsPerPage) throws DataAccessException {
		// Oldest first only when the first order column is "snapshotTime" or "snapshot" and the
		// first direction is ASCENDING. Null or empty arrays leave newest first, and later columns
		// are ignored. Example: ({"snapshotTime"}, {ASCENDING}) yields "order by s.snapshot,
		// s.trustedNetwork.id".
		boolean oldestFirst = orderByColumnNames != null && orderByColumnNames.length > 0
				&& Arrays.asList("snapshotTime", "snapshot").contains(orderByColumnNames[0]) && orderByDirections != null
				&& orderByDirections.length > 0 && orderByDirections[0] == SortDirection.ASCENDING;
		// Grouping by time and network folds the many copies of one snapshot into one row, and the
		// network id orders networks that share a time. The ? placeholder exists only when a
		// network is given, matching the bind below.
		final String select = "select s.snapshot, s.trustedNetwork.id from SnapshotedPolicy s"
				+ (trustedNetwork != null ? " where s.trustedNetwork.id = ?" : "")
				+ " group by s.snapshot, s.trustedNetwork.id order by s.snapshot" + (oldestFirst ? "" : " desc")
				+ ", s.trustedNetwork.id";
		List<?> rows = getHibernateTemplate().execute(session -> {
			// A negative startAt is treated as 0.
			Query query = session.createQuery(select).setFirstResult(Math.max(startAt, 0));
			if (trustedNetwork != null) {
				query.setInteger(0, trustedNetwork.getId());
			}
			// A maxRecordsPerPage of 0 or less leaves the result unbounded.
			if (maxRecordsPerPage > 0) {
				query.setMaxResults(maxRecordsPerPage);
			}
			return query.list();
		});
		List<PolicySnapshot> snapshots = new ArrayList<PolicySnapshot>();
		for (Object row : rows) {
			Object[] values = (Object[]) row;
			PolicySnapshot snapshot = new PolicySnapshot();
			// The snapshot column holds epoch milliseconds; reading it as Number accepts whatever
			// numeric type the query returns.
			snapshot.setSnapshotTime(new Date(((Number) values[0]).longValue()));
			snapshot.setTrustedNetwork(trustedNetwork != null ? trustedNetwork
					: getHibernateTemplate().get(DefaultTrustedNetwork.class, (Integer) values[1]));
			snapshots.add(snapshot);
		}
		return snapshots;
	}

	public int countAll(TrustedNetwork trustedNetwork) throws DataAccessException {
		// Counts by fetching every snapshot row, unpaged.
		return getSnapshots(trustedNetwork).size();
	}
}
