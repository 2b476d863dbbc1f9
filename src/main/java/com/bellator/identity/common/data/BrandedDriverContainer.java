/*
 * Wraps a list of branded drivers; the getter and setter pass the list straight to the generic
 * parent container that holds it.
 */
package com.bellator.identity.common.data;

import java.util.List;

/**
 * The branded drivers available for download.
 */
public class BrandedDriverContainer extends DataObjectContainer<BrandedDriver> {

	private static final long serialVersionUID = 1L;

	public BrandedDriverContainer() {
		super();
	}

	public List<BrandedDriver> getBrandedDrivers() {
		return getDataObjects();
	}

	public void setBrandedDrivers(List<BrandedDriver> brandedDrivers) {
		setDataObjects(brandedDrivers);
	}
}
