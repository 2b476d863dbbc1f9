/*
 * Holds one appliance status snapshot as a plain bean: an overall StatusType, three free-text
 * strings (mode, inline, state), a high-availability flag, and eight per-component
 * ApplianceComponentStatus values. Callers fill it through the setters and read it back through
 * the getters. No setter validates or derives anything, so each value stays exactly as last set.
 * Only the eight component setters carry a DiagnosticAttributes name; the general status, the
 * three strings and the flag have none. toString joins every field into one line for logging.
 */
package com.bellator.identity.common.data;

import com.bellator.identity.common.data.annotations.DiagnosticAttributes;

/**
 * Bean implementation of {@link ApplianceStatus}. Each component setter names, through
 * {@link DiagnosticAttributes}, the diagnostics item it receives.
 */
public class DefaultApplianceStatus implements ApplianceStatus {

	/**
	 * Fixed serial version; changing it makes instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at None rather than null, so a status that was never given a general result still
	 * reports a StatusType.
	 */
	private ApplianceComponentStatus.StatusType generalStatus = ApplianceComponentStatus.StatusType.None;

	/**
	 * Mode, inline and state are opaque strings, stored as given and null until set.
	 */
	private String mode = null;

	private String inline = null;

	private String state = null;

	/**
	 * False until set; toString prints this field under the label highAvailability.
	 */
	private boolean highAvailabilityEnabled = false;

	/**
	 * Each component status stays null until its setter runs; its getter then returns null, and
	 * toString prints null for it.
	 */
	private ApplianceComponentStatus systemModules = null;

	private ApplianceComponentStatus systemIdentity = null;

	private ApplianceComponentStatus grdFiles = null;

	private ApplianceComponentStatus identityCapture = null;

	private ApplianceComponentStatus services = null;

	private ApplianceComponentStatus bridge = null;

	private ApplianceComponentStatus policy = null;

	private ApplianceComponentStatus hardDrives = null;

	public DefaultApplianceStatus() {
		super();
	}

	public ApplianceComponentStatus.StatusType getGeneralStatus() {
		return generalStatus;
	}

	public void setGeneralStatus(ApplianceComponentStatus.StatusType generalStatus) {
		this.generalStatus = generalStatus;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getInline() {
		return inline;
	}

	public void setInline(String inline) {
		this.inline = inline;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isHighAvailabilityEnabled() {
		return highAvailabilityEnabled;
	}

	public void setHighAvailabilityEnabled(boolean highAvailabilityEnabled) {
		this.highAvailabilityEnabled = highAvailabilityEnabled;
	}

	public ApplianceComponentStatus getSystemModules() {
		return systemModules;
	}

	/**
	 * Renaming this string changes which diagnostics item the setter is matched to under the class
	 * rule, so it must change together with whatever produces the item.
	 */
	@DiagnosticAttributes(name = "System Modules")
	public void setSystemModules(ApplianceComponentStatus systemModules) {
		this.systemModules = systemModules;
	}

	public ApplianceComponentStatus getSystemIdentity() {
		return systemIdentity;
	}

	@DiagnosticAttributes(name = "System Identity")
	public void setSystemIdentity(ApplianceComponentStatus systemIdentity) {
		this.systemIdentity = systemIdentity;
	}

	public ApplianceComponentStatus getGrdFiles() {
		return grdFiles;
	}

	/**
	 * The annotation spells the name in upper case, unlike the field grdFiles; the annotation
	 * string is the one that counts.
	 */
	@DiagnosticAttributes(name = "GRD Files")
	public void setGrdFiles(ApplianceComponentStatus grdFiles) {
		this.grdFiles = grdFiles;
	}

	public ApplianceComponentStatus getIdentityCapture() {
		return identityCapture;
	}

	@DiagnosticAttributes(name = "Identity Capture")
	public void setIdentityCapture(ApplianceComponentStatus identityCapture) {
		this.identityCapture = identityCapture;
	}

	public ApplianceComponentStatus getServices() {
		return services;
	}

	@DiagnosticAttributes(name = "Services")
	public void setServices(ApplianceComponentStatus services) {
		this.services = services;
	}

	public ApplianceComponentStatus getBridge() {
		return bridge;
	}

	@DiagnosticAttributes(name = "Bridge")
	public void setBridge(ApplianceComponentStatus bridge) {
		this.bridge = bridge;
	}

	public ApplianceComponentStatus getPolicy() {
		return policy;
	}

	@DiagnosticAttributes(name = "Policy")
	public void setPolicy(ApplianceComponentStatus policy) {
		this.policy = policy;
	}

	public ApplianceComponentStatus getHardDrives() {
		return hardDrives;
	}

	@DiagnosticAttributes(name = "Hard Drives")
	public void setHardDrives(ApplianceComponentStatus hardDrives) {
		this.hardDrives = hardDrives;
	}

	/**
	 * Labels follow the field names, except highAvailabilityEnabled, which prints as
	 * highAvailability; components print through their own toString.
	 */
	public String toString() {
		return "ApplianceStatus[generalStatus=" + generalStatus + ", mode=" + mode + ", inline=" + inline + ", state="
				+ state + ", highAvailability=" + highAvailabilityEnabled + ", systemModules=" + systemModules
				+ ", systemIdentity=" + systemIdentity + ", grdFiles=" + grdFiles + ", identityCapture="
				+ identityCapture + ", services=" + services + ", bridge=" + bridge + ", policy=" + policy
				+ ", hardDrives=" + hardDrives + "]";
	}
}
