package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Health status of one named component of an appliance (version 2 of the health status).
 */
public interface ApplianceComponentStatusV2 extends Serializable {

	/**
	 * @return the component name, e.g. "Bridge"
	 */
	public String getName();

	/**
	 * @return the status text reported for the component, e.g. "OK" or "NO"
	 */
	public String getStatus();

	/**
	 * Text reported next to the status.
	 */
	public String getDetails();
}
