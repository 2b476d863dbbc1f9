/*
 * Holds one page of applications in the shared data object container and gives typed access to its
 * list.
 */
package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of applications.
 */
public class ApplicationContainer extends DataObjectContainer<Application> {

	private static final long serialVersionUID = 1L;

	public ApplicationContainer() {
		super();
	}

	/**
	 * Builds the page from any collection of applications or of a subtype.
	 */
	public ApplicationContainer(Collection<? extends Application> applications) {
		super(applications);
	}

	/**
	 * Reads the list through getDataObjects; setApplications replaces it through setDataObjects.
	 */
	public List<Application> getApplications() {
		return getDataObjects();
	}

	public void setApplications(List<Application> applications) {
		setDataObjects(applications);
	}
}
