package com.bellator.identity.common.data;

/**
 * How a desktop application is packaged.
 */
public enum DesktopApplicationType {

	/**
	 * An application installed on the machine
	 */
	INSTALLED,

	/**
	 * A virtualized application packaged with ThinApp
	 */
	VMWARE_THINAPP
}
