package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * An optional software component of the appliance (such as a driver pack): its name, the group
 * it belongs to and the packages it is made of. Components are ordered by name.
 */
public interface SoftwareComponentDescriptor extends Serializable, Comparable<SoftwareComponentDescriptor> {

	/**
	 * Components are ordered by this name, so the name decides where a component falls in any
	 * sorted list of components.
	 */
	public String getComponentName();

	public String getGroupName();

	/**
	 * @return the packages of the component, in the order they are installed
	 */
	public SoftwarePackage[] getPackages();

	/**
	 * @return 1 when every package of the component is installed, otherwise 2
	 */
	public int getStatus();

	/**
	 * @return true when the component may be removed
	 */
	public boolean isUninstallable();
}
