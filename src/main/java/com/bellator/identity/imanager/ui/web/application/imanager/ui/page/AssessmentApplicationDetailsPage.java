/*
 * Wicket page that shows assessment details for an application, with all work done by its
 * generated base page. The no-argument and single-argument constructors pass true to the base. The
 * three-argument form lets the caller decide whether to initialize and which child container class
 * to use.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentApplicationDetailsPage;

import wicket.PageParameters;

/**
 * This wicket page provides access to the assessment details for the selected application. 
 *
 */
public class AssessmentApplicationDetailsPage extends BaseAssessmentApplicationDetailsPage {
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public AssessmentApplicationDetailsPage() {
        // The cast selects the PageParameters overload, so the page starts with null parameters.
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public AssessmentApplicationDetailsPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

	@SuppressWarnings("unchecked")
    public AssessmentApplicationDetailsPage(Class childContainerClass, final boolean initialize,
                                            PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

	@Override
	@SuppressWarnings("unchecked")
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Page-level initialization runs before the child container is set up.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
        }
}
