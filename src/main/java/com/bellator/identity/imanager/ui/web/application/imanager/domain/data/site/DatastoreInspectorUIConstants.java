/*
 * Lazily creates a single HourConstants and returns the same instance on later calls.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

public class DatastoreInspectorUIConstants {

	private HourConstants hourConstants = null;

	public HourConstants getHours() {
		if (hourConstants == null) {
			hourConstants = new HourConstants();
		}
		return hourConstants;
	}
}
