package com.bellator.identity.common.data;

/**
 * Source of generated alerts that listeners can register with.
 */
public interface AlertGenerator {

	/**
	 * Registered listeners receive AlertGeneratedEvents.
	 */
	public void addAlertGeneratedListener(AlertGeneratedListener listener);

	public void removeAlertGeneratedListener(AlertGeneratedListener listener);
}
