package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Facts about the appliance: its software version and whether updates and policy support are
 * available.
 */
public interface ApplianceInformation extends Serializable {

	/**
	 * Software version of the appliance as plain text; this interface sets no format for it.
	 */
	public String getVersion();

	/**
	 * @return true when software updates are available for the appliance
	 */
	public boolean isUpdatesAvailable();

	/**
	 * @return true when policies can be used (a station collects network data)
	 */
	public boolean isPolicyAvailable();
}
