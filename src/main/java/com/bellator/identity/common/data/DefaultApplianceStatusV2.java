/*
 * Holds a second form of appliance status in which the general status is a plain String instead of
 * a StatusType. Components are not fixed fields but an open list of ApplianceComponentStatusV2
 * entries inside an ApplianceComponentStatusV2Container. The container is built with the object,
 * and addComponentStatus builds a new one if setComponentStatuses left it null. XmlSeeAlso lets
 * JAXB bind list entries of the V2 component class.
 */
package com.bellator.identity.common.data;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Bean implementation of {@link ApplianceStatusV2}. A new status has no component statuses. Its
 * components travel over SOAP as DefaultApplianceComponentStatusV2.
 */
@XmlSeeAlso(DefaultApplianceComponentStatusV2.class)
public class DefaultApplianceStatusV2 implements ApplianceStatusV2 {

	private static final long serialVersionUID = 1L;

	private String generalStatus = null;

	private String mode = null;

	private String inline = null;

	private String state = null;

	private boolean highAvailabilityEnabled = false;

	/**
	 * Built eagerly, so getComponentStatuses on a new instance returns an empty container rather
	 * than null.
	 */
	private ApplianceComponentStatusV2Container componentStatuses = new ApplianceComponentStatusV2Container();

	public DefaultApplianceStatusV2() {
		super();
	}

	public String getGeneralStatus() {
		return generalStatus;
	}

	public void setGeneralStatus(String generalStatus) {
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

	public ApplianceComponentStatusV2Container getComponentStatuses() {
		return componentStatuses;
	}

	public void setComponentStatuses(ApplianceComponentStatusV2Container componentStatuses) {
		this.componentStatuses = componentStatuses;
	}

	/**
	 * Adds a component status to the component statuses.
	 */
	public void addComponentStatus(ApplianceComponentStatusV2 componentStatus) {
		// setComponentStatuses accepts null, so the container is rebuilt here before the add;
		// later adds append to this new container.
		if (componentStatuses == null) {
			componentStatuses = new ApplianceComponentStatusV2Container();
		}
		// Appends to the list the container returns; this method neither filters nulls nor skips
		// duplicates.
		componentStatuses.getDataObjects().add(componentStatus);
	}

	public String toString() {
		// Prints the container's list rather than the container, and prints null when the
		// container is null.
		return "ApplianceStatusV2[generalStatus=" + generalStatus + ", mode=" + mode + ", inline=" + inline + ", state="
				+ state + ", highAvailability=" + highAvailabilityEnabled + ", components="
				+ (componentStatuses == null ? null : componentStatuses.getDataObjects()) + "]";
	}
}
