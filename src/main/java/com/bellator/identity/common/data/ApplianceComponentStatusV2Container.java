/*
 * Wraps the component statuses of an appliance health status in the shared data object container,
 * so they travel as one object.
 */
package com.bellator.identity.common.data;

import java.util.Collection;

import javax.xml.bind.annotation.XmlTransient;

/**
 * The component statuses of an appliance health status.
 */
public class ApplianceComponentStatusV2Container extends DataObjectContainer<ApplianceComponentStatusV2> {

	private static final long serialVersionUID = 1L;

	public ApplianceComponentStatusV2Container() {
		super();
	}

	/**
	 * Fills the container from any collection of statuses, including a collection of a subtype.
	 */
	public ApplianceComponentStatusV2Container(Collection<? extends ApplianceComponentStatusV2> statuses) {
		super(statuses);
	}

	@XmlTransient
	public Collection<ApplianceComponentStatusV2> getApplianceComponentStatusV2Collection() {
		return getDataObjects();
	}
}
