package com.bellator.identity.common.data;

/**
 * A software update descriptor that also tells which package indicates the installed version and
 * which version of that package the update provides.
 */
public interface EnhancedSoftwareUpdateDescriptor extends SoftwareUpdateDescriptor {

	/**
	 * @return the name of the package whose installed version is compared, null or empty for none
	 */
	public String getIndicatorPackage();

	/**
	 * @return the version of the indicator package this update provides
	 */
	public String getProvidedVersion();
}
