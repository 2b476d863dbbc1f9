package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Predicate;

/**
 * Base of the services that run work in the background. Each piece of work is given a status
 * object, stored under a random id by {@link #storeStatus}; callers poll the status by that id.
 *
 * @param <S> type of the status objects
 */
public abstract class AbstractAsynchronousServiceImpl<S> extends AbstractConfigurationServiceImpl {

	private static final long serialVersionUID = 1L;

	/** Statuses by id, in the order they were stored. */
	private final Map<UUID, S> statusMap = Collections.synchronizedMap(new LinkedHashMap<UUID, S>());

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Stores a status under a new id.
	 *
	 * @return the id
	 */
	protected UUID storeStatus(S status) {
		// Within this class, a status is only removed by clearStatus or clearAllStatus.
		UUID id = UUID.randomUUID();
		statusMap.put(id, status);
		return id;
	}

	/**
	 * @return the status stored under the id, or null
	 */
	protected S getStatus(UUID id) {
		return id != null ? statusMap.get(id) : null;
	}

	/**
	 * @param id the id in its string form
	 * @return the status stored under the id, or null
	 * @throws ServiceException 1001 if the id is not a valid id
	 */
	public S getStatus(String id) throws ServiceException {
		if (id == null) {
			return null;
		}
		try {
			return getStatus(UUID.fromString(id));
		} catch (IllegalArgumentException e) {
			// Only a malformed string gives 1001. A well-formed id with no stored status gives
			// null.
			throw new ServiceException(1001, e);
		}
	}

	/**
	 * @return the id of the first stored status the condition accepts, or null
	 */
	protected UUID findMatchingStatus(Predicate<? super S> condition) {
		// A synchronized map must be locked by hand while iterating. The condition runs under the
		// lock, so every other access to the statuses waits for it. The first match in storage
		// order wins.
		synchronized (statusMap) {
			for (Map.Entry<UUID, S> entry : statusMap.entrySet()) {
				if (condition.test(entry.getValue())) {
					return entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * Removes the status stored under the id.
	 */
	protected void clearStatus(UUID id) {
		if (id != null) {
			statusMap.remove(id);
		}
	}

	/**
	 * Removes every stored status.
	 */
	protected void clearAllStatus() {
		statusMap.clear();
	}

	/**
	 * @return the stored statuses by id; iterate over it only while holding its lock
	 */
	protected Map<UUID, S> getStatusMap() {
		return statusMap;
	}

	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}
}
