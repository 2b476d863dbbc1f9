package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores the policies kept in policy snapshots. A snapshot is identified by its time in epoch
 * milliseconds.
 */
public interface SnapshotedPolicyDao extends DataObjectDao<SnapshotedPolicy> {

	/**
	 * snapshot is the time of the snapshot in epoch milliseconds.
	 */
	public List<SnapshotedPolicy> getBySnapshot(long snapshot) throws DataAccessException;

	public List<SnapshotedPolicy> getByTrustedNetwork(TrustedNetwork trustedNetwork, long snapshot)
			throws DataAccessException;

	/**
	 * The paged and ordered form of the trusted network's policies in one snapshot.
	 */
	public List<SnapshotedPolicy> getByTrustedNetwork(TrustedNetwork trustedNetwork, long snapshot, int direction,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Deletes every policy kept under this snapshot time.
	 */
	public void deleteBySnapshot(long snapshot) throws DataAccessException;

	/**
	 * Deletes the trusted network's policies from all of its snapshots.
	 */
	public void deleteByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException;

	/**
	 * @return the snapshots taken of the trusted network's policies
	 */
	public List<PolicySnapshot> getSnapshots(TrustedNetwork trustedNetwork) throws DataAccessException;

	/**
	 * The paged form of getSnapshots; countAll gives the total for paging it.
	 */
	public List<PolicySnapshot> getSnapshots(TrustedNetwork trustedNetwork, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @return the number of snapshots of the trusted network
	 */
	public int countAll(TrustedNetwork trustedNetwork) throws DataAccessException;
}
