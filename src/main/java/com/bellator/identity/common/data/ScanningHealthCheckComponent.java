package com.bellator.identity.common.data;

import java.util.ArrayList;

/**
 * Health check of a scanning protection product (anti-virus, anti-spyware): whether it must be
 * active with real time protection, whether its last scan must have been clean, and the longest
 * time allowed since its last scan and since its last definition update. A time of 0 means not
 * checked; the time units are 0 minutes, 1 hours, 2 days and 4 months. The periodic flags are
 * form state: they tell whether the times are used.
 */
public class ScanningHealthCheckComponent extends DefineableProductHealthCheckComponent implements Cloneable {

	private static final long serialVersionUID = 1L;

	private boolean realTimeProtectionEnabled = false;

	private boolean lastScanCleanRequired = false;

	private int maximumTimeSinceLastScan = 0;

	private int maximumTimeUnitSinceLastScan = 0;

	private int maximumTimeSinceDefinitionUpdate = 0;

	private int maximumTimeUnitSinceDefinitionUpdate = 0;

	private boolean periodicScanRequired = false;

	private boolean periodicDefinitionUpdateRequired = false;

	/**
	 * Default constructor
	 */
	public ScanningHealthCheckComponent() {
		super();
	}

	public boolean isRealTimeProtectionEnabled() {
		return realTimeProtectionEnabled;
	}

	public void setRealTimeProtectionEnabled(boolean realTimeProtectionEnabled) {
		this.realTimeProtectionEnabled = realTimeProtectionEnabled;
	}

	public boolean isLastScanCleanRequired() {
		return lastScanCleanRequired;
	}

	public void setLastScanCleanRequired(boolean lastScanCleanRequired) {
		this.lastScanCleanRequired = lastScanCleanRequired;
	}

	public int getMaximumTimeSinceLastScan() {
		return maximumTimeSinceLastScan;
	}

	public void setMaximumTimeSinceLastScan(int maximumTimeSinceLastScan) {
		this.maximumTimeSinceLastScan = maximumTimeSinceLastScan;
	}

	public int getMaximumTimeUnitSinceLastScan() {
		return maximumTimeUnitSinceLastScan;
	}

	public void setMaximumTimeUnitSinceLastScan(int maximumTimeUnitSinceLastScan) {
		this.maximumTimeUnitSinceLastScan = maximumTimeUnitSinceLastScan;
	}

	public int getMaximumTimeSinceDefinitionUpdate() {
		return maximumTimeSinceDefinitionUpdate;
	}

	public void setMaximumTimeSinceDefinitionUpdate(int maximumTimeSinceDefinitionUpdate) {
		this.maximumTimeSinceDefinitionUpdate = maximumTimeSinceDefinitionUpdate;
	}

	public int getMaximumTimeUnitSinceDefinitionUpdate() {
		return maximumTimeUnitSinceDefinitionUpdate;
	}

	public void setMaximumTimeUnitSinceDefinitionUpdate(int maximumTimeUnitSinceDefinitionUpdate) {
		this.maximumTimeUnitSinceDefinitionUpdate = maximumTimeUnitSinceDefinitionUpdate;
	}

	public boolean isPeriodicScanRequired() {
		return periodicScanRequired;
	}

	public void setPeriodicScanRequired(boolean periodicScanRequired) {
		this.periodicScanRequired = periodicScanRequired;
	}

	public boolean isPeriodicDefinitionUpdateRequired() {
		return periodicDefinitionUpdateRequired;
	}

	public void setPeriodicDefinitionUpdateRequired(boolean periodicDefinitionUpdateRequired) {
		this.periodicDefinitionUpdateRequired = periodicDefinitionUpdateRequired;
	}

	/**
	 * @return a copy with its own list of product definitions
	 */
	public Object clone() {
		try {
			ScanningHealthCheckComponent copy = (ScanningHealthCheckComponent) super.clone();
			if (getHealthProductDefinitions() != null) {
				copy.setHealthProductDefinitions(new ArrayList<HealthProductDefinition>(getHealthProductDefinitions()));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return "ScanningHealthCheckComponent[" + super.toString() + ", realTimeProtectionEnabled="
				+ realTimeProtectionEnabled + ", lastScanCleanRequired=" + lastScanCleanRequired
				+ ", maximumTimeSinceLastScan=" + maximumTimeSinceLastScan + "/" + maximumTimeUnitSinceLastScan
				+ ", maximumTimeSinceDefinitionUpdate=" + maximumTimeSinceDefinitionUpdate + "/"
				+ maximumTimeUnitSinceDefinitionUpdate + "]";
	}
}
