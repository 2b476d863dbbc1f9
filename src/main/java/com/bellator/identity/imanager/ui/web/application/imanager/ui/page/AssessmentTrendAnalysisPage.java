/*
 * Wicket page built through its generated base class. The no-argument constructor chains to the
 * parameter constructor with null parameters. initializeContainer performs the base page setup
 * followed by the base container setup, and the three-argument constructor calls it only when
 * initialize is true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentTrendAnalysisPage;

import wicket.PageParameters;

public class AssessmentTrendAnalysisPage extends
		BaseAssessmentTrendAnalysisPage {
	public AssessmentTrendAnalysisPage() {
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public AssessmentTrendAnalysisPage(PageParameters pageParameters) {
		// Sends initialize as true without a child container class, so no container is built from
		// this constructor.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public AssessmentTrendAnalysisPage(Class childContainerClass,
			boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		// With initialize false, construction ends after the base constructor and no container is
		// set up.
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentTrendAnalysisPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
			PageParameters pageParameters) {
		// Page setup precedes container setup, and both reuse the same page parameters.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}
}
