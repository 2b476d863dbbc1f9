package com.bellator.identity.common.data;

import java.io.File;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A downloadable branded driver package. The package name and the file name come from the
 * driver's XML catalog file (JAXB bound); the driver file and its optional signature file are
 * attached once found on disk.
 */
@XmlRootElement(name = "brandedDriver")
@XmlAccessorType(XmlAccessType.FIELD)
public class BrandedDriver implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the software package (component) the driver belongs to.
	 */
	@XmlElement
	private String packageName = null;

	/**
	 * Name of the driver file in the branded driver directory.
	 */
	@XmlElement
	private String filename = null;

	/**
	 * Not bound by JAXB: the file is attached only once found on disk, so it is null right after
	 * the catalog is unmarshalled.
	 */
	@XmlTransient
	private File brandedFile = null;

	/**
	 * Also excluded from the XML binding; stays null when no signature file has been attached.
	 */
	@XmlTransient
	private File signatureFile = null;

	public BrandedDriver() {
		super();
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public File getBrandedFile() {
		return brandedFile;
	}

	public void setBrandedFile(File brandedFile) {
		this.brandedFile = brandedFile;
	}

	/**
	 * @return the signature of the driver file, null when there is none
	 */
	public File getSignatureFile() {
		return signatureFile;
	}

	public void setSignatureFile(File signatureFile) {
		this.signatureFile = signatureFile;
	}

	/**
	 * Prints only the catalog values; the attached files are left out.
	 */
	public String toString() {
		return "BrandedDriver[packageName=" + packageName + ", filename=" + filename + "]";
	}
}
