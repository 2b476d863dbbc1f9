package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An installable package (rpm) of a software component or patch: its name and, once installed,
 * its version and install date. The status is 1 installed and 2 not installed.
 */
@XmlRootElement(name = "softwarePackage")
@XmlAccessorType(XmlAccessType.FIELD)
public class SoftwarePackage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String packageName = null;

	private String version = null;

	/**
	 * Null until the package is installed.
	 */
	private Date dateInstalled = null;

	/**
	 * Starts at 0, which is not known, until a status is set.
	 */
	private int status = 0;

	/**
	 * Default constructor
	 */
	public SoftwarePackage() {
		super();
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getDateInstalled() {
		return dateInstalled;
	}

	public void setDateInstalled(Date dateInstalled) {
		this.dateInstalled = dateInstalled;
	}

	/**
	 * @return 1 installed, 2 not installed, 0 not known
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		// Gives name-version. For example, name pkg with version 1.2-3 gives pkg-1.2-3, and with
		// no version just pkg. A null name prints as null.
		return packageName + (version != null ? "-" + version : "");
	}
}
