package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Describes a software update package (the descriptor.xml inside it). The status tells whether
 * it may be applied: 1 installed, 2 available for install, 3 cannot be installed, 4 the update
 * last applied.
 */
public interface SoftwareUpdateDescriptor extends Serializable {

	public String getUpdateName();

	/**
	 * Creation date of the update package, as given in its descriptor.
	 */
	public Date getDateCreated();

	/**
	 * @return the system version the update must be applied to, null or empty for any version
	 */
	public String getRequiredVersion();

	/**
	 * @return true when the update takes effect only after a reboot
	 */
	public boolean isRebootRequired();

	/**
	 * Status 2 is the only code that marks an update as still able to be applied.
	 */
	public int getStatus();
}
