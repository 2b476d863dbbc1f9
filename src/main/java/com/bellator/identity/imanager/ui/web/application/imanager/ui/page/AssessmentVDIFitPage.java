/*
 * Wicket page built through its generated base class. The no-argument constructor passes null
 * parameters on. The three-argument constructor creates the child container only when initialize
 * is true, running base page setup before base container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentVDIFitPage;

import wicket.PageParameters;

public class AssessmentVDIFitPage extends
		BaseAssessmentVDIFitPage {
	public AssessmentVDIFitPage() {
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public AssessmentVDIFitPage(PageParameters pageParameters) {
		// Passes true as the initialize flag; because no container class is given,
		// initializeContainer is not invoked here.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public AssessmentVDIFitPage(Class childContainerClass,
			boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		// When initialize is false, no container is built by this constructor.
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentVDIFitPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
			PageParameters pageParameters) {
		// Base page setup runs before base container setup, both with the same parameters.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}
}
