package com.bellator.identity.common.data;

/**
 * A policy as it was when a snapshot of the policies of its trusted network was taken. It holds
 * all the values of the policy, so a policy can be restored from it.
 */
public class SnapshotedPolicy extends DefaultPolicy {

	private static final long serialVersionUID = 1L;

	/** The time of the snapshot, in epoch milliseconds. */
	private long snapshot = 0;

	/**
	 * Default constructor
	 */
	public SnapshotedPolicy() {
		super();
	}

	/**
	 * Stays 0 until setSnapshot is called. The value is epoch milliseconds held as a long, not a
	 * Date.
	 */
	public long getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(long snapshot) {
		this.snapshot = snapshot;
	}
}
