package com.bellator.identity.common.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bean implementation of {@link SoftwareComponentDescriptor}, as read from the component map
 * file (an element softwareComponent of its container). The status of the component follows from
 * the statuses of its packages. A type, not a root element, so that it travels as the SOAP part
 * its operations name (the uninstall's "descriptor").
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultSoftwareComponentDescriptor implements SoftwareComponentDescriptor {

	private static final long serialVersionUID = 1L;

	private String componentName = null;

	private String groupName = null;

	private boolean uninstallable = false;

	/**
	 * Each array entry is written as its own softwarePackage element, repeated directly with no
	 * wrapping element.
	 */
	@XmlElement(name = "softwarePackage")
	private SoftwarePackage[] packages = null;

	/**
	 * Default constructor
	 */
	public DefaultSoftwareComponentDescriptor() {
		super();
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isUninstallable() {
		return uninstallable;
	}

	public void setUninstallable(boolean uninstallable) {
		this.uninstallable = uninstallable;
	}

	public SoftwarePackage[] getPackages() {
		return packages;
	}

	public void setPackages(SoftwarePackage[] packages) {
		this.packages = packages;
	}

	/**
	 * Returns 1 only when there is at least one package and every package is non-null with status
	 * 1. A null or empty array, a null entry, or any other package status gives 2.
	 */
	public int getStatus() {
		if (packages == null || packages.length == 0) {
			return 2;
		}
		for (SoftwarePackage softwarePackage : packages) {
			if (softwarePackage == null || softwarePackage.getStatus() != 1) {
				return 2;
			}
		}
		return 1;
	}

	/**
	 * Orders by component name, case insensitive; components without a name come first.
	 */
	public int compareTo(SoftwareComponentDescriptor other) {
		// other must not be null, since its name is read before any check. Two nameless components
		// compare as equal.
		String otherName = other.getComponentName();
		if (componentName == null) {
			return otherName == null ? 0 : -1;
		}
		if (otherName == null) {
			return 1;
		}
		return componentName.compareToIgnoreCase(otherName);
	}

	public String toString() {
		return "DefaultSoftwareComponentDescriptor[" + componentName + "]";
	}
}
