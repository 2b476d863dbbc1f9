/*
 * Holds a snapshot of a trusted network's policies, keyed by time and network. equals, hashCode
 * and toString all reduce the network to its id through trustedNetworkId.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * A snapshot of the policies of a trusted network, identified by the trusted network and the time
 * it was taken. Snapshots are equal when both match.
 */
public class PolicySnapshot implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date snapshotTime = null;

	private TrustedNetwork trustedNetwork = null;

	public PolicySnapshot() {
		super();
	}

	public Date getSnapshotTime() {
		return snapshotTime;
	}

	public void setSnapshotTime(Date snapshotTime) {
		this.snapshotTime = snapshotTime;
	}

	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = trustedNetwork;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PolicySnapshot)) {
			return false;
		}
		PolicySnapshot other = (PolicySnapshot) obj;
		// Times are compared with Date.equals, where null matches only null; networks are compared
		// by id, and a missing network counts as -1.
		return (snapshotTime == null ? other.getSnapshotTime() == null : snapshotTime.equals(other.getSnapshotTime()))
				&& trustedNetworkId(trustedNetwork) == trustedNetworkId(other.getTrustedNetwork());
	}

	/**
	 * Maps a missing network to -1, so equals, hashCode and toString never dereference null.
	 */
	private static int trustedNetworkId(TrustedNetwork trustedNetwork) {
		return trustedNetwork != null ? trustedNetwork.getId() : -1;
	}

	public int hashCode() {
		// Combines the same two values that equals uses, so equal snapshots hash alike; for
		// example, a null time and network id 5 give 31*0+5 = 5.
		return 31 * (snapshotTime != null ? snapshotTime.hashCode() : 0) + trustedNetworkId(trustedNetwork);
	}

	public String toString() {
		return "PolicySnapshot[snapshotTime=" + snapshotTime + ", trustedNetwork=" + trustedNetworkId(trustedNetwork) + "]";
	}
}
