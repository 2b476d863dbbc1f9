package com.bellator.identity.common.data;

import java.util.EventListener;

/**
 * Listener told about every alert an {@link AlertGenerator} generates.
 */
public interface AlertGeneratedListener extends EventListener {

	/**
	 * Called once per generated alert.
	 */
	public void alertGenerated(AlertGeneratedEvent event);
}
