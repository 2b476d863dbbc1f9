package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Health status of an appliance (version 1): the overall status, the operating mode and the
 * status of each known diagnostics item.
 */
public interface ApplianceStatus extends Serializable {

	/**
	 * The overall status is a typed value here, while version 2 of this interface gives it as
	 * text.
	 */
	public ApplianceComponentStatus.StatusType getGeneralStatus();

	public String getMode();

	public String getInline();

	public String getState();

	public boolean isHighAvailabilityEnabled();

	/**
	 * Each getter from here on gives the status of one fixed diagnostics item.
	 */
	public ApplianceComponentStatus getSystemModules();

	public ApplianceComponentStatus getSystemIdentity();

	public ApplianceComponentStatus getGrdFiles();

	public ApplianceComponentStatus getIdentityCapture();

	public ApplianceComponentStatus getServices();

	public ApplianceComponentStatus getBridge();

	public ApplianceComponentStatus getPolicy();

	public ApplianceComponentStatus getHardDrives();
}
