/*
 * Holds the software component descriptors that JAXB reads from and writes to a softwareComponents
 * XML element, one list entry per softwareComponent child element.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of software component descriptors: the root of the component map file, and what the
 * software components service returns.
 */
@XmlRootElement(name = "softwareComponents")
@XmlAccessorType(XmlAccessType.FIELD)
public class SoftwareComponentDescriptorContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because the list is typed by the interface, the annotation names
	 * DefaultSoftwareComponentDescriptor as the class JAXB creates for each element; field access
	 * means JAXB uses this field directly, not the getter and setter.
	 */
	@XmlElement(name = "softwareComponent", type = DefaultSoftwareComponentDescriptor.class)
	private List<SoftwareComponentDescriptor> softwareComponentDescriptors = new ArrayList<SoftwareComponentDescriptor>();

	/**
	 * Default constructor
	 */
	public SoftwareComponentDescriptorContainer() {
		super();
	}

	public List<SoftwareComponentDescriptor> getSoftwareComponentDescriptors() {
		return softwareComponentDescriptors;
	}

	/**
	 * Replaces the list reference; passing null makes the getter return null.
	 */
	public void setSoftwareComponentDescriptors(List<SoftwareComponentDescriptor> softwareComponentDescriptors) {
		this.softwareComponentDescriptors = softwareComponentDescriptors;
	}
}
