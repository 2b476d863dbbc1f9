/*
 * Serializable, cloneable bean grouping the five check components for one health level on one
 * operating system: antivirus and antispyware scanning checks, the firewall product check, the OS
 * patch check and the remediation step. Each component is null until set, and clone carries a null
 * component over as null. Its only logic is clone, which copies the object with Object.clone and
 * then replaces each non-null component with a copy, so the copy can be edited on its own.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The checks a machine must pass to reach one health level on one operating system: antivirus,
 * antispyware, firewall and OS patches, plus the remediation applied when they fail.
 */
public class HealthLevelConfiguration implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private ScanningHealthCheckComponent antiVirusHealthCheckComponent = null;

	private ScanningHealthCheckComponent antiSpywareHealthCheckComponent = null;

	private DefineableProductHealthCheckComponent firewallHealthCheckComponent = null;

	private OsPatchHealthCheckComponent osPatchHealthCheckComponent = null;

	private RemediationHealthCheckComponent remediationHealthCheckComponent = null;

	public HealthLevelConfiguration() {
		super();
	}

	public ScanningHealthCheckComponent getAntiVirusHealthCheckComponent() {
		return antiVirusHealthCheckComponent;
	}

	public void setAntiVirusHealthCheckComponent(ScanningHealthCheckComponent antiVirusHealthCheckComponent) {
		this.antiVirusHealthCheckComponent = antiVirusHealthCheckComponent;
	}

	public ScanningHealthCheckComponent getAntiSpywareHealthCheckComponent() {
		return antiSpywareHealthCheckComponent;
	}

	public void setAntiSpywareHealthCheckComponent(ScanningHealthCheckComponent antiSpywareHealthCheckComponent) {
		this.antiSpywareHealthCheckComponent = antiSpywareHealthCheckComponent;
	}

	public DefineableProductHealthCheckComponent getFirewallHealthCheckComponent() {
		return firewallHealthCheckComponent;
	}

	public void setFirewallHealthCheckComponent(DefineableProductHealthCheckComponent firewallHealthCheckComponent) {
		this.firewallHealthCheckComponent = firewallHealthCheckComponent;
	}

	public OsPatchHealthCheckComponent getOsPatchHealthCheckComponent() {
		return osPatchHealthCheckComponent;
	}

	public void setOsPatchHealthCheckComponent(OsPatchHealthCheckComponent osPatchHealthCheckComponent) {
		this.osPatchHealthCheckComponent = osPatchHealthCheckComponent;
	}

	public RemediationHealthCheckComponent getRemediationHealthCheckComponent() {
		return remediationHealthCheckComponent;
	}

	public void setRemediationHealthCheckComponent(RemediationHealthCheckComponent remediationHealthCheckComponent) {
		this.remediationHealthCheckComponent = remediationHealthCheckComponent;
	}

	/**
	 * Deep copy: the copy holds copies of the components, so editing it leaves this configuration
	 * unchanged.
	 */
	public Object clone() {
		HealthLevelConfiguration copy;
		try {
			// Object.clone copies the fields shallowly, so right after this line the copy still
			// shares every component with this configuration.
			copy = (HealthLevelConfiguration) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot occur because the class implements Cloneable; the checked exception is
			// turned into an unchecked one so clone need not declare it.
			throw new IllegalStateException(e);
		}
		// The casts rely on each component's clone returning an object of that component's own
		// type.
		if (antiVirusHealthCheckComponent != null) {
			copy.antiVirusHealthCheckComponent = (ScanningHealthCheckComponent) antiVirusHealthCheckComponent.clone();
		}
		if (antiSpywareHealthCheckComponent != null) {
			copy.antiSpywareHealthCheckComponent = (ScanningHealthCheckComponent) antiSpywareHealthCheckComponent.clone();
		}
		if (firewallHealthCheckComponent != null) {
			// The firewall component is rebuilt instead of cloned. A new component gets the
			// required flag and a new list holding the same definition objects, so adding or
			// removing definitions in the copy leaves this one untouched; a null list stays null.
			DefineableProductHealthCheckComponent firewall = new DefineableProductHealthCheckComponent();
			firewall.setSpecificHealthProductsRequired(firewallHealthCheckComponent.isSpecificHealthProductsRequired());
			firewall.setHealthProductDefinitions(firewallHealthCheckComponent.getHealthProductDefinitions() == null ? null
					: new ArrayList<HealthProductDefinition>(firewallHealthCheckComponent.getHealthProductDefinitions()));
			copy.firewallHealthCheckComponent = firewall;
		}
		if (osPatchHealthCheckComponent != null) {
			copy.osPatchHealthCheckComponent = (OsPatchHealthCheckComponent) osPatchHealthCheckComponent.clone();
		}
		if (remediationHealthCheckComponent != null) {
			copy.remediationHealthCheckComponent = (RemediationHealthCheckComponent) remediationHealthCheckComponent.clone();
		}
		return copy;
	}

	public String toString() {
		// Each component is printed through its own toString, and an unset one is printed as null.
		return "HealthLevelConfiguration[antiVirus=" + antiVirusHealthCheckComponent + ", antiSpyware="
				+ antiSpywareHealthCheckComponent + ", firewall=" + firewallHealthCheckComponent + ", osPatch="
				+ osPatchHealthCheckComponent + ", remediation=" + remediationHealthCheckComponent + "]";
	}
}
