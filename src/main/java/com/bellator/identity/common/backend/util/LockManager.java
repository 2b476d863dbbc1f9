package com.bellator.identity.common.backend.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Named locks held by owner objects, e.g. so that only one of several
 * instances runs a maintenance task. A lock is free, or held by exactly one
 * owner.
 */
public class LockManager {

	/**
	 * Keyed by lock name. The owner is compared by identity, not equals().
	 */
	private final Map<String, Object> owners = new HashMap<String, Object>();

	/**
	 * @return true if the owner holds the lock now (it was free or the owner
	 *         held it already)
	 */
	public synchronized boolean acquireLock(String lockName, Object owner) {
		Object current = owners.get(lockName);
		if (current == null) {
			owners.put(lockName, owner);
			return true;
		}
		// Acquiring again is not counted: one release frees the lock however often it was
		// acquired.
		return current == owner;
	}

	/**
	 * Frees the lock if the owner holds it.
	 */
	public synchronized void releaseLock(String lockName, Object owner) {
		// A release by anyone but the holder is ignored.
		if (owners.get(lockName) == owner) {
			owners.remove(lockName);
		}
	}
}
