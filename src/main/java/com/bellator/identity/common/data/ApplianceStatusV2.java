package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Health status of an appliance (version 2): the overall status text, the operating mode and the
 * status of each component.
 */
public interface ApplianceStatusV2 extends Serializable {

	/**
	 * @return the overall status text, e.g. "OK" or "NO"
	 */
	public String getGeneralStatus();

	/**
	 * @return the mode, e.g. "enforce" or "monitor"
	 */
	public String getMode();

	/**
	 * @return "Yes" when the appliance runs inline
	 */
	public String getInline();

	/**
	 * @return the stateless flag as reported, e.g. "No" for stateful
	 */
	public String getState();

	/**
	 * A boolean, although the neighbouring flags are reported as text.
	 */
	public boolean isHighAvailabilityEnabled();

	/**
	 * One container holds the per component statuses, in place of the fixed getter per item of
	 * version 1.
	 */
	public ApplianceComponentStatusV2Container getComponentStatuses();
}
