package com.bellator.identity.common.data;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean implementation of {@link EnhancedSoftwareUpdateDescriptor}, as read from the
 * descriptor.xml of an update. The status is not part of the file: the software update store sets
 * it when it reads the descriptor.
 */
@XmlRootElement(name = "softwareUpdate")
@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultSoftwareUpdateDescriptor implements EnhancedSoftwareUpdateDescriptor {

	private static final long serialVersionUID = 1L;

	/**
	 * With FIELD access, JAXB binds these private fields directly, so each field name is also its
	 * element name in descriptor.xml. Renaming a field changes the file format.
	 */
	private String updateName = null;

	/**
	 * A Date binds as xsd:dateTime, so the file must use that lexical form.
	 */
	private Date dateCreated = null;

	private String requiredVersion = null;

	/**
	 * Booleans missing from the file stay false after unmarshalling.
	 */
	private boolean rebootRequired = false;

	private boolean managerOnly = false;

	private String indicatorPackage = null;

	private String providedVersion = null;

	/**
	 * Not part of descriptor.xml, so it stays 0 after unmarshalling until setStatus is called.
	 */
	private int status = 0;

	/**
	 * Default constructor
	 */
	public DefaultSoftwareUpdateDescriptor() {
		super();
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getRequiredVersion() {
		return requiredVersion;
	}

	public void setRequiredVersion(String requiredVersion) {
		this.requiredVersion = requiredVersion;
	}

	public boolean isRebootRequired() {
		return rebootRequired;
	}

	public void setRebootRequired(boolean rebootRequired) {
		this.rebootRequired = rebootRequired;
	}

	/**
	 * @return true for updates meant for the manager only (driver packs), never for gateways
	 */
	public boolean isManagerOnly() {
		return managerOnly;
	}

	public void setManagerOnly(boolean managerOnly) {
		this.managerOnly = managerOnly;
	}

	public String getIndicatorPackage() {
		return indicatorPackage;
	}

	public void setIndicatorPackage(String indicatorPackage) {
		this.indicatorPackage = indicatorPackage;
	}

	public String getProvidedVersion() {
		return providedVersion;
	}

	public void setProvidedVersion(String providedVersion) {
		this.providedVersion = providedVersion;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		return "DefaultSoftwareUpdateDescriptor[updateName=" + updateName + ", status=" + status + "]";
	}
}
