package com.bellator.identity.common.data;

import java.util.EventListener;

/**
 * Listener told when a data object reports an update through
 * {@link DataObject#fireDataObjectUpdateEvent()}.
 */
public interface DataObjectUpdateListener extends EventListener {

	/**
	 * Called after the given data object was updated.
	 *
	 * @param dataObject the updated data object
	 */
	public void dataObjectUpdated(DataObject dataObject);
}
