package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The list of software packages (patches) applied to the system, as kept in the applied patches
 * records file.
 */
@XmlRootElement(name = "softwarePackages")
@XmlAccessorType(XmlAccessType.FIELD)
public class SoftwarePackageContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "softwarePackage")
	private List<SoftwarePackage> softwarePackages = new ArrayList<SoftwarePackage>();

	/**
	 * Default constructor
	 */
	public SoftwarePackageContainer() {
		super();
	}

	public List<SoftwarePackage> getSoftwarePackages() {
		return softwarePackages;
	}

	/**
	 * Keeps the list given, not a copy.
	 */
	public void setSoftwarePackages(List<SoftwarePackage> softwarePackages) {
		this.softwarePackages = softwarePackages;
	}
}
